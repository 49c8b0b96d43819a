/*
 * With disconnect-on-screen-off enabled, screen off stops a connected tunnel and records two
 * flags: need-reconnect and disconnected. On screen on or unlock, a reconnect through
 * ConnectionManager happens only when both flags are set. Free users' time counting also stops
 * when the tunnel is closed.
 */
package com.jaltatec.wasel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.utils.PrefUtils;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Battery saving: with disconnect-on-screen-off enabled, turning the screen off closes a live
 * tunnel and marks it for reconnection; turning it on (or unlocking) reconnects it through
 * ConnectionManager.
 */
public class ScreenModeReceiver extends BroadcastReceiver {

    @Inject
    NetworkManager mNetworkManager;

    public ScreenModeReceiver() {
        // Injects in the constructor because BatterySavingModeService creates this receiver with
        // new. App.getInstance() must already exist at that point.
        App.getInstance().component().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Timber.d("ScreenModeReceiver: %s", action);
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (!PrefUtils.isDisconnectEnabled(context)) {
                return;
            }
            // Only a fully connected state counts. A connection still being made is left running.
            boolean connected = mNetworkManager.getConnectionStatus() == VpnStatus.ConnectionStatus.LEVEL_CONNECTED;
            // Stored even when false, which clears a reconnect request left from an earlier
            // screen-off.
            PrefUtils.setNeedScreenReconnect(context, connected);
            if (connected) {
                mNetworkManager.forceStopVpnConnection(false);
                // Together with the need-reconnect flag, this tells the screen-on branch that this
                // receiver did the disconnect.
                PrefUtils.setIsDisconnected(context, true);
                if (PrefUtils.isFreeVersion(context)) {
                    // Stops free-time counting so time is not consumed while the tunnel is down.
                    TimeCountService.stopCount(context);
                }
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            if (PrefUtils.isDisconnected(context) && PrefUtils.getNeedScreenReconnect(context)) {
                // Cleared before reconnecting. SCREEN_ON and USER_PRESENT both arrive on an
                // unlock, and only the first of them reconnects.
                PrefUtils.setIsDisconnected(context, false);
                ConnectionManager.handleConnectivityChange(context, mNetworkManager,
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            }
        }
    }
}
