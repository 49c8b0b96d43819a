package com.jaltatec.wasel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.SSHManager;
import com.jaltatec.wasel.pojo.events.UpdateViewEvent;
import com.jaltatec.wasel.utils.Settings;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Commands for the VPN thread. The stop-service broadcast closes the tunnel (and an SSH tunnel);
 * the VPN status broadcast that a VPN service sends when it is destroyed marks the connection
 * down and tells the screens.
 */
public class VPNThreadCommandReceiver extends BroadcastReceiver {

    @Inject
    Bus mBus;
    @Inject
    NetworkManager mNetworkManager;
    @Inject
    SSHManager mSSHManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injected here: the host may create manifest receivers before the App exists.
        App.getInstance().component().inject(this);
        String action = intent.getAction();
        Timber.d("VPNThreadCommandReceiver: %s", action);
        if (Settings.getActionStopService().equals(action)) {
            mNetworkManager.forceStopVpnConnection(false);
            mSSHManager.closeTunnel();
        } else if (Settings.getActionVpnStatus().equals(action)
                && intent.getBooleanExtra("service_disconnected", false)) {
            mNetworkManager.setConnectionStatus(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
            mBus.post(new UpdateViewEvent(context, false, 4, context.getString(R.string.state_disconnected)));
        }
    }
}
