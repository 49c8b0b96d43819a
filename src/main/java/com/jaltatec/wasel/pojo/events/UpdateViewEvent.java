/*
 * Carries the connected flag, a level and a status text. Building one also writes the status to
 * preferences through PrefUtils, so it needs a usable Context. The write happens before any
 * receiver of the event sees it. A status with level 100 is kept only in the event.
 */
package com.jaltatec.wasel.pojo.events;

import android.content.Context;

import com.jaltatec.wasel.utils.PrefUtils;

import timber.log.Timber;

public class UpdateViewEvent {

    private static final String TAG = UpdateViewEvent.class.getSimpleName();
    private boolean connected;
    private int level;
    private String status;

    /**
     * The log line runs for every status, including level 100 ones that are then not stored.
     */
    public UpdateViewEvent(Context context, boolean connectedArg, int levelArg, String statusArg) {

        Timber.tag(TAG).i("Saving status to preferences : %s", statusArg);

        // a status reported with level 100 is not persisted
        if (levelArg != 100) {
            PrefUtils.setConnectionStatus(context, statusArg);
        }

        connected = connectedArg;
        level = levelArg;
        status = statusArg;
    }

    public boolean isConnected() {
        return connected;
    }

    public int getLevel() {
        return level;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "UpdateViewEvent{" +
                "connected=" + connected +
                ", level=" + level +
                ", status='" + status + '\'' +
                '}';
    }
}
