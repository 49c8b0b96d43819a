/*
 * Accessor pair for the listenIp string, implemented by ListenIpRealmProxy.
 */
package io.realm;

public interface ListenIpRealmProxyInterface {
    public String realmGet$listenIp();
    public void realmSet$listenIp(String value);
}
