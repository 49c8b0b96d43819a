/*
 * Starts TimeCountService under Robolectric with start and stop intents. It checks what the
 * service leaves in PrefUtils, in the NetworkManager connection status and in its foreground
 * notification. The test instance registers on the Otto bus to count timer events. Counting
 * happens in real time, so each test sleeps on the wall clock and idles the main looper in bounded
 * loops until the expected state appears.
 */
package com.jaltatec.wasel.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.pojo.events.UpdateTimerEvent;
import com.jaltatec.wasel.utils.PrefUtils;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The free user's time counting: each second of a connection is taken from the stored free time
 * and posted as the timer; when it runs out the connection is closed and rewarded ads are asked
 * for. Stopping the count keeps the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeCountServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Atomic, because timer events may be posted from a thread other than the test's.
     */
    private final AtomicInteger ticks = new AtomicInteger();

    /**
     * Otto calls this for each UpdateTimerEvent once the instance is registered; only the first
     * test registers it.
     */
    @Subscribe
    public void onTimer(UpdateTimerEvent event) {
        ticks.incrementAndGet();
    }

    private ServiceController<TimeCountService> start(String action) {
        Intent intent = new Intent(context, TimeCountService.class).setAction(action);
        // Creates the service and delivers the intent with flags 0 and start id 1.
        return Robolectric.buildService(TimeCountService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void countsFreeTimeAndClosesTheConnectionWhenItRunsOut() throws Exception {
        PrefUtils.setFreeVersion(context, true);
        // Two seconds of free time, so two ticks bring it to zero.
        PrefUtils.updateFreeConnectionTime(context, 2);
        NetworkManager networkManager = App.getInstance().component().networkManager();
        networkManager.setConnectionStatus(VpnStatus.ConnectionStatus.LEVEL_CONNECTED);
        App.getInstance().component().bus().register(this);

        ServiceController<TimeCountService> service = start(TimeCountService.ACTION_START);
        // Polls at most 40 times at 100 ms, about 4 seconds, and stops early once the rewarded-ads
        // flag is set.
        for (int i = 0; i < 40 && !PrefUtils.isNeedWatchRewardedAds(context); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(ticks.get() >= 2);
        assertEquals(0, PrefUtils.getFreeUserConnectionTime(context));
        assertEquals(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED, networkManager.getConnectionStatus());
        assertTrue(PrefUtils.isNeedWatchRewardedAds(context));
        // The connection closed for running out of time is not marked for reconnection.
        assertFalse(PrefUtils.getNeedReconnect(context));
        // The finished notice follows; its body opens the app, and only its action opens the
        // subscriptions.
        Notification notice = shadowOf(service.get()).getLastForegroundNotification();
        // Waits up to 30 polls of 100 ms for the notification that carries actions to replace the
        // running one.
        for (int i = 0; i < 30 && notice.actions == null; i++) {
            Thread.sleep(100);
            notice = shadowOf(service.get()).getLastForegroundNotification();
        }
        assertFalse(shadowOf(notice.contentIntent).getSavedIntent().hasExtra("arg_notification_subscription"));
        assertTrue(shadowOf(notice.actions[0].actionIntent).getSavedIntent().hasExtra("arg_notification_subscription"));
        // Destroying the service ends its counting before the next test.
        service.destroy();
    }

    @Test
    public void stopKeepsTheRemainingTime() throws Exception {
        PrefUtils.setFreeVersion(context, true);
        // 600 seconds, ten whole minutes.
        PrefUtils.updateFreeConnectionTime(context, 600);
        App.getInstance().component().networkManager().setConnectionStatus(VpnStatus.ConnectionStatus.LEVEL_CONNECTED);

        ServiceController<TimeCountService> service = start(TimeCountService.ACTION_START);
        Thread.sleep(2300);
        service.withIntent(new Intent(context, TimeCountService.class).setAction(TimeCountService.ACTION_STOP)).startCommand(0, 2);
        // Read right after stop and read again after 1.5 seconds, to show that nothing was counted
        // after stopping.
        int left = PrefUtils.getFreeUserConnectionTime(context);
        Thread.sleep(1500);

        // Two or three seconds were counted, and stopping rounds the rest down to whole minutes.
        assertEquals(540, left);
        // Worked: 600 minus 2 or 3 is 598 or 597, which rounds down to 540, nine whole minutes.
        // The second read equals the first.
        assertEquals(left, PrefUtils.getFreeUserConnectionTime(context));
        assertFalse(PrefUtils.isNeedWatchRewardedAds(context));
        service.destroy();
    }
}
