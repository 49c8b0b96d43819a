/*
 * Keeps ScreenModeReceiver registered for screen on, screen off and unlock broadcasts while
 * battery saving is enabled. updateBatterySavingModeServiceState starts or stops the service from
 * the preference. onCreate registers the receiver and onDestroy unregisters it. START_STICKY asks
 * the system to recreate the service after it is killed, and recreation registers the receiver
 * again.
 */
package com.jaltatec.wasel.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.receivers.ScreenModeReceiver;
import com.jaltatec.wasel.utils.PrefUtils;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Runs while battery saving (disconnect on screen off) is enabled and keeps a ScreenModeReceiver
 * registered, since screen broadcasts reach only registered receivers.
 */
public class BatterySavingModeService extends Service {

    @Inject
    NetworkManager mNetworkManager;
    @Inject
    Bus mBus;

    private BroadcastReceiver mScreenModeReceiver;

    public BatterySavingModeService() {
        // Injects in the constructor, so App.getInstance() must exist before the system creates
        // the service.
        App.getInstance().component().inject(this);
    }

    /**
     * Starts the service when battery saving is enabled and stops it otherwise.
     */
    public static void updateBatterySavingModeServiceState(Context context) {
        // A null context is a silent no-op. Neither the service nor the stored flag changes.
        if (context == null) {
            return;
        }
        boolean enabled = PrefUtils.isDisconnectEnabled(context);
        Intent intent = new Intent(context, BatterySavingModeService.class);
        // startService can throw, for example when background starts are refused. The exception is
        // logged and the stored flag is left unchanged.
        try {
            if (enabled) {
                context.startService(intent);
            } else {
                context.stopService(intent);
            }
            // Runs only after start or stop returned without throwing.
            PrefUtils.setBatterySavingServiceEnabled(context, enabled);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // A new receiver is made per onCreate and is released in onDestroy.
        mScreenModeReceiver = new ScreenModeReceiver();
        // From Android 13 a flag is passed to mark the receiver not exported. Screen broadcasts
        // come from the system and still reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mScreenModeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mScreenModeReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is ignored. Registration already happened in onCreate.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered. The service is only started and stopped.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregisters once and clears the field. Unregistering a receiver that is no longer
        // registered throws IllegalArgumentException.
        if (mScreenModeReceiver != null) {
            unregisterReceiver(mScreenModeReceiver);
            mScreenModeReceiver = null;
        }
        super.onDestroy();
    }
}
