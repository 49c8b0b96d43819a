/*
 * Reacts to airplane-mode broadcasts by reading the current mode from the global system settings.
 * When the mode is on, it broadcasts the stop-service action to this app only and records the app
 * as disconnected. It also closes the smoke connection if that is in use, and stops the
 * free-version timer. When the mode is off, only the paid version runs a rescan and reconnect
 * through NetworkManager. Dependencies come from the application's component, injected in the
 * constructor.
 */
package com.jaltatec.wasel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.squareup.otto.Bus;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;

import javax.inject.Inject;

import timber.log.Timber;

public class AirplaneModeReceiver extends BroadcastReceiver {

    @Inject
    NetworkManager mNetworkManager;
    @Inject
    Bus mBus;

    /**
     * Injection must finish here, because onReceive uses mNetworkManager without a null check.
     */
    public AirplaneModeReceiver() {
        App.getInstance()
                .component()
                .inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("================== mode on - %s", isAirplaneModeOn(context));
        if (isAirplaneModeOn(context)) {
            Intent intentStop = new Intent(Settings.getActionStopService());
            // Setting the package limits delivery to this app's own receivers.
            intentStop.setPackage(App.getAppContext().getPackageName());
            context.sendBroadcast(intentStop);

            PrefUtils.setConnected(context, false);

            if (PrefUtils.isUseSmoke(context)) {
                mNetworkManager.closeSmokeConnection("airplane");
            }

            if (PrefUtils.isFreeVersion(context)) {
                TimeCountService.stopCount(context);
            }
        } else {
            if (!PrefUtils.isFreeVersion(context)) {
                mNetworkManager.flushScanAndReconnect();
            }
        }
    }

    /**
     * Индикатор авиарежима
     */
    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting defaults to 0, which reads as off.
        return android.provider.Settings.Global.getInt(context.getContentResolver(),
                android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
