/*
 * Robolectric tests that start from a paid account whose server lists come from the local
 * BackendServer. They fire the system broadcasts and tile clicks the app reacts to, then check
 * what its receivers and services did: the connection status held by NetworkManager, preferences
 * such as connected and disconnected, and the service starts the app asked for, read from the
 * shadow application's queue. Waiting alternates idling the main looper with sleeping, since some
 * of the work runs on other threads or is delayed by WorkManager.
 */
package com.jaltatec.wasel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.service.quicksettings.Tile;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.receivers.ConnectionStateReceiver;
import com.jaltatec.wasel.receivers.TimeCountService;
import com.jaltatec.wasel.services.BatterySavingModeService;
import com.jaltatec.wasel.services.BvpnTileService;
import com.jaltatec.wasel.services.SmokeV2VpnService;
import com.jaltatec.wasel.ui.home.connect.ConnectionViewModel;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The receivers, services, worker and tile as the system triggers them in the started app: its
 * broadcasts (airplane mode, connectivity, screen, the app's own load-time action) and the tile's
 * clicks (ConnectionFlowTest follows the reconnect alarm). StartHost runs what the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private final StartHost host = new StartHost();
    private final Context context = host.app;

    @Before
    public void setUp() throws Exception {
        ShadowVpnService.setPrepareResult(null); // the user has given VPN consent
        shadowOf(host.app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE);
        // Reuses ConnectionFlowTest's setup, so every test here begins with a registered, paid
        // account, loaded server lists and a smoke v2 server selected.
        ConnectionFlowTest.paidAccountWithServers(context);
    }

    @After
    public void tearDown() {
        // The key set is copied first because stopService changes host.services while the loop
        // runs; stopping every service keeps state from carrying into the next test.
        for (String name : new ArrayList<>(host.services.keySet())) host.stopService(name);
    }

    /** The set-up account stays paid or becomes free (its paid period is kept). */
    private void paid(boolean paid) {
        PrefUtils.setFreeVersion(context, !paid);
    }

    private NetworkManager networkManager() {
        return App.getInstance().component().networkManager();
    }

    private void runUntil(long ms, BooleanSupplier done) throws InterruptedException {
        // Polls until done is true or ms of wall-clock time have passed. Each pass advances the
        // main looper's clock by 50 ms and sleeps 50 ms so background threads can post their
        // results, and the final idle runs whatever they posted on the last pass.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next service start the app asked for, of the given class, or null. */
    private Intent startedService(Class<?> type) {
        Intent intent;
        // Drains the queue of started services in order, dropping starts of other classes. A later
        // call therefore never sees an intent that an earlier call passed over.
        while ((intent = shadowOf(host.app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    private Intent awaitStartedService(Class<?> type, long ms) throws InterruptedException {
        Intent[] found = new Intent[1];
        // The one-element array carries the match out of the lambda, which may assign only to
        // elements of an effectively final variable.
        runUntil(ms, () -> (found[0] = startedService(type)) != null);
        return found[0];
    }

    private void airplaneMode(boolean on) {
        // The global airplane flag is written before the broadcast, so a receiver that reads the
        // setting rather than the extra sees the new state; idling then delivers the broadcast.
        android.provider.Settings.Global.putInt(context.getContentResolver(),
                android.provider.Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
        context.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", on));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void airplaneModeOnStopsTheConnectionAndTheFreeTimer() {
        paid(false);
        PrefUtils.setConnected(context, true);
        // Marks the tunnel connected in NetworkManager without starting one, so the test checks
        // only the stop path.
        networkManager().setConnectionStatus(VpnStatus.ConnectionStatus.LEVEL_CONNECTED);

        airplaneMode(true);

        // The stop broadcast reached VPNThreadCommandReceiver, which stopped the tunnel.
        assertEquals(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED, networkManager().getConnectionStatus());
        assertFalse(PrefUtils.isConnected(context));
        // The airplane switch must also ask TimeCountService to stop, through ACTION_STOP.
        Intent timer = startedService(TimeCountService.class);
        assertNotNull(timer);
        assertEquals(TimeCountService.ACTION_STOP, timer.getAction());
    }

    @Test
    public void airplaneModeOffReconnectsOnlyAPaidAccount() throws Exception {
        paid(false);
        airplaneMode(false);
        // For the free account no connect is asked for within 1.5 s; the paid account is given up
        // to 5 s.
        assertNull(awaitStartedService(SmokeV2VpnService.class, 1500));

        paid(true);
        airplaneMode(false);
        Intent connect = awaitStartedService(SmokeV2VpnService.class, 5000);
        assertNotNull(connect);
        assertEquals(Settings.getActionConnectVpn(), connect.getAction());
    }

    @Test
    public void lostConnectionIsRetriedByTheWorker() throws Exception {
        // The system creates the manifest's providers when the app starts: WorkManager's initializer.
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        PrefUtils.setNeedReconnect(context, true);

        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        List<WorkInfo> work = WorkManager.getInstance(context)
                .getWorkInfosForUniqueWork(ConnectionStateReceiver.CONNECTION_WORK).get();
        // The broadcast enqueues exactly one job under the unique work name, and its later connect
        // is looked for in up to 30 s of polling.
        assertEquals(1, work.size());
        // The worker waits 10 s, then checks the network and reconnects.
        Intent connect = awaitStartedService(SmokeV2VpnService.class, 30000);
        assertNotNull(connect);
        assertEquals(Settings.getActionConnectVpn(), connect.getAction());
    }

    @Test
    public void batterySavingServiceDisconnectsOnScreenOffAndReconnectsOnScreenOn() throws Exception {
        PrefUtils.setDisconnectEnabled(context, true);
        // Starting or stopping the service follows the disconnect preference; host.system() then
        // runs, as the system would, the start or stop that was asked for.
        BatterySavingModeService.updateBatterySavingModeServiceState(context);
        host.system(); // the system starts the service
        assertTrue(host.services.containsKey(BatterySavingModeService.class.getName()));
        networkManager().setConnectionStatus(VpnStatus.ConnectionStatus.LEVEL_CONNECTED);

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Screen-off with the tunnel connected ends the connection and records the disconnect,
        // which screen-on then clears as it asks for a connect.
        assertEquals(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED, networkManager().getConnectionStatus());
        assertTrue(PrefUtils.isDisconnected(context));

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefUtils.isDisconnected(context));
        Intent connect = awaitStartedService(SmokeV2VpnService.class, 5000);
        assertNotNull(connect);

        // Turned off: the service stops and the screen no longer disconnects.
        PrefUtils.setDisconnectEnabled(context, false);
        BatterySavingModeService.updateBatterySavingModeServiceState(context);
        host.system();
        assertFalse(host.services.containsKey(BatterySavingModeService.class.getName()));
        networkManager().setConnectionStatus(VpnStatus.ConnectionStatus.LEVEL_CONNECTED);
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // With the service stopped, screen-off leaves a connected status as it was.
        assertEquals(VpnStatus.ConnectionStatus.LEVEL_CONNECTED, networkManager().getConnectionStatus());
    }

    @Test
    public void loadTimeBroadcastLoadsTheFreeTime() throws Exception {
        paid(false);
        PrefUtils.setConnected(context, false);
        PrefUtils.updateFreeConnectionTime(context, 0);
        // A device the back end hasn't handed free minutes to yet (earlier tests' devices use theirs up).
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                java.util.UUID.randomUUID().toString());

        context.sendBroadcast(new Intent(Settings.getActionLoadTime()).setPackage(context.getPackageName()));
        // The free time arrives from the server on another thread, so the test polls until the
        // stored time is positive.
        runUntil(5000, () -> PrefUtils.getFreeUserConnectionTime(context) > 0);

        // The expected value is 30 * 60 - 1 = 1799, one less than thirty minutes' worth.
        assertEquals(30 * 60 - 1, PrefUtils.getFreeUserConnectionTime(context));
    }

    @Test
    public void tileConnectsDisconnectsAndShowsTheState() throws Exception {
        ConnectionViewModel viewModel = new ConnectionViewModel(); // the home screen's
        ServiceController<BvpnTileService> controller = Robolectric.buildService(BvpnTileService.class).create();
        BvpnTileService tile = controller.get();
        tile.onStartListening();
        // No tunnel is running after setup, so the tile starts inactive.
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());

        tile.onClick();
        // Up to 100 rounds of about 50 ms each let StartHost run the VPN service the click asked
        // for, until the tile shows active.
        for (int i = 0; i < 100 && tile.getQsTile().getState() != Tile.STATE_ACTIVE; i++) {
            host.system();
            runUntil(50, () -> false);
        }
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        assertTrue(SmokeV2VpnService.isVpnRunning);

        tile.onClick();
        // Disconnecting is polled the same way, with the same cap of 100 rounds.
        for (int i = 0; i < 100 && tile.getQsTile().getState() != Tile.STATE_INACTIVE; i++) {
            host.system();
            runUntil(50, () -> false);
        }
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        tile.onStopListening();

    }
}
