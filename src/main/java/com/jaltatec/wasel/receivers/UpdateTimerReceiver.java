/*
 * Tracks how long a connection has lasted and publishes it on the Otto bus. Each broadcast stores
 * the start time from its extra. The first broadcast also starts a timer that posts an
 * UpdateTimerEvent every 100 ms, until releaseTimer cancels it and a later broadcast starts a new
 * one.
 */
package com.jaltatec.wasel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.squareup.otto.Bus;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.pojo.events.UpdateTimerEvent;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class UpdateTimerReceiver extends BroadcastReceiver {
    public static final String EXTRA_CONNECTION_TIME = "connectiontime";

    /**
     * Volatile because the timer thread reads it while broadcasts overwrite it.
     */
    private volatile long mConnectionTime;
    private Timer mTimer;

    @Inject
    Bus mBus;

    public UpdateTimerReceiver() {
        App.getInstance().component().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onUpdateTimer(intent);
    }

    /**
     * Stores the connection start time and starts a timer that posts the elapsed
     * connection time on the bus every 100 ms.
     *
     * @param broadcastIntent
     */
    private void onUpdateTimer(Intent broadcastIntent) {
        mConnectionTime = broadcastIntent.getLongExtra(EXTRA_CONNECTION_TIME, 0);
        if (mTimer == null) {
            mTimer = new Timer("ConnectionTime");
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long timeInVPN = System.currentTimeMillis() - mConnectionTime;
                    // The cast applies to timeInVPN before dividing. Example: 3,725,000 ms elapsed
                    // gives hour 1, minute 2, sec 5.
                    int hour = (int) timeInVPN / 3600000;
                    int minute = (int) (timeInVPN - hour * 3600000) / 60000;
                    int sec = (int) (timeInVPN - (hour * 3600000 + minute * 60000)) / 1000;

                    DateTime dateTime = DateTime.now();
                    // Encodes the elapsed time as today's clock time, with the hour wrapped modulo
                    // 24 and the current date and millisecond kept.
                    dateTime = dateTime.withHourOfDay(hour % 24).withMinuteOfHour(minute).withSecondOfMinute(sec);
                    mBus.post(new UpdateTimerEvent(dateTime.getMillis()));
                }
            }, 0, 100);
        }
    }

    public void releaseTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
