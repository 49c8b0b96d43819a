/*
 * Holds one smoke server entry that Gson reads from the detailed server list's JSON, mapping each
 * key onto a field. The app fills in the transient ping and SSL fields itself. getAddress exposes
 * the main IP as the address used for this server. Equality and hashing depend on the name alone,
 * and other fields do not affect them.
 */
package com.jaltatec.wasel.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One smoke server of the detailed server list. Two servers are equal when their names are
 * equal.
 */
public class SmokeServer {

    @SerializedName("name")
    private String name;
    @SerializedName("main_ip")
    private String main_ip;
    /**
     * The empty-list initializer covers JSON without listen_ip_pool. An explicit null in the JSON,
     * or a call to setListenIpPool(null), still leaves the field null.
     */
    @SerializedName("listen_ip_pool")
    private List<String> listenIpPool = new ArrayList<>();
    @SerializedName("domain")
    private String domain;
    /**
     * Boolean keys missing from the JSON leave these flags false.
     */
    @SerializedName("openvpn_private")
    private boolean openvpn_private;
    @SerializedName("openvpn_hidden")
    private boolean openvpn_hidden;
    @SerializedName("ipsec_hidden")
    private boolean ipsec_hidden;
    /**
     * Like the SSH fields below, this is stored exactly as received and has no default.
     */
    @SerializedName("ipsec_shared_secret")
    private String ipsec_shared_secret;
    @SerializedName("ca")
    private String ca;
    @SerializedName("ssh_username")
    private String sshUsername;
    @SerializedName("ssh_user_key")
    private String sshUserKey;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("nas_version")
    private String nasVersion;

    /**
     * Gson skips transient fields, so a parsed smoke server starts with ping at Integer.MAX_VALUE,
     * sslSuccess false and sslCertInfo null until the app sets them.
     */
    private transient int ping = Integer.MAX_VALUE;
    private transient boolean sslSuccess;
    private transient String sslCertInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMain_ip() {
        return main_ip;
    }

    public void setMain_ip(String main_ip) {
        this.main_ip = main_ip;
    }

    /**
     * The address that is pinged and connected to: the main IP.
     */
    public String getAddress() {
        // Returns the same field as getMain_ip, so setMain_ip also changes the address.
        return main_ip;
    }

    public List<String> getListenIpPool() {
        // Returns the stored list itself, not a copy, so changes the caller makes to it show up in
        // this server.
        return listenIpPool;
    }

    public void setListenIpPool(List<String> listenIpPool) {
        this.listenIpPool = listenIpPool;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isOpenvpn_private() {
        return openvpn_private;
    }

    public void setOpenvpn_private(boolean openvpn_private) {
        this.openvpn_private = openvpn_private;
    }

    public boolean isOpenvpn_hidden() {
        return openvpn_hidden;
    }

    public void setOpenvpn_hidden(boolean openvpn_hidden) {
        this.openvpn_hidden = openvpn_hidden;
    }

    public boolean isIpsec_hidden() {
        return ipsec_hidden;
    }

    public void setIpsec_hidden(boolean ipsec_hidden) {
        this.ipsec_hidden = ipsec_hidden;
    }

    public String getIpsec_shared_secret() {
        return ipsec_shared_secret;
    }

    public void setIpsec_shared_secret(String ipsec_shared_secret) {
        this.ipsec_shared_secret = ipsec_shared_secret;
    }

    public String getCa() {
        return ca;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }

    public String getSshUsername() {
        return sshUsername;
    }

    public void setSshUsername(String sshUsername) {
        this.sshUsername = sshUsername;
    }

    public String getSshUserKey() {
        return sshUserKey;
    }

    public void setSshUserKey(String sshUserKey) {
        this.sshUserKey = sshUserKey;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getNasVersion() {
        return nasVersion;
    }

    public void setNasVersion(String nasVersion) {
        this.nasVersion = nasVersion;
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

    public String getSslCertInfo() {
        return sslCertInfo;
    }

    public void setSslCertInfo(String sslCertInfo) {
        this.sslCertInfo = sslCertInfo;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true before the name is read.
        if (this == o) return true;
        // instanceof is false for null and for other server types, so a Server and a SmokeServer
        // with the same name are never equal.
        if (!(o instanceof SmokeServer)) return false;
        // Only names are compared: two entries named "nl2" with different main IPs are equal. Two
        // null names are also equal.
        return name != null ? name.equals(((SmokeServer) o).name) : ((SmokeServer) o).name == null;
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, and equal names give equal hashes, matching equals.
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Includes only name, main IP, country code, the OpenVPN private flag and ping. The shared
        // secret, CA and SSH key are not printed.
        return "SmokeServer{" +
                "name='" + name + '\'' +
                ", main_ip='" + main_ip + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", openvpn_private=" + openvpn_private +
                ", ping=" + ping +
                '}';
    }
}
