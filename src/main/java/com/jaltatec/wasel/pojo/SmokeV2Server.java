/*
 * Holds one smoke v2 server entry that Gson reads from the server list's JSON, with its ports
 * given either as a list or as a range. getAddress and getRandPortFromList derive the address to
 * ping and a port to use from those lists. The range getters turn a missing range into 0. As in
 * the other server types, the ping and SSL fields are transient and filled in by the app.
 */
package com.jaltatec.wasel.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One smoke v2 server of the server list. Two servers are equal when their names are equal.
 */
public class SmokeV2Server {

    /**
     * One generator shared by every instance and used only for port picks.
     */
    private static final Random RANDOM = new Random();

    @SerializedName("name")
    private String name;
    @SerializedName("domain")
    private String domain;
    @SerializedName("public_key")
    private String publicKey;
    /**
     * Defaults to an empty list when listen_ip_pool is missing. An explicit JSON null still sets
     * the field to null, and getAddress handles that case.
     */
    @SerializedName("listen_ip_pool")
    private List<String> listenIpPool = new ArrayList<>();
    @SerializedName("nas_id")
    private String nasId;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("ports")
    private List<String> ports = new ArrayList<>();
    /**
     * Stays null when the JSON has no ports_range. getPortsRangeFirst and getPortsRangeLast then
     * both return 0.
     */
    @SerializedName("ports_range")
    private SmokeV2ServerPortsRange portsRange;

    private transient int ping = Integer.MAX_VALUE;
    private transient boolean sslSuccess;
    private transient String sslCertInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public List<String> getListenIpPool() {
        return listenIpPool;
    }

    public void setListenIpPool(List<String> listenIpPool) {
        this.listenIpPool = listenIpPool;
    }

    /**
     * The address that is pinged: the first listen IP, or the domain when the pool is empty.
     */
    public String getAddress() {
        // For example, the pool [a, b] gives a. An empty or null pool gives the domain, which may
        // itself be null.
        return listenIpPool != null && !listenIpPool.isEmpty() ? listenIpPool.get(0) : domain;
    }

    public String getNasId() {
        return nasId;
    }

    public void setNasId(String nasId) {
        this.nasId = nasId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public List<String> getPorts() {
        return ports;
    }

    public void setPorts(List<String> ports) {
        this.ports = ports;
    }

    public SmokeV2ServerPortsRange getPortsRange() {
        return portsRange;
    }

    public void setPortsRange(SmokeV2ServerPortsRange portsRange) {
        this.portsRange = portsRange;
    }

    public int getPortsRangeFirst() {
        return portsRange != null ? portsRange.getFirst() : 0;
    }

    public int getPortsRangeLast() {
        return portsRange != null ? portsRange.getLast() : 0;
    }

    /**
     * A random port of the ports list; with an empty list, a random port of the range.
     */
    public int getRandPortFromList() {
        if (ports != null && !ports.isEmpty()) {
            // nextInt(size) picks an index from 0 to size - 1. trim lets an entry such as " 443 "
            // parse, but an entry that is not a whole number throws NumberFormatException.
            return Integer.parseInt(ports.get(RANDOM.nextInt(ports.size())).trim());
        }
        int first = getPortsRangeFirst();
        int last = getPortsRangeLast();
        // With first 1000 and last 1004, nextInt(5) gives 0 to 4, so the port is 1000 to 1004
        // inclusive. If last is not above first, first is returned, and with no range at all that
        // is 0.
        return last > first ? first + RANDOM.nextInt(last - first + 1) : first;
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
        if (this == o) return true;
        // instanceof is false for null and for other server types.
        if (!(o instanceof SmokeV2Server)) return false;
        // Only names are compared, so two entries with the same name but different ports or pools
        // are equal. Two null names are also equal.
        return name != null ? name.equals(((SmokeV2Server) o).name) : ((SmokeV2Server) o).name == null;
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, and equal names give equal hashes, matching equals.
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints the pool and the ports list but not the public key, domain, range or SSL fields.
        return "SmokeV2Server{" +
                "name='" + name + '\'' +
                ", listenIpPool=" + listenIpPool +
                ", ports=" + ports +
                ", countryCode='" + countryCode + '\'' +
                ", ping=" + ping +
                '}';
    }
}
