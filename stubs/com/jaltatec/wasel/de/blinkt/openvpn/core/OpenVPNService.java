// Stand-in for the OpenVPN core's VPN service (com.jaltatec.wasel.de.blinkt.openvpn.core).
// It carries no traffic: for the profile in the start intent it runs an OpenVpnManagementThread,
// which opens a TCP connection to the profile's server and port and reports the states through
// VpnStatus. The DISCONNECT_VPN action (or destroying the service) closes it.
package com.jaltatec.wasel.de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.de.blinkt.openvpn.VpnProfile;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.SSHManager;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class OpenVPNService extends VpnService {
    public static final String EXTRA_PROFILE = "com.jaltatec.wasel.de.blinkt.openvpn.PROFILE";
    public static final String DISCONNECT_VPN = "com.jaltatec.wasel.de.blinkt.openvpn.DISCONNECT_VPN";

    public static boolean isVpnRunning = false;

    @Inject
    SSHManager mSSHManager;
    @Inject
    NetworkManager mNetworkManager;
    @Inject
    Bus mBus;

    private OpenVpnManagementThread mManagement;

    @Override
    public void onCreate() {
        super.onCreate();
        App.getInstance().component().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && DISCONNECT_VPN.equals(intent.getAction())) {
            stopVPN();
            stopSelf();
            return START_NOT_STICKY;
        }
        VpnProfile profile = intent == null ? null : (VpnProfile) intent.getSerializableExtra(EXTRA_PROFILE);
        if (profile == null) {
            VpnStatus.updateStateString("NOPROCESS", "no profile", 0, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
            stopSelf();
            return START_NOT_STICKY;
        }
        stopVPN();
        mManagement = new OpenVpnManagementThread(profile, this);
        new Thread(mManagement, "OpenVPNManagementThread").start();
        return START_NOT_STICKY;
    }

    public void stopVPN() {
        if (mManagement != null) {
            mManagement.stopVPN();
            mManagement = null;
        }
    }

    @Override
    public void onDestroy() {
        stopVPN();
        isVpnRunning = false;
        super.onDestroy();
    }
}
