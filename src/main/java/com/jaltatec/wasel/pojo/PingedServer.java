/*
 * Holds one server's measured result as a Realm-persisted record: its name, a ping value and, when
 * collected, whether an SSL check succeeded, the domain checked and certificate details. Instances
 * are plain field holders that Realm stores and reads through the getters and setters.
 */
package com.jaltatec.wasel.pojo;

import io.realm.RealmObject;

public class PingedServer extends RealmObject {

    private String name;
    private int ping;
    private boolean sslSuccess;
    private String domain;
    private String sslCertInfo;

    /**
     * Realm needs this public no-argument constructor to create managed instances.
     */
    public PingedServer() {
    }

    /**
     * For ping-only results: sslSuccess stays false, while domain and sslCertInfo stay null.
     */
    public PingedServer(String name, int ping) {
        this.name = name;
        this.ping = ping;
    }

    public PingedServer(String name, int ping, boolean sslSuccess, String domain, String sslCertInfo) {
        this.name = name;
        this.ping = ping;
        this.sslSuccess = sslSuccess;
        this.domain = domain;
        this.sslCertInfo = sslCertInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public boolean isSslSuccess() {
        return sslSuccess;
    }

    public void setSslSuccess(boolean sslSuccess) {
        this.sslSuccess = sslSuccess;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getSslCertInfo() {
        return sslCertInfo;
    }

    public void setSslCertInfo(String sslCertInfo) {
        this.sslCertInfo = sslCertInfo;
    }

    @Override
    public String toString() {
        return "PingedServer{" +
                "name='" + name + '\'' +
                ", ping=" + ping +
                "', sslSuccess=" + sslSuccess +
                "', domain=" + domain +
                "', certInfo=" + sslCertInfo +
                '}';
    }
}
