/*
 * Background work that waits ten seconds and then runs one connectivity check. It passes the
 * injected NetworkManager and the system ConnectivityManager to
 * ConnectionManager.handleConnectivityChange. The worker reports success whatever the check
 * decides, and also when the check is skipped because another one is busy.
 */
package com.jaltatec.wasel.receivers;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.managers.NetworkManager;

import javax.inject.Inject;

import timber.log.Timber;

public class ConnectionWorker extends Worker {

    @Inject
    NetworkManager mNetworkManager;

    public ConnectionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // Injection happens in the constructor so that mNetworkManager is set before doWork runs.
        App.getInstance()
                .component()
                .inject(this);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Timber.d("doWork: ");
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // The wait is 10000 ms. If interrupted, the stack trace is printed and the check
            // starts at once.
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ConnectionManager.handleConnectivityChange(getApplicationContext(), mNetworkManager, connectivityManager);
        return ListenableWorker.Result.success();
    }
}
