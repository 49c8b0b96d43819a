package com.jaltatec.wasel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.receivers.ConnectionManager;
import com.jaltatec.wasel.receivers.ConnectionStateReceiver;
import com.jaltatec.wasel.services.SmokeV2VpnService;
import com.jaltatec.wasel.ui.home.connect.ConnectionViewModel;
import com.jaltatec.wasel.ui.home.connect.ConnectionViewModel.Status;
import com.jaltatec.wasel.ui.home.server_list.ServersViewModel;
import com.jaltatec.wasel.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * An unreachable server through ConnectionViewModel, NetworkManager and SmokeV2VpnService with
 * the engine stand-in, the reconnect rule that ConnectionWorker runs (ConnectionManager), and a
 * dropped connection that arms the reconnect alarm and is reopened, where a user's disconnect is not.
 * HomeFlowTest connects and disconnects from the main button.
 * StartHost plays the system's part: it runs the services the app starts and stops.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionFlowTest {
    private static final String SERVER = "NL-1"; // smoke v2 on 18082, which the back end stand-in holds open

    private final StartHost host = new StartHost();
    private final Context context = host.app;

    @Before
    public void setUp() throws Exception {
        ShadowVpnService.setPrepareResult(null); // the user has given VPN consent
        shadowOf(host.app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE);
        paidAccountWithServers(context);
    }

    @After
    public void tearDown() {
        for (String name : new ArrayList<>(host.services.keySet())) host.stopService(name);
    }

    /**
     * A paid account, as after logging in (the paid period set by the test), the server lists from
     * the back end stand-in, the primary anchor, as the app loads them (ServersViewModel; a paid
     * account's load includes the smoke v2 list), and SERVER chosen for smoke v2.
     */
    static void paidAccountWithServers(Context context) throws Exception {
        BackendServer.start();
        String email = UUID.randomUUID() + "@example.com";
        AccountFlowTest.register(email, "secret");
        PrefUtils.setUsername(context, email);
        PrefUtils.setPassword(context, "secret");
        PrefUtils.setFreeVersion(context, false);
        PrefUtils.setUserDate(context, "01.01.2100");
        ParentServerTable.getInstance().insert(context, "http://127.0.0.1:" + BackendServer.port(), true);
        List<Boolean> ready = new ArrayList<>();
        ServersViewModel servers = new ServersViewModel();
        servers.getIsReady().observeForever(ready::add);
        servers.fullReloadServersWithLastAnchor();
        for (int i = 0; i < 200 && ready.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(List.of(true), ready);
        PrefUtils.setUseSmokeV2(context, true);
        PrefUtils.setIsFastest(context, false);
        PrefUtils.setSelectedServer(context, SERVER);
    }

    private void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            host.system();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NetworkManager networkManager() {
        return App.getInstance().component().networkManager();
    }

    @Test
    public void unreachableServerEndsDisconnected() throws Exception {
        PrefUtils.setSelectedServer(context, "JP-1"); // on 18089, where nothing listens
        ConnectionViewModel viewModel = new ConnectionViewModel();
        List<Status> statuses = new ArrayList<>();
        viewModel.getStatus().observeForever(s -> statuses.add(s.status));

        viewModel.mainButtonClicked(context, false);
        runUntil(() -> statuses.contains(Status.CONNECTING)
                && statuses.get(statuses.size() - 1) == Status.DISCONNECTED);

        assertEquals(Status.DISCONNECTED, statuses.get(statuses.size() - 1));
        assertFalse(statuses.contains(Status.CONNECTED));
        assertEquals(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED, networkManager().getConnectionStatus());
        assertFalse(SmokeV2VpnService.isVpnRunning);
    }

    @Test
    public void workerReconnectsPaidUserWhenNetworkIsBack() throws Exception {
        PrefUtils.setNeedReconnect(context, true);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A free user without screen reconnect is not reconnected.
        PrefUtils.setFreeVersion(context, true);
        ConnectionManager.handleConnectivityChange(context, networkManager(), connectivity);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host.app).getNextStartedService());

        // A paid user with reconnect enabled is.
        PrefUtils.setFreeVersion(context, false);
        ConnectionManager.handleConnectivityChange(context, networkManager(), connectivity);
        Intent[] started = new Intent[1];
        for (int i = 0; i < 100 && started[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started[0] = shadowOf(host.app).getNextStartedService();
        }
        assertNotNull(started[0]);
        assertEquals(SmokeV2VpnService.class.getName(), started[0].getComponent().getClassName());
        assertEquals(com.jaltatec.wasel.utils.Settings.getActionConnectVpn(), started[0].getAction());
    }

    /** The engine's status and the service's event (posted to the main thread after it) both say connected. */
    private boolean connected() {
        return networkManager().getConnectionStatus() == VpnStatus.ConnectionStatus.LEVEL_CONNECTED && SmokeV2VpnService.isVpnRunning;
    }

    @Test
    public void droppedConnectionIsReconnectedAndAUserDisconnectIsNot() throws Exception {
        ConnectionViewModel viewModel = new ConnectionViewModel();
        viewModel.mainButtonClicked(context, false);
        runUntil(this::connected);
        assertTrue(connected());

        // The network drops: ConnectionManager (run as ConnectionWorker runs it) closes the tunnel.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        ConnectionManager.handleConnectivityChange(context, networkManager(), connectivity);
        runUntil(() -> !SmokeV2VpnService.isServiceRunning);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm reconnect = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(ConnectionStateReceiver.class.getName(), shadowOf(reconnect.operation).getSavedIntent().getComponent().getClassName());

        // The network is back and the alarm's check (ConnectionWorker runs ConnectionManager) connects again.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        ConnectionManager.handleConnectivityChange(context, networkManager(), connectivity);
        runUntil(this::connected);
        assertTrue(connected());

        // The user disconnects from the main button: nothing is armed to reconnect.
        viewModel.mainButtonClicked(context, false);
        runUntil(() -> !SmokeV2VpnService.isServiceRunning);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertFalse(PrefUtils.getNeedReconnect(context));
    }
}
