/*
 * Persists, through Realm, one smoke v2 server: its name, domain, public key, NAS id, country
 * code, listen IP pool, single ports and a port range. Unlike the older smoke classes it has no
 * main_ip field, so getMainIp is derived from the pool and has no setter.
 */
package com.jaltatec.wasel.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A stored smoke v2 server. Queried by "name".
 */
public class RealmSmokeV2Server extends RealmObject {

    private String name;
    private String domain;
    private String publicKey;
    /**
     * Empty unmanaged list by default. getMainIp relies on it not being null.
     */
    private RealmList<ListenIp> listen_ip_pool = new RealmList<>();
    private String nasId;
    private String countryCode;
    /**
     * Starts empty, like the pool, so callers can iterate it without a null check.
     */
    private RealmList<RealmPort> ports = new RealmList<>();
    /**
     * Unlike the lists this has no default object, so it stays null until setPortsRange runs.
     */
    private RealmPortsRange portsRange;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The first address of the listen IP pool, or null when the pool is empty.
     */
    public String getMainIp() {
        // The pool order decides the result. With pool [A, B] it returns A's address, and after
        // reordering to [B, A] it returns B's. A first entry whose address is null also yields
        // null.
        return listen_ip_pool.isEmpty() ? null : listen_ip_pool.get(0).getListenIp();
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

    public RealmList<ListenIp> getListenIpPool() {
        return listen_ip_pool;
    }

    public void setListenIpPool(RealmList<ListenIp> listenIpPool) {
        this.listen_ip_pool = listenIpPool;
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

    public RealmList<RealmPort> getPorts() {
        return ports;
    }

    public void setPorts(RealmList<RealmPort> ports) {
        this.ports = ports;
    }

    public RealmPortsRange getPortsRange() {
        return portsRange;
    }

    public void setPortsRange(RealmPortsRange portsRange) {
        this.portsRange = portsRange;
    }
}
