/*
 * Wraps a Context so that constructing it registers both notification channels. After that, the
 * two builder methods return unbuilt NotificationCompat builders, each bound to one channel, which
 * the caller finishes and posts, for example through getManager.
 */
package com.jaltatec.wasel.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jaltatec.vpnbase.R;

/**
 * Builds the app's notifications on its two channels: the regular (low importance) one for the
 * connection and timer, and the high one for the time-over notice.
 */
public class NotificationUtils extends ContextWrapper {

    public static final String ANDROID_CHANNEL_ID = "com.jaltatec.wasel.CHANNEL";
    public static final String ANDROID_HIGH_CHANNEL_ID = "com.jaltatec.wasel.HIGH_CHANNEL";

    private NotificationManager mManager;

    public NotificationUtils(Context base) {
        super(base);
        createChannels();
    }

    private void createChannels() {
        // Channels exist only from API 26 (O). Below it, NotificationCompat ignores the builders'
        // channel id, and the priority set on each builder decides how the notice shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(ANDROID_CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            // Creating a channel whose id already exists does not change its importance. Making
            // this object again therefore re-registers harmlessly but cannot raise or lower a
            // channel's importance.
            getManager().createNotificationChannel(channel);

            NotificationChannel highChannel = new NotificationChannel(ANDROID_HIGH_CHANNEL_ID,
                    getString(R.string.time_service_name), NotificationManager.IMPORTANCE_HIGH);
            getManager().createNotificationChannel(highChannel);
        }
    }

    public NotificationManager getManager() {
        // The manager is looked up lazily and cached; createChannels, run from the constructor, is
        // its first caller.
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    public NotificationCompat.Builder getAndroidChannelNotification(String title, String body) {
        return new NotificationCompat.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_LOW);
    }

    public NotificationCompat.Builder getAndroidHighChannelNotification(String title, String body) {
        return new NotificationCompat.Builder(getApplicationContext(), ANDROID_HIGH_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
    }
}
