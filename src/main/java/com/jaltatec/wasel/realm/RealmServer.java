/*
 * Persists, through Realm, one server entry of the OpenVPN lists. The entry holds its address and
 * exit IP, protocol and port, VPN login, status and error text, remaining time, CA certificate,
 * SSH login data and country code. Every accessor reads or writes one field directly, with no
 * checks or conversion. withTcpUdp decides which of the two lists an entry belongs to. A lookup by
 * name alone can match one entry from each list.
 */
package com.jaltatec.wasel.realm;

import io.realm.RealmObject;

/**
 * A stored server of the OpenVPN lists; withTcpUdp tells the two lists apart. Queried by "name" and "withTcpUdp".
 */
public class RealmServer extends RealmObject {

    private String name;
    private String driver;
    private String address;
    private String outIP;
    private String protocol;
    /**
     * A primitive int, so an entry saved without a port reads back as 0, never null. Callers can
     * only treat 0 as "not set".
     */
    private int port;
    private String userName;
    private String vpnPassword;
    private String status;
    /**
     * Also a primitive that defaults to 0. The class itself does not fix its unit.
     */
    private int remainingTime;
    private String caCertificate;
    private String sshUsername;
    private String sshUserKey;
    /**
     * Defaults to 0 like port, even for entries that carry no SSH data.
     */
    private int sshPort;
    /**
     * Null unless an error text has been stored. Nothing here ties it to status.
     */
    private String error;
    private String countryCode;
    /**
     * Defaults to false, so an entry saved without setWithTcpUdp(true) always lands in the false
     * list.
     */
    private boolean withTcpUdp;
    /**
     * Defaults to false when not set.
     */
    private boolean openvpnPrivate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOutIP() {
        return outIP;
    }

    public void setOutIP(String outIP) {
        this.outIP = outIP;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVpnPassword() {
        return vpnPassword;
    }

    public void setVpnPassword(String vpnPassword) {
        this.vpnPassword = vpnPassword;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getCaCertificate() {
        return caCertificate;
    }

    public void setCaCertificate(String caCertificate) {
        this.caCertificate = caCertificate;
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

    public int getSshPort() {
        return sshPort;
    }

    public void setSshPort(int sshPort) {
        this.sshPort = sshPort;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isWithTcpUdp() {
        return withTcpUdp;
    }

    public void setWithTcpUdp(boolean withTcpUdp) {
        this.withTcpUdp = withTcpUdp;
    }

    public boolean isOpenvpnPrivate() {
        return openvpnPrivate;
    }

    public void setOpenvpnPrivate(boolean openvpnPrivate) {
        this.openvpnPrivate = openvpnPrivate;
    }
}
