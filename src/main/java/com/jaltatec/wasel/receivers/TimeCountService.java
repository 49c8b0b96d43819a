/*
 * A foreground service that times the VPN connection once per second and posts the elapsed time on
 * the event bus. For free-version users it also deducts seconds from the stored free allowance and
 * closes the VPN when the allowance runs out. It also closes the VPN if the connection is still
 * not established after the timeout. Static helpers start the service with action intents.
 * onStartCommand refreshes the foreground notification and then dispatches the action, and a stop
 * queued through ActionProvider is honoured on create and on every intent. Bus status events
 * switch the notification icon and can stop the counter. The counter fields are guarded by the
 * service's own monitor.
 */
package com.jaltatec.wasel.receivers;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.pojo.events.ConnectionTimeOutEvent;
import com.jaltatec.wasel.pojo.events.UpdateTimerEvent;
import com.jaltatec.wasel.pojo.events.UpdateViewEvent;
import com.jaltatec.wasel.ui.home.HomeActivity;
import com.jaltatec.wasel.utils.ActionProvider;
import com.jaltatec.wasel.utils.AlarmHelper;
import com.jaltatec.wasel.utils.LogWriter;
import com.jaltatec.wasel.utils.NotificationUtils;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;
import com.jaltatec.wasel.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;

import timber.log.Timber;

/**
 * The counter and delayed tasks run on their own java.util.Timer threads, so the fields they touch
 * are read and written off the main thread.
 */
public class TimeCountService extends Service {

    private static final String TAG = "TimeCountService";

    /**
     * Notification id for showing time counter
     * to user in notification panel
     */
    private static final int TIME_COUNT_NOTIFICATION_ID = 12421;
    /**
     * Used as the id of the time-finished notification and as the request code of its content
     * PendingIntent; the subscribe action uses this value plus one.
     */
    private static final int TIME_COUNT_HIGH_NOTIFICATION_ID = 12422;

    /**
     * Time after which the VPN is closed if it is still not connected
     */
    private static final int TIME_COUNT_RECONNECTION_TIMEOUT = 29 * 1000;

    /**
     * The action strings come from Settings and are matched with equals in onHandleIntent and
     * checkDelayedAction.
     */
    public static final String ACTION_STOP = Settings.getActionStopCount();
    public static final String ACTION_START = Settings.getActionStartCount();
    public static final String ACTION_START_NO_COUNT = Settings.getActionStartCountService();

    /**
     * Set in onCreate and cleared in onDestroy, so other code can check for a live instance
     * without binding.
     */
    public static boolean isServiceRunning = false;
    /**
     * Set to true after each foreground post, and reset in stopService and onDestroy.
     */
    private static boolean isNotificationShown = false;

    @Inject
    Bus mBus;

    @Inject
    NetworkManager mNetworkManager;

    /**
     * Baseline of the current count; each tick sets mDuration to now minus mConnectTime, so both
     * must be reset together by dropValues.
     */
    private long mConnectTime = System.currentTimeMillis();
    private long mDuration = 0L;

    /**
     * A non-null mTimer means a count is running, and startCounter ignores repeated starts while
     * it exists. mDelayTimer holds at most one pending delayed task.
     */
    private Timer mTimer;
    private Timer mDelayTimer;

    /**
     * Last state passed to the two-argument showNotification, reused by the timer tick and the
     * time-finished notification to redraw with the current icon.
     */
    private boolean mIsInit = false;
    private VpnStatus.ConnectionStatus mConnectionStatus = VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED;

    private BroadcastReceiver mScreenModeReceiver;

    /**
     * Injects mBus and mNetworkManager from the application component, so App must be initialised
     * before the system creates this service.
     */
    public TimeCountService() {
        App.getInstance().component().inject(this);
    }

    /**
     * Sends an action that is neither START nor STOP, so the service comes up with its
     * notification and only checks the queued action, without starting the counter. A null context
     * is ignored.
     */
    public static void startNoCount(Context context) {
        if (null == context) {
            return;
        }

        logEvent(context, "startNoCount: ");

        final Intent intent = new Intent(context, TimeCountService.class);
        intent.setAction(ACTION_START_NO_COUNT);

        postIntent(context, intent);
    }

    public static void startCount(Context context) {
        if (null == context) {
            return;
        }

        logEvent(context, "startCount: ");

        final Intent intent = new Intent(context, TimeCountService.class);
        intent.setAction(ACTION_START);

        postIntent(context, intent);
    }

    public static void stopCount(Context context) {
        if (null == context) {
            return;
        }

        logEvent(context, "stopCount: ");

        final Intent intent = new Intent(context, TimeCountService.class);
        intent.setAction(ACTION_STOP);

        postIntent(context, intent);
    }

    /**
     * On Android O and later, startForegroundService requires the service to call startForeground
     * soon after; onCreate and onStartCommand do this through showNotification. Any exception from
     * the start call is swallowed, and the intent is then simply not delivered.
     */
    private static void postIntent(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception ignore) {
            // skip
        }
    }

    /**
     * Besides sending ACTION_STOP, this queues a stop under TAG. A running service stops the
     * counter and then polls the queue in onHandleIntent; a newly created one polls it in
     * onCreate. The start call here is not wrapped in a try.
     */
    public static void stopService(Context context) {
        if (null == context) {
            return;
        }

        logEvent(context, "stopService: ");

        final Intent intent = new Intent(context, TimeCountService.class);
        final String action = ACTION_STOP;

        // Stop is also queued so the service handles it in checkDelayedAction()
        ActionProvider.getInstance().push(TAG, new ActionProvider.DelayedAction(action));

        intent.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * The foreground notification is posted before anything else so the startForegroundService
     * deadline is met. checkDelayedAction comes last because it may stop the service immediately.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Clearing the flag first makes the following showNotification call pass true as its show
        // argument, so free users also get the initial notification.
        PrefUtils.setIsTimeOverNotificationShown(getApplicationContext(), false);

        // Post new Notification
        showNotification(true, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);

        logEvent("onCreate: ");
        isServiceRunning = true;

        if (null != mBus) {
            mBus.register(this);
        }

        registerScreenModeReceiver();

        checkDelayedAction();
    }

    /**
     * On Android 13 and later the receiver is registered as not exported. A registration failure
     * is only printed, and mScreenModeReceiver stays set.
     */
    void registerScreenModeReceiver() {
        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);

        mScreenModeReceiver = new ScreenModeReceiver();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mScreenModeReceiver, screenStateFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mScreenModeReceiver, screenStateFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is cleared only after a successful unregister, so a failed attempt keeps the
     * reference.
     */
    void unregisterScreenModeReceiver() {
        if (null != mScreenModeReceiver) {
            try {
                unregisterReceiver(mScreenModeReceiver);
                mScreenModeReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * poll takes at most one queued action for TAG. Only ACTION_STOP is acted on, and any other
     * queued action is dropped.
     */
    private void checkDelayedAction() {
        final ActionProvider.DelayedAction delayedAction = ActionProvider.getInstance().poll(TAG);
        logEvent("checkDelayedAction: %s", delayedAction);

        if (null != delayedAction) {
            if (delayedAction.description.equals(ACTION_STOP)) {
                stopService();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only in case of bound services.
        return null;
    }

    /**
     * The status is read from the network manager, and an exception or a null result falls back to
     * NOTCONNECTED. The notification is refreshed before the intent is handled so every start call
     * satisfies the foreground requirement. START_STICKY lets the system restart the service with
     * a null intent, which onHandleIntent ignores.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnStatus.ConnectionStatus connectionStatus = VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED;
        try {
            connectionStatus = mNetworkManager.getConnectionStatus();
        } catch (Exception ignore) {
            // null
        }

        if (null == connectionStatus) {
            connectionStatus = VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED;
        }

        logEvent("onStartCommand: %s", connectionStatus);

        showNotification(false, connectionStatus);
        onHandleIntent(intent);
        return START_STICKY;
    }

    /**
     * clearNotification runs before stopForeground(true), which also removes the foreground
     * notification, and then stopSelf leads to onDestroy.
     */
    private void stopService() {
        // clean up all resources
        clearNotification();

        isNotificationShown = false;

        stopForeground(true);
        stopSelf();
    }

    /**
     * First reposts the plain notification, which also resets mIsInit and mConnectionStatus to not
     * connected. It then cancels the high-priority notification, the 21452 id and the regular id.
     */
    private void clearNotification() {
        showNotification(false, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);

        final NotificationUtils notificationUtils = new NotificationUtils(getApplication());
        notificationUtils.getManager().cancel(TIME_COUNT_HIGH_NOTIFICATION_ID);

        notificationUtils.getManager().cancel(21452);

        notificationUtils.getManager().cancel(TIME_COUNT_NOTIFICATION_ID);
    }

    /**
     * Records the state, then posts with the app name as title. For free users it is suppressed
     * once the time-over notification has been shown; paid users always pass the check in the
     * five-argument overload.
     */
    private void showNotification(boolean isInit, VpnStatus.ConnectionStatus connectionStatus) {
        mIsInit = isInit;
        mConnectionStatus = connectionStatus;

        showNotification(isInit, connectionStatus,
                getString(R.string.app_name),
                getString(R.string.time_service_name),
                !PrefUtils.isTimeOverNotificationShown(getApplicationContext()));
    }

    /**
     * Acts only when connected and titles the notification with a plural "free time left" string.
     * The timer passes minutes as (seconds / 60) + 1, so 125 seconds left shows 3 and 59 seconds
     * shows 1.
     */
    private void showNotification(boolean isInit, VpnStatus.ConnectionStatus connectionStatus, int updateTime) {
        if (connectionStatus == VpnStatus.ConnectionStatus.LEVEL_CONNECTED) {
            showNotification(isInit, connectionStatus,
                    getApplicationContext().getResources().getQuantityString(
                            R.plurals.plurals_free_time_left,
                            updateTime,
                            updateTime
                    ),
                    getString(R.string.time_service_name),
                    !PrefUtils.isTimeOverNotificationShown(getApplicationContext()));
        }
    }

    /**
     * Posts when the flag is true or the app is not the free version; otherwise nothing is posted.
     * FLAG_UPDATE_CURRENT with a fixed request code makes repeated posts reuse one PendingIntent.
     * The old notification is cancelled before startForeground, and API 34 and later pass the
     * short-service type. The high-priority notification is cancelled last, so only this one stays
     * visible.
     */
    private void showNotification(boolean isInit,
                                  VpnStatus.ConnectionStatus connectionStatus,
                                  String title,
                                  String content,
                                  boolean showNotification) {
        if (showNotification || !PrefUtils.isFreeVersion(getApplicationContext())) {
            final NotificationUtils notificationUtils = new NotificationUtils(getApplication());
            final NotificationCompat.Builder notification = notificationUtils.getAndroidChannelNotification(title, content);
            notification.setSmallIcon(Utils.getIconByConnectionStatus(connectionStatus));
            notification.setColor(ContextCompat.getColor(getApplicationContext(), Utils.getIconColorByConnectionStatus(connectionStatus)));

            Intent resultIntent = new Intent(getApplicationContext(), HomeActivity.class);
            resultIntent.putExtra("arg_notification", true);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    TIME_COUNT_NOTIFICATION_ID,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            );
            notification.setContentIntent(resultPendingIntent);

            notificationUtils.getManager().cancel(TIME_COUNT_NOTIFICATION_ID);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(TIME_COUNT_NOTIFICATION_ID, notification.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
            } else {
                startForeground(TIME_COUNT_NOTIFICATION_ID, notification.build());
            }

            notificationUtils.getManager().cancel(TIME_COUNT_HIGH_NOTIFICATION_ID);

            isNotificationShown = true;
        }
    }

    /**
     * Only for the free version. Setting the time-over flag makes later two- and three-argument
     * posts pass false, so regular updates stop until a timer tick clears the flag again. The
     * content and subscribe PendingIntents use different request codes so FLAG_UPDATE_CURRENT does
     * not merge them.
     */
    private void showTimeFinishedNotification(boolean rewarded) {
        if (PrefUtils.isFreeVersion(getApplicationContext())) {
            PrefUtils.setIsTimeOverNotificationShown(getApplicationContext(), true);

            final NotificationUtils notificationUtils = new NotificationUtils(getApplication());

            String content;
            if (rewarded) {
                content = getString(R.string.rewarded_time_is_finished);
            } else {
                content = getString(R.string.time_is_finished_today);
            }

            final NotificationCompat.Builder notification =
                    notificationUtils.getAndroidHighChannelNotification(
                            getString(R.string.time_service_name),
                            content
                    );

            notification.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
            notification.setOnlyAlertOnce(true);
            notification.setOngoing(true);
            notification.setSmallIcon(Utils.getIconByConnectionStatus(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED));
            notification.setColor(ContextCompat.getColor(
                    getApplicationContext(),
                    Utils.getIconColorByConnectionStatus(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED)));

            final Intent openAppIntent = new Intent(getApplicationContext(), HomeActivity.class);

            openAppIntent.putExtra("arg_notification", true);

            final PendingIntent openAppPendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    TIME_COUNT_HIGH_NOTIFICATION_ID,
                    openAppIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            );
            notification.setContentIntent(openAppPendingIntent);

            final Intent subscribeIntent = new Intent(getApplicationContext(), HomeActivity.class);
            subscribeIntent.putExtra("arg_notification_subscription", true);
            subscribeIntent.putExtra("arg_notification_id", TIME_COUNT_HIGH_NOTIFICATION_ID);

            PendingIntent pendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    TIME_COUNT_HIGH_NOTIFICATION_ID + 1,
                    subscribeIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            );
            notification.addAction(0, getString(R.string.subscribe_now), pendingIntent);

            // Forced to show with true because the time-over flag was just set and would otherwise
            // suppress it. The high-priority notification then replaces it as the foreground
            // notification, and the other ids are cancelled.
            String title = getString(R.string.free_time_left) + " " + Utils.secondsToLabel(0);
            showNotification(mIsInit, mConnectionStatus, title, getString(R.string.time_service_name),
                    true);

            notificationUtils.getManager().cancel(TIME_COUNT_HIGH_NOTIFICATION_ID);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(TIME_COUNT_HIGH_NOTIFICATION_ID, notification.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
            } else {
                startForeground(TIME_COUNT_HIGH_NOTIFICATION_ID, notification.build());
            }

            notificationUtils.getManager().cancel(21452);
            notificationUtils.getManager().cancel(TIME_COUNT_NOTIFICATION_ID);

            isNotificationShown = true;
        }
    }

    /**
     * Synchronized with the tick and startCounter. Cancelling the Timer from inside its own task
     * is allowed and lets the current run finish. Free users have their stored seconds trimmed
     * before the not-connected notification is posted and the baseline is reset.
     */
    private synchronized void stopCounter() {
        logEvent("stopCounter: ");

        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }

        if (PrefUtils.isFreeVersion(getApplicationContext())) {
            PrefUtils.trimSeconds(getApplicationContext());
        }

        showNotification(false, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
        dropValues();
    }

    private synchronized void dropValues() {
        mConnectTime = System.currentTimeMillis();
        mDuration = 0L;
    }

    /**
     * A no-op while mTimer exists. Otherwise it resets the baseline and schedules a tick every
     * 1000 ms, starting at once, so the first delta is close to zero.
     */
    private synchronized void startCounter() {
        logEvent("startCounter: %s", mTimer);

        if (null == mTimer) {
            dropValues();
            mTimer = new Timer("ConnectionTime");
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The delta is taken under the monitor so dropValues on another thread cannot
                    // interleave. For example, a start at t plus ticks at t+1005 and t+2010 ms
                    // give deltas of 1005 and 1005 and mDuration of 2010.
                    final long duration;
                    synchronized (TimeCountService.this) {
                        duration = System.currentTimeMillis() - mConnectTime - mDuration;
                        mDuration += duration;
                    }
                    // The flag is cleared on every tick, so each tick that reaches a notification
                    // post is not suppressed by an earlier time-over notification.
                    PrefUtils.setIsTimeOverNotificationShown(getApplicationContext(), false);

                    if (PrefUtils.isFreeVersion(getApplicationContext())) {
                        // Integer division drops the sub-second part of the delta. For example,
                        // 300 stored seconds and a delta of 1005 ms give 299, while a delta of 999
                        // ms deducts nothing.
                        int updateTime = (int) (PrefUtils.getFreeUserConnectionTime(getApplicationContext()) - (duration / 1000));

                        PrefUtils.updateFreeConnectionTime(
                                getApplicationContext(),
                                updateTime
                        );

                        updateTime = Utils.getTrimSecondsOfFreeTime(updateTime);

                        // The VPN is closed only if it is connected or the server has replied. The
                        // disconnect flags and the alarm cancel keep it from reconnecting by
                        // itself.
                        if (updateTime <= 0) {
                            if (isVpnConnected()) {
                                closeVpn();
                                PrefUtils.setIsDisconnected(getApplicationContext(), true);
                                PrefUtils.setNeedReconnect(getApplicationContext(), false);
                                AlarmHelper.cancelRepeatAmForReconnect(getApplicationContext());

                                stopCounter();

                                if (!PrefUtils.isTimeOverNotificationShown(getApplicationContext())) {
                                    PrefUtils.setIsNeedWatchRewardedAds(getApplicationContext(), true);
                                    // Waits 800 ms. A stored time above 3540 seconds picks the
                                    // rewarded-time text, and the stored value is then lowered by
                                    // one.
                                    postWithDelay(() -> {
                                        final int freeTime = PrefUtils.getFreeUserConnectionTime(App.getAppContext());
                                        showTimeFinishedNotification(freeTime > 59 * 60);
                                        PrefUtils.updateFreeConnectionTime(getApplicationContext(), freeTime - 1);
                                    }, 800);
                                }
                            }
                        }

                        showNotification(
                                mIsInit,
                                mConnectionStatus,
                                (updateTime / 60) + 1
                        );
                    }

                    // Post elapsed connection time
                    int hour = (int) (mDuration / (1000 * 60 * 60));
                    // Splits mDuration into clock parts; for example, 3,725,000 ms gives hour 1,
                    // min 2 and sec 5.
                    int min = (int) ((mDuration - hour * 1000 * 60 * 60) / (1000 * 60));
                    int sec = (int) ((mDuration - (hour * 1000 * 60 * 60) - (min * 1000 * 60)) / 1000);

                    /*
                      hourOfDay must be in the range [0,23], otherwise
                      joda-time throws IllegalFieldValueException
                     */
                    if (hour >= 0 && hour < 24) {
                        try {
                            // Today's date with the elapsed hours, minutes and seconds, keeping
                            // the current millisecond, is posted as epoch millis. Counts of 24
                            // hours or more post nothing.
                            final DateTime time = DateTime.now()
                                    .withHourOfDay(hour)
                                    .withMinuteOfHour(min)
                                    .withSecondOfMinute(sec);
                            mBus.post(new UpdateTimerEvent(time.getMillis()));
                        } catch (IllegalFieldValueException ignore) {
                            // skip
                        }
                    }

                    // still not connected after the timeout: stop the vpn
                    if (mDuration >= TIME_COUNT_RECONNECTION_TIMEOUT &&
                            mConnectionStatus == VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED) {
                        // mConnectionStatus is the state last given to showNotification, so
                        // connecting states never trigger this. After 29 seconds while still not
                        // connected, the timeout event is posted and the same cleanup as for
                        // exhausted free time runs.
                        mBus.post(new ConnectionTimeOutEvent());
                        closeVpn();
                        PrefUtils.setIsDisconnected(getApplicationContext(), true);
                        PrefUtils.setNeedReconnect(getApplicationContext(), false);
                        AlarmHelper.cancelRepeatAmForReconnect(getApplicationContext());

                        stopCounter();
                    }
                }
            }, 0, 1000);
        }
    }

    /**
     * True for connected or for a server that has replied; the status is read twice.
     */
    private boolean isVpnConnected() {
        return  mNetworkManager.getConnectionStatus() == VpnStatus.ConnectionStatus.LEVEL_CONNECTED ||
                mNetworkManager.getConnectionStatus() == VpnStatus.ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED;
    }

    private void closeVpn() {
        LogWriter.write("closeVpn: ");
        mNetworkManager.forceStopVpnConnection(false);
    }

    /**
     * Events with level 100 are ignored. The status text is matched against resource strings:
     * "connected" ignoring case, "disconnected" exactly (which also stops the counter), and
     * "Connecting to" as a substring.
     */
    @Subscribe
    public void updateViews(UpdateViewEvent event) {
        if (event.getLevel() == 100) {
            return;
        }

        if (event.getStatus().equalsIgnoreCase(getString(R.string.state_connected))) {
            showNotification(false, VpnStatus.ConnectionStatus.LEVEL_CONNECTED);
        } else if (event.getStatus().equals(getString(R.string.state_disconnected))) {
            showNotification(false, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
            stopCounter();
        } else if (event.getStatus().contains("Connecting to")) {
            showNotification(false, VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        } else if (mNetworkManager.getConnectionStatus() == VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED) {
            showNotification(false, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
            // The timer is captured so the delayed stop runs only if no new count has started in
            // the 700 ms gap.
            final Timer counterTimer = mTimer;
            postWithDelay(() -> {
                if (!PrefUtils.isTimeOverNotificationShown(getApplicationContext())) {
                    final int freeTime = PrefUtils.getFreeUserConnectionTime(App.getAppContext());

                    // When the helper reduces the stored free time to zero, rewarded ads are
                    // flagged, the time-finished notification is shown, and the stored value is
                    // lowered by one.
                    if (Utils.getTrimSecondsOfFreeTime(freeTime) == 0) {
                        PrefUtils.setIsNeedWatchRewardedAds(getApplicationContext(), true);
                        showTimeFinishedNotification(freeTime > 59 * 60);
                        PrefUtils.updateFreeConnectionTime(getApplicationContext(), freeTime - 1);
                    }
                }
                synchronized (TimeCountService.this) {
                    if (mTimer == counterTimer) {
                        stopCounter();
                    }
                }
            }, 700);
        } else {
            // Any other status while the manager does not report not connected is shown as
            // connecting.
            showNotification(false, VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        }
    }

    /**
     * stopCounter still posts a not-connected notification, which hideNotification then cancels.
     * cancelDelay drops any pending delayed task. Otto throws IllegalArgumentException for a
     * handler that was never registered, so that case is caught.
     */
    @Override
    public void onDestroy() {
        unregisterScreenModeReceiver();
        super.onDestroy();
        logEvent("onDestroy: ");
        isServiceRunning = false;
        isNotificationShown = false;

        if (null != mBus) {
            try {
                mBus.unregister(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        stopCounter();
        cancelDelay();
        hideNotification();
    }

    private void hideNotification() {
        new NotificationUtils(getApplication()).getManager().cancel(TIME_COUNT_NOTIFICATION_ID);
    }

    /**
     * A null intent does nothing. A null action, an unknown action or START_NO_COUNT only checks
     * the queue, while START and STOP run the counter methods before the queue check.
     */
    private void onHandleIntent(Intent intent) {
        logEvent("onHandleIntent: %s", intent);

        if (null != intent) {
            String action = intent.getAction();

            if (null == action) {
                checkDelayedAction();
                return;
            }

            if (action.equals(ACTION_START)) {
                startCounter();
            } else if (action.equals(ACTION_STOP)) {
                stopCounter();
            }

            checkDelayedAction();
        }
    }

    /**
     * Only the most recent delayed task survives, because any pending one is cancelled first. It
     * also calls dropValues, so the count baseline restarts from now. The task runs on the
     * DelayTime timer thread, not the main thread.
     */
    private void postWithDelay(DelayInterface delayInterface, int delay) {
        cancelDelay();

        if (null == mDelayTimer) {
            dropValues();
            mDelayTimer = new Timer("DelayTime");
            mDelayTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    delayInterface.delayMethod();
                }
            }, delay);
        }
    }

    private void cancelDelay() {
        if (null != mDelayTimer) {
            mDelayTimer.cancel();
            mDelayTimer = null;
        }
    }

    /**
     * Single-method callback for postWithDelay, supplied as lambdas.
     */
    private interface DelayInterface {
        void delayMethod();
    }

    /**
     * Logs only for the free version, and any exception from reading the preference is ignored.
     * The static variant below serves the static helpers, which have no service instance.
     */
    private void logEvent(String format, Object... args) {
        try {
            if (PrefUtils.isFreeVersion(getApplicationContext())) {
                Timber.d(format, args);
            }
        } catch (Exception ignore) {
            // skip
        }
    }

    private static void logEvent(Context context, String format, Object... args) {
        try {
            if (PrefUtils.isFreeVersion(context)) {
                Timber.d(format, args);
            }
        } catch (Exception ignore) {
            // skip
        }
    }

}
