package com.jaltatec.wasel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.managers.NetworkManager;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Receives connectivity changes and the reconnect alarm of AlarmHelper, and hands the check to
 * ConnectionWorker unless a connection is being made.
 */
public class ConnectionStateReceiver extends BroadcastReceiver {

    public static final String CONNECTION_WORK = "ConnectionWorker";

    @Inject
    NetworkManager mNetworkManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injected here: the host may create manifest receivers before the App exists.
        App.getInstance().component().inject(this);
        Timber.d("ConnectionStateReceiver: %s", intent.getAction());
        if (mNetworkManager.isConnectionInProgress()) {
            return;
        }
        WorkManager.getInstance(context).enqueueUniqueWork(CONNECTION_WORK, ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.from(ConnectionWorker.class));
    }
}
