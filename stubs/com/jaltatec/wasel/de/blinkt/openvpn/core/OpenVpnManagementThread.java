// Stand-in for the OpenVPN core's management thread (com.jaltatec.wasel.de.blinkt.openvpn.core).
// Instead of talking to an OpenVPN daemon it opens a TCP connection to the profile's server and
// port and reports connecting, connected, or not connected (failure, stop, or the server closing
// the connection) through VpnStatus.
package com.jaltatec.wasel.de.blinkt.openvpn.core;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.de.blinkt.openvpn.VpnProfile;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.inject.Inject;

public class OpenVpnManagementThread implements Runnable {
    private static final int CONNECT_TIMEOUT = 5000;

    @Inject
    Bus mBus;

    private final VpnProfile mProfile;
    private volatile Socket mSocket;
    private volatile boolean mStopped;

    public OpenVpnManagementThread(VpnProfile profile, OpenVPNService openVpnService) {
        mProfile = profile;
        App.getInstance().component().inject(this);
    }

    @Override
    public void run() {
        VpnStatus.updateStateString("WAIT", mProfile.mServerName, 0,
                VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        Socket socket = new Socket();
        mSocket = socket;
        try {
            socket.connect(new InetSocketAddress(mProfile.mServerName, Integer.parseInt(mProfile.mServerPort)), CONNECT_TIMEOUT);
        } catch (IOException | RuntimeException e) {
            close();
            if (!mStopped) {
                VpnStatus.updateStateString("NOPROCESS", String.valueOf(e.getMessage()), 0,
                        VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
            }
            return;
        }
        if (mStopped) {
            close();
            return;
        }
        OpenVPNService.isVpnRunning = true;
        VpnStatus.updateStateString("CONNECTED", mProfile.mServerName, 0, VpnStatus.ConnectionStatus.LEVEL_CONNECTED);
        try {
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[1024];
            while (!mStopped && in.read(buffer) >= 0) {
                // the stand-in carries no traffic
            }
        } catch (IOException ignore) {
            // closed by stopVPN or by the server
        }
        close();
        OpenVPNService.isVpnRunning = false;
        VpnStatus.updateStateString("NOPROCESS", mProfile.mServerName, 0, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    public void stopVPN() {
        mStopped = true;
        close();
    }

    private void close() {
        Socket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignore) {
            }
        }
    }
}
