/*
 * Holds one server entry that Gson reads from the server list's JSON, with each @SerializedName
 * key mapped to its field. It also has three transient fields that the app fills in after probing
 * the server. The getters and setters are plain field access. Only equals, hashCode and toString
 * add behaviour, and the first two read nothing but the name.
 */
package com.jaltatec.wasel.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One VPN server of the server list. Two servers are equal when their names are equal.
 */
public class Server {

    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("out_ip")
    private String outIP;
    @SerializedName("protocol")
    private String protocol;
    /**
     * Numeric keys missing from the JSON leave port, remainingTime, sshPort and privateValue at 0.
     */
    @SerializedName("port")
    private int port;
    @SerializedName("username")
    private String username;
    @SerializedName("vpn_password")
    private String vpnPassword;
    @SerializedName("status")
    private String status;
    @SerializedName("remaining_time")
    private int remainingTime;
    @SerializedName("ca_certificate")
    private String caCertificate;
    @SerializedName("ssh_username")
    private String sshUsername;
    @SerializedName("ssh_user_key")
    private String sshUserKey;
    @SerializedName("ssh_port")
    private int sshPort;
    @SerializedName("error")
    private String error;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("driver")
    private String driver;
    /**
     * The JSON key is the Java keyword "private", so the field has to be called something else.
     */
    @SerializedName("private")
    private int privateValue;
    @SerializedName("domain")
    private String domain;

    /**
     * Gson skips transient fields in both directions. A freshly parsed server therefore starts
     * with ping at Integer.MAX_VALUE, sslSuccess false and sslCertInfo null, and serializing it
     * never writes them.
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    /**
     * 1 for a server of paid accounts only, 0 for a server that free accounts may use.
     */
    public int getPrivateValue() {
        return privateValue;
    }

    public void setPrivateValue(int privateValue) {
        this.privateValue = privateValue;
    }

    /**
     * Ping in ms; Integer.MAX_VALUE until the server has answered a ping.
     */
    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Whether the last ping's SSL check of the server's domain passed.
     */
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
        // The same reference returns true before any name comparison.
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof Server)) return false;
        // Only names are compared, so two entries named "de1" with different addresses or ports
        // are equal, and a set keeps just one of them. Two servers with null names are also equal.
        return name != null ? name.equals(((Server) o).name) : ((Server) o).name == null;
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0 and equal names give equal hashes, which keeps hashCode
        // consistent with equals for hash-based collections.
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Lists only name, address, port, protocol, country code, the private value and ping.
        // Usernames, passwords, keys, certificates and the SSL fields are left out.
        return "Server{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", port=" + port +
                ", protocol='" + protocol + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", private=" + privateValue +
                ", ping=" + ping +
                '}';
    }
}
