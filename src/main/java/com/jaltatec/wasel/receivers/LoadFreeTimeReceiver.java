/*
 * A broadcast refreshes the free user's remaining time in the preferences. It returns at once for
 * paid users, for a live connection and when NetworkManager gives no request. Otherwise it keeps
 * the broadcast open with goAsync while the request runs. Both callback paths then release it.
 */
package com.jaltatec.wasel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.pojo.responses.FreeVpnResponse;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Utils;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Loads the free user's remaining time from the back end (Settings.getActionLoadTime()) and
 * stores it as ConnectionViewModel does: minutes times 60.
 */
public class LoadFreeTimeReceiver extends BroadcastReceiver {

    @Inject
    NetworkManager mNetworkManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injected here: the host may create manifest receivers before the App exists.
        App.getInstance().component().inject(this);
        // Only a free, disconnected user is refreshed. For anyone else the broadcast ends with no
        // request.
        if (!PrefUtils.isFreeVersion(context) || PrefUtils.isConnected(context)) {
            return;
        }
        // A null call means NetworkManager produced no request. The method returns before goAsync,
        // so no pending result is left open.
        Call<FreeVpnResponse> call = mNetworkManager.getFreeVpn();
        if (call == null) {
            return;
        }
        // The callback runs after onReceive returns, so it holds the application context rather
        // than the receiver's.
        final Context appContext = context.getApplicationContext();
        // Keeps the broadcast alive past onReceive. Every path below must call finish, or the
        // broadcast stays pending until the system times it out.
        final PendingResult pendingResult = goAsync();
        call.enqueue(new Callback<FreeVpnResponse>() {
            @Override
            public void onResponse(Call<FreeVpnResponse> call, Response<FreeVpnResponse> response) {
                FreeVpnResponse body = response.body();
                if (response.isSuccessful() && body != null) {
                    // The check time is stamped only for a successful reply with a body.
                    PrefUtils.setLastTimeFreeVersionApiCheck(appContext, Utils.getCurrentTimeMillis());
                    // Minutes become seconds: a remaining_time of 15 is stored as 900.
                    PrefUtils.updateFreeUserConnectionTime(appContext, body.getRemainingTime() * 60, body.getUsername());
                }
                // Also reached for an unsuccessful reply, which leaves the stored time unchanged.
                pendingResult.finish();
            }

            @Override
            public void onFailure(Call<FreeVpnResponse> call, Throwable t) {
                Timber.d(t, "LoadFreeTimeReceiver");
                // A network failure only logs and releases the broadcast. The stored time is
                // untouched.
                pendingResult.finish();
            }
        });
    }
}
