// Stand-in for the OpenVPN core's connection profile (com.jaltatec.wasel.de.blinkt.openvpn):
// the server a connection goes to.
package com.jaltatec.wasel.de.blinkt.openvpn;

import java.io.Serializable;

public class VpnProfile implements Serializable {
    public String mName;
    public String mServerName;
    public String mServerPort = "1194";
    public boolean mUseUdp = true;

    public VpnProfile(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
