/*
 * Persists, through Realm, the smoke server chosen as default, with the same thirteen fields as
 * RealmSmokeServer, so one server's settings can be copied across field by field. Each accessor
 * pair reads or writes one field directly. Camel-case accessors wrap snake-case fields, such as
 * getMainIp over main_ip. Realm string queries must use the field name as declared, not the
 * accessor name.
 */
package com.jaltatec.wasel.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A stored smoke server kept as the default choice by name. Queried by "name".
 */
public class DefaultServer extends RealmObject {

    private String name;
    /**
     * Stored under this snake-case name, which is the name a query on it must use.
     */
    private String main_ip;
    /**
     * Starts as an empty unmanaged list, so a new object returns an empty pool rather than null.
     * setListenIpPool can still replace it with null.
     */
    private RealmList<ListenIp> listen_ip_pool = new RealmList<>();
    private String domain;
    /**
     * The three flags default to false when no setter has run.
     */
    private boolean openvpn_private;
    private boolean openvpn_hidden;
    private boolean ipsec_hidden;
    /**
     * Kept as a plain string field with no handling of its own.
     */
    private String ipsec_shared_secret;
    private String ca;
    private String sshUsername;
    private String sshUserKey;
    private String countryCode;
    private String nas_version;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainIp() {
        return main_ip;
    }

    public void setMainIp(String mainIp) {
        this.main_ip = mainIp;
    }

    public RealmList<ListenIp> getListenIpPool() {
        return listen_ip_pool;
    }

    /**
     * Replaces the whole list reference rather than adding to the current pool.
     */
    public void setListenIpPool(RealmList<ListenIp> listenIpPool) {
        this.listen_ip_pool = listenIpPool;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isOpenvpnPrivate() {
        return openvpn_private;
    }

    public void setOpenvpnPrivate(boolean openvpnPrivate) {
        this.openvpn_private = openvpnPrivate;
    }

    public boolean isOpenvpnHidden() {
        return openvpn_hidden;
    }

    public void setOpenvpnHidden(boolean openvpnHidden) {
        this.openvpn_hidden = openvpnHidden;
    }

    public boolean isIpsecHidden() {
        return ipsec_hidden;
    }

    public void setIpsecHidden(boolean ipsecHidden) {
        this.ipsec_hidden = ipsecHidden;
    }

    public String getIpsecSharedSecret() {
        return ipsec_shared_secret;
    }

    public void setIpsecSharedSecret(String ipsecSharedSecret) {
        this.ipsec_shared_secret = ipsecSharedSecret;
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
        return nas_version;
    }

    public void setNasVersion(String nasVersion) {
        this.nas_version = nasVersion;
    }
}
