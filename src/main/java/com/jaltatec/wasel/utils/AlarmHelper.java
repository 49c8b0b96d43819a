/*
 * Schedules the reconnect and resend-email alarms through AlarmManager, each identified by a
 * PendingIntent with its own request code. Setting and cancelling the reconnect alarm both go
 * through reconnectIntent, so cancel matches the alarm that set created. The rate and share
 * reminders only flip preference flags and schedule nothing.
 */
package com.jaltatec.wasel.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.jaltatec.wasel.receivers.ConnectionStateReceiver;

/**
 * The app's alarms: the repeating reconnect check (delivered to ConnectionStateReceiver, which
 * hands it to the connection worker), and the one-shot alarm that enables the resend-email button
 * again. The rate and share reminders are kept as flags read by the connection screen.
 */
public class AlarmHelper {

    /**
     * The resend alarm uses this action as an implicit broadcast limited to this package.
     */
    public static final String ACTION_ALARM_ENABLE_RESEND_EMAIL = Settings.getActionAlarmEnableResendEmail();
    public static final String ACTION_ALARM_RECONNECT = "com.jaltatec.wasel.ALARM_RECONNECT";

    /**
     * Distinct request codes keep the two PendingIntents from replacing each other.
     */
    private static final int REQUEST_RECONNECT = 7001;
    private static final int REQUEST_RESEND_EMAIL = 7002;
    /**
     * 60 * 1000 ms is one minute, both for the reconnect period and for the resend delay.
     */
    private static final long RECONNECT_INTERVAL = 60 * 1000L;
    private static final long RESEND_EMAIL_DELAY = 60 * 1000L;

    public static void setRepeatAmForReconnect(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // Elapsed realtime ignores wall-clock changes and WAKEUP wakes the device; the first check
        // is one minute from now, then one each minute. Calling this again replaces the alarm with
        // an equal intent rather than adding one.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + RECONNECT_INTERVAL, RECONNECT_INTERVAL,
                reconnectIntent(context));
    }

    public static void cancelRepeatAmForReconnect(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(reconnectIntent(context));
        }
    }

    private static PendingIntent reconnectIntent(Context context) {
        Intent intent = new Intent(context, ConnectionStateReceiver.class);
        intent.setAction(ACTION_ALARM_RECONNECT);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, and FLAG_IMMUTABLE satisfies the
        // mutability flag that newer Android versions require.
        return PendingIntent.getBroadcast(context, REQUEST_RECONNECT, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void setAlarmToEnableResendEmailButton(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(ACTION_ALARM_ENABLE_RESEND_EMAIL);
        intent.setPackage(context.getPackageName());
        // A one-shot alarm that fires once, one minute after this call.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + RESEND_EMAIL_DELAY,
                PendingIntent.getBroadcast(context, REQUEST_RESEND_EMAIL, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public static void setRepeatAmForRateDialog(Context context) {
        // The two flags run in opposite senses: the rate flag is true when the reminder is on, and
        // the share flag is true when it is cancelled.
        PrefUtils.setRateAlarmOn(context, true);
    }

    public static void cancelRepeatAmRateDialog(Context context) {
        PrefUtils.setRateAlarmOn(context, false);
    }

    public static void setRepeatAmForShareDialog(Context context) {
        PrefUtils.setShareAlarmCanceled(context, false);
    }

    public static void cancelRepeatAmShareDialog(Context context) {
        PrefUtils.setShareAlarmCanceled(context, true);
    }
}
