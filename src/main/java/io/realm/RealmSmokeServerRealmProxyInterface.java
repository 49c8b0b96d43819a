/*
 * Lists the accessor pairs that a Realm proxy implements for a smoke server record, each realmGet$
 * matched by a realmSet$ of the same type. Most fields are strings, including addresses, domain,
 * certificate, SSH credentials and version. The private and hidden flags are primitive booleans,
 * so they cannot hold null.
 */
package io.realm;

import com.jaltatec.wasel.realm.ListenIp;

public interface RealmSmokeServerRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$main_ip();
    public void realmSet$main_ip(String value);
    /**
     * The pool is a RealmList of ListenIp objects, each of whose listenIp value is exposed through
     * ListenIpRealmProxyInterface.
     */
    public RealmList<ListenIp> realmGet$listen_ip_pool();
    public void realmSet$listen_ip_pool(RealmList<ListenIp> value);
    public String realmGet$domain();
    public void realmSet$domain(String value);
    public boolean realmGet$openvpn_private();
    public void realmSet$openvpn_private(boolean value);
    public boolean realmGet$openvpn_hidden();
    public void realmSet$openvpn_hidden(boolean value);
    public boolean realmGet$ipsec_hidden();
    public void realmSet$ipsec_hidden(boolean value);
    public String realmGet$ipsec_shared_secret();
    public void realmSet$ipsec_shared_secret(String value);
    public String realmGet$ca();
    public void realmSet$ca(String value);
    public String realmGet$sshUsername();
    public void realmSet$sshUsername(String value);
    public String realmGet$sshUserKey();
    public void realmSet$sshUserKey(String value);
    public String realmGet$countryCode();
    public void realmSet$countryCode(String value);
    public String realmGet$nas_version();
    public void realmSet$nas_version(String value);
}
