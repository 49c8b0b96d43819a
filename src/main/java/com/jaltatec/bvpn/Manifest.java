/*
 * Holds the name string of one custom permission as a constant.
 */
package com.jaltatec.bvpn;

public final class Manifest {
    public static final class permission {
        public static final String REMOTE_API = "com.jaltatec.bvpn.de.blinkt.openvpn.REMOTE_API";
    }
}
