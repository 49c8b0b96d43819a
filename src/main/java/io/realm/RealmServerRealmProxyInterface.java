/*
 * Declares the get and set accessors that a Realm proxy must supply for each stored server field.
 * They come in realmGet$ and realmSet$ pairs, so callers can read or write a field through the
 * proxy without knowing how it is stored. Text fields such as name, address, protocol, credentials
 * and certificate use String, and withTcpUdp is a boolean. Each setter takes the same type that
 * its getter returns.
 */
package io.realm;

public interface RealmServerRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$driver();
    public void realmSet$driver(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$outIP();
    public void realmSet$outIP(String value);
    public String realmGet$protocol();
    public void realmSet$protocol(String value);
    /**
     * port, remainingTime and sshPort use primitive int, so unlike the String fields they cannot
     * be set to null.
     */
    public int realmGet$port();
    public void realmSet$port(int value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$vpnPassword();
    public void realmSet$vpnPassword(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public int realmGet$remainingTime();
    public void realmSet$remainingTime(int value);
    public String realmGet$caCertificate();
    public void realmSet$caCertificate(String value);
    public String realmGet$sshUsername();
    public void realmSet$sshUsername(String value);
    public String realmGet$sshUserKey();
    public void realmSet$sshUserKey(String value);
    public int realmGet$sshPort();
    public void realmSet$sshPort(int value);
    public String realmGet$error();
    public void realmSet$error(String value);
    public String realmGet$countryCode();
    public void realmSet$countryCode(String value);
    public boolean realmGet$withTcpUdp();
    public void realmSet$withTcpUdp(boolean value);
}
