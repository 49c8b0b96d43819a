// Stand-in for the SmokeV2 VPN engine library (com.jaltatec.smoke2library): the connection options.
package com.jaltatec.smoke2library;

import java.util.Arrays;

/**
 * What the engine connects with. Saved as JSON by PrefUtils, so the callback is transient.
 */
public class SmokeOptions {
    public String server_ip;
    public int server_port;
    public String key;
    public String tun_ip = "10.8.0.2";
    public int mtu = 1400;
    public String excluded_routes = "";
    public String[] dns_list;
    /** Connect timeout in milliseconds. */
    public int connection_timeout = 5000;
    public transient SmokeStatusCallback status_callback;

    @Override
    public String toString() {
        return "SmokeOptions{server=" + server_ip + ":" + server_port
                + ", tun_ip=" + tun_ip + ", mtu=" + mtu
                + ", excluded_routes=" + excluded_routes
                + ", dns_list=" + Arrays.toString(dns_list)
                + ", connection_timeout=" + connection_timeout + "}";
    }
}
