/*
 * Runs a VPN for the SmokeV2 engine as a foreground service, driven by start intents and
 * notification buttons. onStartCommand sends each intent either to handleConnect, which marks the
 * connection as wanted and starts run() on a new thread, or to handleDisconnect, which sets
 * reconnect preferences and alarms, stops the engine and stops the service. run() installs a
 * status callback that copies engine states into smokeV2Status and NetworkManager, then starts the
 * engine after a short delay. The overridden hooks build the tun interface so that listed IPv4
 * ranges stay outside it, protect sockets and store log lines. Otto bus events keep the ongoing
 * notification in step with the connection, and the static flags connected, isVpnRunning and
 * isServiceRunning are visible across the process.
 */
package com.jaltatec.wasel.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jaltatec.smoke2library.SmokeOptions;
import com.jaltatec.smoke2library.SmokeV2;
import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.database.LogsTable;
import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.ProxyAppsManager;
import com.jaltatec.wasel.pojo.app_info.AppInfo;
import com.jaltatec.wasel.pojo.events.StatusRequestEvent;
import com.jaltatec.wasel.pojo.events.UpdateViewEvent;
import com.jaltatec.wasel.ui.home.HomeActivity;
import com.jaltatec.wasel.ui.home.connect.ConnectionFragment;
import com.jaltatec.wasel.uni_prefs.AppPreferencesSource;
import com.jaltatec.wasel.utils.AlarmHelper;
import com.jaltatec.wasel.utils.NotificationUtils;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;
import com.jaltatec.wasel.utils.Utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class SmokeV2VpnService extends SmokeV2 implements Runnable {

    /**
     * onStartCommand and onBind compare incoming actions against these strings, and notification
     * buttons send them back to this service.
     */
    private static final String ALWAYS_SHOW_NOTIFICATION = Settings.getActionAlwaysShowNotification();
    private static final String DISCONNECT_VPN = Settings.getActionDisconnectVpn();
    private static final String STOP_VPN = Settings.getActionStopVpn();
    private static final String CONNECT_VPN = Settings.getActionConnectVpn();
    private static final String STOP_SERVICE = Settings.getActionStopService();
    private static final String START_SERVICE = Settings.getActionStartService();

    /**
     * onStartCommand and handleDisconnect read these extra keys. A missing extra counts as false
     * for the first two and as true for the notification flag.
     */
    public static final String SMOKE_V2_VPN_SERVICE_CLOSE_WITH_RECONNECT = "SmokeV2VpnService_close_with_reconnect";
    public static final String SMOKE_V2_VPN_SERVICE_CONNECT_ACTION = "SmokeV2VpnService_connect_action";
    public static final String SMOKE_V2_VPN_SERVICE_DESTROY_NOTIF_LEFT = "SmokeV2VpnService_destroy_notif_left";

    private ParcelFileDescriptor mParcelFileDescriptor;
    private UpdateViewEvent mLastEvent;

    /**
     * handleConnect sets this to true and handleDisconnect sets it to false. The delayed start in
     * run() goes ahead only while it is true, so a disconnect that arrives within the 700 ms delay
     * keeps StartSmoke from being called.
     */
    public static boolean connected = false;
    /**
     * Becomes true only when an UpdateViewEvent reports the connected state, and onDestroy clears
     * it.
     */
    public static boolean isVpnRunning = false;
    public static boolean isServiceRunning = false;
    /**
     * This is static so the value handleDisconnect reads from the intent is still there when
     * onDestroy runs. Nothing else writes it, so the value also carries over to later instances of
     * the service.
     */
    private static boolean isShowNotificationAfterDestroy = true;

    @Inject
    Bus mBus;

    @Inject
    NetworkManager mNetworkManager;

    private enum SmokeV2Status {
        DISCONNECTED, CONNECTING, CONNECTED
    }

    /**
     * This value is the id of the foreground notification and the request code of the home
     * PendingIntent. showOnlyNotification posts and cancels under the same literal, so the two
     * notifications replace each other.
     */
    private static final int NOTIFICATION_CHANNEL_ID = 1234512345;

    private VpnStatus.ConnectionStatus mConnectionStatus = VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED;
    /**
     * Only the status callback installed in run() writes this. run() and its scheduled start read
     * it, so StartSmoke is called only while the engine reports DISCONNECTED.
     */
    private SmokeV2Status smokeV2Status = SmokeV2Status.DISCONNECTED;
    /**
     * Runs posted work on the main thread. run() uses it to set the reconnect alarm after a delay.
     */
    private Handler mDropHandler = new Handler(Looper.getMainLooper());
    /**
     * Clears the cached event so onStatusRequested stops replaying it, then disconnects through
     * NetworkManager. onDestroy removes it from the handler.
     */
    private Runnable mDropRunnable = () -> {
        mLastEvent = null;
        Timber.d("SmokeV2Service: Drop runnable");
        disconnect();
    };

    private final IBinder mBinder = new LocalSmokeV2Binder();

    public class LocalSmokeV2Binder extends Binder {
        public SmokeV2VpnService getService() { // Can used only with local service
            return SmokeV2VpnService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only a bind with the START_SERVICE action gets the local binder, which hands out this
        // instance. Any other action, including none, goes to the SmokeV2 base implementation.
        Timber.d("onBind VPN service");
        String action = intent.getAction();
        if (action != null && action.equals(START_SERVICE))
            return mBinder; // Local Android binder
        else
            return super.onBind(intent);
    }

    public static void postIntent(Context context, Intent intent) {
        try {
            // Any exception from the start request is thrown away, so callers get no sign that the
            // service did not start.
            ContextCompat.startForegroundService(context, intent);
        } catch (Exception ignore) {
        }
    }

    public SmokeV2VpnService() {
        super();
        // Injection runs in the constructor, so mBus and mNetworkManager are set before onCreate.
        // App.getInstance() must already be available at that point.
        App.getInstance().component().inject(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("SmokeV2VpnService: onCreate()");
        isServiceRunning = true;
        // A service started through startForegroundService must call startForeground promptly, and
        // showNotification does that. This happens before any connect or disconnect command is
        // handled.
        showNotification(getString(R.string.notifcation_title_notconnect),
                getString(R.string.notifcation_title_notconnect), System.currentTimeMillis(), VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED, "", null);

        // Registering is what lets updateViews and onStatusRequested receive bus events. onDestroy
        // unregisters.
        if (mBus != null)
            mBus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The checks run in this order, and every path returns START_NOT_STICKY, so the system
        // does not restart the service after killing it. A null intent, or an unknown action with
        // no extras, does nothing.
        if (intent != null && DISCONNECT_VPN.equals(intent.getAction())) {
            Timber.d("SmokeV2VpnService: onStartCommand(),  isConnectAction = false");
            handleDisconnect(intent, false);
            return START_NOT_STICKY;
        }
        if (intent != null && CONNECT_VPN.equals(intent.getAction())) {
            Timber.d("SmokeV2VpnService: onStartCommand(),  isConnectAction = true");
            handleConnect(intent);
            return START_NOT_STICKY;
        }
        // Any intent with extras lands here before the START_SERVICE and STOP_SERVICE checks, so
        // the connect extra alone decides. For example, a START_SERVICE intent that carries extras
        // without SMOKE_V2_VPN_SERVICE_CONNECT_ACTION set to true is handled as a disconnect.
        if (intent != null && intent.getExtras() != null) {
            boolean isConnectIntentExtras = intent.getExtras().getBoolean(SMOKE_V2_VPN_SERVICE_CONNECT_ACTION, false);
            boolean closeWithReconnect = intent.getExtras().getBoolean(SMOKE_V2_VPN_SERVICE_CLOSE_WITH_RECONNECT, false);
            Timber.d("SmokeV2VpnService: onStartCommand(),  isConnectExtras = %s", isConnectIntentExtras);
            if (isConnectIntentExtras) {
                handleConnect(intent);
            } else {
                handleDisconnect(intent, closeWithReconnect);
            }

            return START_NOT_STICKY;
        }
        if (intent != null && START_SERVICE.equals(intent.getAction())) {
            Timber.d("SmokeV2VpnService: onStartCommand(),  isConnectAction = true");
            handleConnect(intent);
            return START_NOT_STICKY;
        }
        if (intent != null && STOP_SERVICE.equals(intent.getAction())) {
            Timber.d("SmokeV2VpnService: onStartCommand(),  isConnectAction = false");
            handleDisconnect(intent, false);
        }

        return START_NOT_STICKY;
    }

    private void handleConnect(Intent intent) {
        // Both the reconnect preference and the static connected flag are set before the thread
        // starts, so run() sees the connection as wanted.
        showNotification(getString(R.string.start_vpn_title, ""),
                getString(R.string.start_vpn_ticker, ""),
                0, VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET, "", null);

        VpnService.prepare(this);
        PrefUtils.setNeedReconnect(this, true);
        connected = true;
        new Thread(this).start();

    }

    /**
     * With closeWithReconnect true, the reconnect preference stays set and a repeating reconnect
     * alarm is started. With false, the preference is cleared and the alarm is cancelled. The
     * intent is read for the notification extra, so it must not be null; every caller in
     * onStartCommand passes a non-null intent.
     */
    private void handleDisconnect(Intent intent, boolean closeWithReconnect) {
        NotificationUtils notificationUtils = new NotificationUtils(getApplication());
        showNotification(getString(R.string.notifcation_title_notconnect),
                getString(R.string.notifcation_title_notconnect), System.currentTimeMillis(), VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED, "", null);
        PrefUtils.setNeedReconnect(this, closeWithReconnect);
        if (closeWithReconnect) {
            AlarmHelper.setRepeatAmForReconnect(this);
        } else AlarmHelper.cancelRepeatAmForReconnect(this);

        connected = false;

        // The not-connected notification posted through startForeground is cancelled here and then
        // removed by stopForeground(true). Any notification left after shutdown comes from
        // onDestroy instead.
        notificationUtils.getManager().cancel(com.jaltatec.wasel.services.SmokeV2VpnService.NOTIFICATION_CHANNEL_ID);
        // A missing extra means true, so onDestroy posts the dismissible disconnected notification
        // unless the sender passed false.
        isShowNotificationAfterDestroy = intent.getBooleanExtra(SMOKE_V2_VPN_SERVICE_DESTROY_NOTIF_LEFT, true);
        Timber.d("SmokeV2VpnService: StopSmoke");
        // The engine is stopped before the service stops itself, and onDestroy calls StopSmoke
        // again.
        StopSmoke();
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void run() {
        Timber.d("SmokeV2VpnService: run(){StartSmoke()}");

        // When no options are set on this instance, the ones last saved in preferences are used.
        if (options == null) {
            SmokeOptions lastOptions = PrefUtils.getSmokeV2LastOptions(this);
            if (lastOptions != null) {
                options = lastOptions;
                Timber.d("SmokeV2VpnService: run(): savedOptions: %s", lastOptions.toString());
            }
        }

        // Status codes: 0 - disconnected, 1 - connecting, anything else - connected
        options.status_callback = status -> {
            if (status == 0) {
                Timber.d("SmokeV2VpnService status: DISCONNECTED");
                LogsTable.getInstance().insertLog(getApplicationContext(), 0, "");
                smokeV2Status = SmokeV2Status.DISCONNECTED;
                mNetworkManager.smokeV2Disconnected();
            } else if (status == 1) {
                Timber.d("SmokeV2VpnService status: CONNECTING...");
                smokeV2Status = SmokeV2Status.CONNECTING;
                mNetworkManager.smokeV2Connecting();
            } else {
                Timber.d("SmokeV2VpnService status: CONNECTED");
                String opts = "";
                if (App.SMOKE_LOG_ENABLED)
                    opts = options.toString();
                LogsTable.getInstance().insertLog(getApplicationContext(), 1, opts);
                smokeV2Status = SmokeV2Status.CONNECTED;
                mNetworkManager.smokeV2Connected();
            }
        };

        // For non-free users, the reconnect alarm is started 5000 ms later if the connection is
        // wanted and the engine is still DISCONNECTED. The state is checked now, not when the
        // delayed task runs.
        int delay = 5000;
        if (!PrefUtils.isFreeVersion(this)) {
            if (connected && smokeV2Status == SmokeV2Status.DISCONNECTED) {
                mDropHandler.postDelayed(() -> {
                    AlarmHelper.setRepeatAmForReconnect(this);
                }, delay);
            }
        }
        // A single-thread scheduler delays StartSmoke by 700 ms and checks connected and the
        // engine status again at that moment. Under the default policy, shutdown() does not cancel
        // the scheduled task; it only lets the thread end once the task has run.
        ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

        worker.schedule( () -> {
            if (connected && smokeV2Status == SmokeV2Status.DISCONNECTED) {
                Timber.d("SmokeV2VpnService: StartSmoke");
                StartSmoke(options);
            }
        }, 700, TimeUnit.MILLISECONDS);
        worker.shutdown();

    }

    @Override
    public int establishTunnel(String ip, String excludedRoute, int mtu) {

        Timber.d("SmokeV2VpnService: establishTunnel(), ip = %s, excludedRoute = %s, mtu = %s", ip, excludedRoute, mtu);

        // The tunnel uses the engine-supplied address with a /30 prefix and the given MTU. It
        // leaves out the apps ProxyAppsManager lists as excluded and routes all IPv4 traffic
        // except the excluded ranges.
        Builder builder = new Builder();
        ProxyAppsManager proxyAppsManager = new ProxyAppsManager(this, new AppPreferencesSource(PrefUtils.getPreferences(this)));

        try {
            // The loop sits inside one try, so the first app that cannot be excluded, such as a
            // package that is not installed, ends the loop. The tunnel is still built with the
            // apps added so far.
            for (AppInfo appInfo : proxyAppsManager.getExcludedProxyApps()) {
                builder.addDisallowedApplication(appInfo.getPkgName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isTunRoute = true;
        try {
            // Routes are separated by newlines, spaces or tabs. If the first token is empty, as
            // with an empty string or one that starts with whitespace, only the default route is
            // added. A null string throws, and the catch below adds the default route.
            String[] routesList = excludedRoute.split("[\n \t]");
            if (routesList.length > 0) {
                if (routesList[0] == null || routesList[0].isEmpty()) {
                    isTunRoute = false;
                    builder = builder.addRoute("0.0.0.0", 0); // Default route if empty excludedRoutes
                }
                if (isTunRoute) {
                    List<int[]> excludedList = new ArrayList<>();
                    for (String r : routesList) {
                        if (r.equals(""))
                            continue;
                        String[] parts = (r + (r.split("/").length == 1 ? "/32" : "")).split("/");
                        excludedList.add(new int[]{Utils.byteArrayToInt(InetAddress.getByName(parts[0]).getAddress()), Integer.parseInt(parts[1])});
                    }
                    Set<String> addedRoutes = new HashSet<>();
                    for (int[] excRoute : excludedList) {
                        int ipMaskRouteItem = excRoute[0];
                        int maskRouteItem = excRoute[1];
                        int startMaskRouteItem = 1;
                        int lastMaskRouteItem = maskRouteItem;
                        // Route the sibling subnet at every prefix length, split around the other excluded routes, so that every excluded route stays outside the tunnel
                        for (int mask = startMaskRouteItem; mask <= lastMaskRouteItem; mask++) {
                            int shiftBitMask = 0xffffffff << (32 - mask);
                            int ipToRouteBuild = ipMaskRouteItem;
                            ipToRouteBuild ^= 1 << (32 - mask);
                            ipToRouteBuild &= shiftBitMask;
                            addRouteOutside(builder, ipToRouteBuild, mask, excludedList, addedRoutes);
                        }
                    }
                }
            } else {
                builder = builder.addRoute("0.0.0.0", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            builder = builder.addRoute("0.0.0.0", 0); // Default route if empty excludedRoutes
        }

        try {
            // If dns_list is null or an address is rejected, the catch adds one fixed fallback
            // server after the servers already added.
            for (int i = 0; i < options.dns_list.length; i++)
                builder = builder.addDnsServer(options.dns_list[i]);
        } catch (Exception e) {
            e.printStackTrace();
            builder = builder.addDnsServer("8.8.8.8");
        }

        mParcelFileDescriptor = builder.addAddress(ip, 30)
                .setMtu(mtu)
                .establish();

        // detachFd hands the descriptor to the caller. From here mParcelFileDescriptor no longer
        // owns it, so closing that object does not close the tunnel. Without VPN consent establish
        // gives no tunnel, and the engine gets -1.
        return mParcelFileDescriptor != null ? mParcelFileDescriptor.detachFd() : -1;
    }

    private void addRouteOutside(Builder builder, int ip, int mask, List<int[]> excluded, Set<String> added) throws Exception {
        for (int[] exc : excluded) {
            int common = Math.min(mask, exc[1]);
            // Java uses only the low five bits of an int shift distance, so shifting by 32 would
            // give all ones. A zero common prefix therefore needs an explicit zero mask, which
            // makes every address count as overlapping.
            int commonBits = common == 0 ? 0 : 0xffffffff << (32 - common);
            if (((ip ^ exc[0]) & commonBits) != 0)
                continue;
            if (exc[1] <= mask)
                return;
            addRouteOutside(builder, ip, mask + 1, excluded, added);
            // Setting the bit just below the current prefix gives the upper half. mask is never 32
            // here, because at 32 every overlapping range has exc[1] <= mask and the method
            // returns first.
            addRouteOutside(builder, ip | (1 << (31 - mask)), mask + 1, excluded, added);
            return;
        }
        if (added.add(ip + "/" + mask))
            builder.addRoute(Inet4Address.getByAddress(Utils.intToByteArray(ip)), mask);
    }

    private void closeTunnel() {
        try {
            mParcelFileDescriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void protectSocket(int sock) {
        Timber.d("SmokeV2VpnService: protectSocket(), sock = %s", sock);
        // protect makes traffic on this socket bypass this VPN instead of being routed back into
        // it.
        protect(sock);

    }

    @Override
    public void smokeV2Log(String msg) {
        Timber.d("SmokeV2VpnService: smokeV2Log() = %s", msg);
        // Every message goes to Timber, but it is stored in LogsTable, with type 2, only when
        // SMOKE_LOG_ENABLED is set.
        if (App.SMOKE_LOG_ENABLED)
            LogsTable.getInstance().insertSmokeLog(getApplicationContext(), 2, "SmokeV2: " + msg);
    }

    @Override
    public void onDestroy() {
        // Cleanup order: flags and the cached event are reset, and the disconnected notification
        // is posted unless a disconnect intent turned it off. Then the connected preference is
        // cleared, the bus registration is dropped, disconnection is reported, the engine is
        // stopped and the shutdown is broadcast.
        super.onDestroy();
        Timber.i("onDestroy SmokeV2VpnService");
        isServiceRunning = false;
        isVpnRunning = false;
        mLastEvent = null;
        mDropHandler.removeCallbacks(mDropRunnable);
        if (isShowNotificationAfterDestroy) {
            showOnlyNotification(getString(R.string.state_disconnected),
                    getString(R.string.connect), CONNECT_VPN);
        }
        PrefUtils.setConnected(this, false);
        if (mBus != null) {
            try {
                mBus.unregister(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        try {
            // Calling the callback with 0 runs its DISCONNECTED branch directly. The log row and
            // NetworkManager.smokeV2Disconnected therefore happen here without waiting for the
            // engine to report.
            if (options != null && options.status_callback != null)
                options.status_callback.SmokeStatusChanged(0);
        } catch (Exception e) {
            Timber.e(e);
        }
        StopSmoke();
        flushUser();
    }

    @Subscribe
    public void onStatusRequested(StatusRequestEvent event) {
        Timber.d("onStatusRequested: ");
        // Replays the last cached view event to whoever asks. Nothing is posted before the first
        // event, or after the drop runnable or onDestroy clears the cache.
        if (mBus != null && mLastEvent != null)
            mBus.post(mLastEvent);
    }

    @Subscribe
    public void updateViews(UpdateViewEvent event) {
        // Level 100 events are neither cached nor shown.
        if (event.getLevel() == 100) return;
        mLastEvent = event;
        // The connected state is matched ignoring case, the disconnected state exactly, and
        // connecting by a fixed English substring. Anything else is judged by NetworkManager's
        // status, where a connecting state gets an abort button that sends DISCONNECT_VPN. Each
        // branch posts the foreground notification again through showNotification.
        if (event.getStatus().equalsIgnoreCase(getString(R.string.state_connected))) {
            isVpnRunning = true;
            showNotification(event.getStatus(),
                    "",
                    0, VpnStatus.ConnectionStatus.LEVEL_CONNECTED,
                    getString(R.string.disconnect),
                    DISCONNECT_VPN);
        } else if (event.getStatus().equals(getString(R.string.state_disconnected))) {
            showNotification(event.getStatus(),
                    "",
                    0, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED,
                    getString(R.string.connect),
                    CONNECT_VPN);
        } else if (event.getStatus().contains("Connecting to VPN")) {
            showNotification(event.getStatus(),
                    "",
                    0, VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
                    "",
                    null);
        } else {
            if (mNetworkManager.getConnectionStatus() == VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED) {
                showNotification(event.getStatus(),
                        "",
                        0, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED,
                        getString(R.string.connect),
                        CONNECT_VPN);
            } else {
                showNotification(event.getStatus(),
                        "",
                        0, VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
                        getString(R.string.abort_connection),
                        DISCONNECT_VPN);
            }
        }
    }

    /**
     * Called from onDestroy, this posts a plain, dismissible notification without startForeground.
     * If the time-over notification was already shown, it cancels that id instead. disconnectVpn
     * is the action the button sends back to this service, and null leaves the button out.
     */
    private void showOnlyNotification(String status, String action, String disconnectVpn) {
        NotificationUtils notificationUtils = new NotificationUtils(App.getAppContext());

        if (!PrefUtils.isTimeOverNotificationShown(getApplicationContext())) {
            String name = PrefUtils.getSmokeV2LastSelectedServer(App.getAppContext());
            NotificationCompat.Builder notification = notificationUtils.getAndroidChannelNotification(name != null ?
                    getString(R.string.notifcation_smoke_v2_title, name) : getString(R.string.notifcation_title_notconnect), status);

            notification.setOnlyAlertOnce(true);
            notification.setOngoing(false);
            notification.setAutoCancel(false);
            notification.setContentIntent(getHomePendingIntent());
            notification.setSmallIcon(Utils.getIconByConnectionStatus(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED));
            notification.setColor(ContextCompat.getColor(getApplicationContext(), Utils.getIconColorByConnectionStatus(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED)));

            if (disconnectVpn != null) {
                Intent disconnectVPN = new Intent(App.getAppContext(), SmokeV2VpnService.class);
                disconnectVPN.setAction(disconnectVpn);
                notification.addAction(0, action, PendingIntent.getService(App.getAppContext(), 0, disconnectVPN, PendingIntent.FLAG_MUTABLE));
            }

            notificationUtils.getManager().notify(1234512345, notification.build());
        } else {
            notificationUtils.getManager().cancel(1234512345);
        }
    }

    /**
     * The title names the last selected server when one is saved. A when of 0 keeps the default
     * timestamp, an empty title sets no ticker, and a null actionCommand leaves the button out.
     */
    private void showNotification(String msg, String title, long when, VpnStatus.ConnectionStatus level, String actionName, String actionCommand) {
        NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
        int icon = Utils.getIconByConnectionStatus(level);
        String name = PrefUtils.getSmokeV2LastSelectedServer(App.getAppContext());
        NotificationCompat.Builder notification = notificationUtils.getAndroidChannelNotification(name != null ? getString(R.string.notifcation_smoke_v2_title, name) : getString(R.string.notifcation_title_notconnect), msg);
        notification.setOnlyAlertOnce(true);
        notification.setOngoing(true);
        notification.setContentIntent(getHomePendingIntent());
        notification.setSmallIcon(icon);
        notification.setColor(ContextCompat.getColor(getApplicationContext(), Utils.getIconColorByConnectionStatus(level)));

        if (when != 0) {
            notification.setWhen(when);
        }
        if (title != null && !title.equals("")) {
            notification.setTicker(title);
        }

        if (actionCommand != null) {
            Intent intent = new Intent(getApplicationContext(), SmokeV2VpnService.class);
            intent.setAction(actionCommand);
            notification.addAction(0, actionName, PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE));
        }
        // The old notification with this id is cancelled first, then startForeground posts the new
        // one. On API levels above TIRAMISU, the system-exempted foreground type is passed.
        notificationUtils.getManager().cancel(NOTIFICATION_CHANNEL_ID);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
            startForeground(NOTIFICATION_CHANNEL_ID, notification.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED);
        else startForeground(NOTIFICATION_CHANNEL_ID, notification.build());
    }

    private PendingIntent getHomePendingIntent() {
        Intent resultIntent = new Intent(getBaseContext(), HomeActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        resultIntent.putExtra("arg_notification", true);
        // FLAG_UPDATE_CURRENT makes the pending intent under this request code carry the latest
        // extras. REORDER_TO_FRONT brings an existing HomeActivity to the front.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, NOTIFICATION_CHANNEL_ID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        return resultPendingIntent;
    }

    private void flushUser() {
        Intent intent = new Intent(Settings.getActionVpnStatus());
        intent.putExtra("service_disconnected", true);
        intent.putExtra(ConnectionFragment.EXTRA_CONNECTION_STATUS, true);
        // A local broadcast reaches only receivers in this process. Both extras are set to true to
        // report that the service went down.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        Timber.d("onDestroy SmokeV2VpnService: send broadcast");
    }



    /**
     * mDropRunnable calls this, and bound clients can reach it through LocalSmokeV2Binder. It
     * passes the saved reconnect preference on to NetworkManager, then clears the connected
     * preference.
     */
    public void disconnect() {
        boolean hasReconnect = PrefUtils.getNeedReconnect(App.getAppContext());
        Timber.d("SmokeV2Service.disconnect, hasReconnect = %s", hasReconnect);
        mNetworkManager.closeSmokeV2Connection("service:disconnect", hasReconnect);
        PrefUtils.setConnected(App.getAppContext(), false);
    }

}
