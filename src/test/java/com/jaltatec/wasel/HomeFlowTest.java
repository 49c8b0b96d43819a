/*
 * Runs the app's home flows through StartHost, which starts the launcher activity, taps or types
 * on views found by id or text, and returns a text dump of the screen after each step. Each test
 * checks that dump, the stored preferences read through PrefUtils, and the latest toast. The stub
 * back end starts before each test. Some tests stop it to reach a failure, or restart it with
 * emptied server lists read from a temporary file.
 */
package com.jaltatec.wasel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus;
import com.jaltatec.wasel.receivers.TimeCountService;
import com.jaltatec.wasel.utils.PrefUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app from the launcher as ./start runs it: splash, home with the connection screen, the
 * bottom bar, the server list, deep links, the subscription notification and the TV screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets a fresh host. Its
     * initializer sets the phone-sized screen qualifiers and resets HomeActivity's last-ad time.
     */
    private final StartHost host = new StartHost();

    @Before
    public void backEnd() throws Exception {
        // Runs before every test, including the one after a test that left the server stopped in
        // its finally block.
        backend.BackendServer.start();
    }

    /**
     * host.step runs the step, then lets 2000 ms of looper time pass and returns the screen text.
     * An unknown step or a missing view throws IllegalArgumentException.
     */
    private String step(String step) throws Exception {
        return host.step(step);
    }

    /** A smoke v2 account, as after logging in (set past the splash's first-run reset). */
    private void smokeV2Account() {
        // Must run after the launch: the javadoc's first-run reset in the splash would otherwise
        // overwrite these three flags.
        PrefUtils.setFreeVersion(host.app, false);
        PrefUtils.setUseSmoke(host.app, false);
        PrefUtils.setUseSmokeV2(host.app, true);
    }

    @Test
    public void launcherOpensHomeWithConnectionScreenAndTabs() throws Exception {
        // home() launches, then tries to tap CANCEL and buttonCloseTrial, ignoring whichever is
        // not shown.
        String screen = host.home(new Intent(Intent.ACTION_MAIN));
        assertTrue(screen, screen.startsWith("activity: HomeActivity   fragment: ConnectionFragment"));
        assertTrue(screen, screen.contains("nameView \"DE-1\""));
        // Matches a bottom bar tab label without regard to case; the tap lands on the middle of
        // that tab's share of the bar's width.
        screen = step("tap:SERVER LIST");
        assertTrue(screen, screen.contains("fragment: ServerListFragment"));
        for (String name : new String[]{"DE-1", "NL-1", "US-1"}) { // the plain servers that are smoke servers
            assertTrue(screen, screen.contains("tvServerName \"" + name + "\""));
        }
        screen = step("tap:SETTINGS");
        assertTrue(screen, screen.contains("fragment: SettingsFragment"));
        // The back key goes to the top window; once no activity is left on the host's stack,
        // screen() returns this text.
        assertEquals("(the app has closed)", step("back")); // a top-level screen finishes the activity
    }

    @Test
    public void voucherOnTheLimitScreenLetsTheMainButtonConnectAndDisconnect() throws Exception {
        AccountFlowTest.register("main-button@example.com", "secret1");
        host.home(new Intent(Intent.ACTION_MAIN));
        step("tap:buttonProfile");
        step("type:emailField=main-button@example.com");
        step("type:passwordField=secret1");
        step("tap:buttonLogin");
        step("back");
        step("tap:buttonMain"); // asks for the foreground service permission, which the host gives
        // A new account has no paid period: the paid-user check opens the limit screen.
        String screen = step("tap:buttonMain");
        assertTrue(screen, screen.contains("fragment: MergedLimitFragment") && screen.contains("\"Your account is expired\""));
        step("type:et_activation_token=FREE-TOKEN-1"); // a token of another form never reaches the back end
        step("tap:btn_activate_token");
        assertEquals("Invalid token", ShadowToast.getTextOfLatestToast());
        // The count is taken here because the earlier toast has the same text, so only a rise in
        // the count shows the back end answered the second token.
        int toasts = ShadowToast.shownToastCount();
        step("type:et_activation_token=ABCD-ABCD-ABCD-ABCD-ABCD-ABCD-ABCD-ABCD-ABCD"); // the back end refuses it
        screen = step("tap:btn_activate_token");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Invalid token", ShadowToast.getTextOfLatestToast());
        assertTrue(screen, screen.contains("fragment: MergedLimitFragment") && !screen.contains("Token activation"));
        step("type:et_activation_token=MNTH-PASS-0000-0000-0000-0000-0000-0000-0030"); // servers.json: 30 days
        screen = step("tap:btn_activate_token");
        assertTrue(screen, screen.contains("fragment: ConnectionFragment"));

        screen = step("tap:buttonMain"); // the host gives the VPN consent
        assertTrue(screen, screen.contains("statusLabelView \"Connected\""));
        assertTrue(screen, screen.contains("| Connected [Disconnect]"));
        // Compares the resource the icon's drawable was made from, read through its Robolectric
        // shadow, rather than comparing drawable objects.
        assertEquals(R.drawable.ic_main_button_connected, shadowOf(((ImageView) host.find("iconView")).getDrawable()).getCreatedFromResId());
        // Assumes the background is a plain ColorDrawable; any other drawable makes this cast
        // throw.
        assertEquals(host.app.getColor(R.color.statusColorGreen), ((ColorDrawable) host.find("solidBgView").getBackground()).getColor());
        screen = step("tap:buttonExpandCollapse");
        assertTrue(screen, screen.contains("ipView \"127.0.0.1\""));
        // Back on the connection screen from the server list, a new view model finds the connection up.
        step("tap:SERVER LIST");
        // Leaving and coming back through the tabs rebuilds the connection screen, so this checks
        // state read back rather than state kept by the old screen.
        screen = step("tap:CONNECT");
        assertTrue(screen, screen.contains("statusLabelView \"Connected\""));
        assertTrue(PrefUtils.isConnected(host.app));

        screen = step("tap:buttonMain");
        assertTrue(screen, screen.contains("statusLabelView \"Not connected\""));
        assertTrue(screen, screen.contains("| Disconnected [Connect]"));
        assertEquals(host.app.getColor(R.color.statusColorRed), ((ColorDrawable) host.find("solidBgView").getBackground()).getColor());
        // The account keeps the period: its profile answers it.
        screen = step("tap:buttonProfile");
        // The expected date is built from today's date plus 30 days, in the same dd.MM.yyyy form
        // the profile shows.
        assertTrue(screen, screen.contains("paidView \"" + LocalDate.now().plusDays(30).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + "\""));
    }

    @Test
    public void voucherDeepLinkIsActivatedAndUnknownOneGetsTheCodesMessage() throws Exception {
        // launch sends the link to the manifest's launcher activity with the link's action and
        // data, the same entry a launcher start uses.
        String screen = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("bvpn://voucher/FREE-TOKEN-1")));
        assertTrue(screen, screen.contains("fragment: ConnectionFragment"));
        assertEquals("FREE-TOKEN-1", PrefUtils.getUserVoucher(host.app));
        assertFalse(PrefUtils.isUseSmokeV2(host.app)); // a free account stays on smoke (ConnectionFragment)

        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("bvpn://voucher/NO-SUCH-TOKEN")));
        assertEquals("Invalid token", ShadowToast.getTextOfLatestToast());
        // A refused voucher leaves the stored one in place.
        assertEquals("FREE-TOKEN-1", PrefUtils.getUserVoucher(host.app));
    }

    @Test
    public void subscriptionNotificationOpensSubscriptions() throws Exception {
        host.home(new Intent(Intent.ACTION_MAIN));
        // A free connection's last seconds, counted by TimeCountService as the connection code starts it.
        PrefUtils.updateFreeConnectionTime(host.app, 2);
        App.getInstance().component().networkManager().setConnectionStatus(VpnStatus.ConnectionStatus.LEVEL_CONNECTED);
        TimeCountService.startCount(host.app);
        // wait:30 runs 30000 ms in 50 ms slices at speed 10, so each slice sleeps 5 ms of real
        // time: 600 slices, about 3 s of real time.
        String screen = step("wait:30");
        assertTrue(screen, screen.contains("[Subscribe now]"));
        // Finds the notification action titled "Subscribe now", ignoring case, and sends its
        // PendingIntent. The host's system step then starts the activity it names.
        screen = step("notification:Subscribe now");
        assertTrue(screen, screen.contains("fragment: SubscriptionFragment"));
    }

    @Test
    public void serverListLocksPremiumServerAndChoosesFastest() throws Exception {
        PrefUtils.setFreeVersion(host.app, false); // the splash loads the smoke v2 list
        host.home(new Intent(Intent.ACTION_MAIN));
        smokeV2Account();
        PrefUtils.setFreeSmokeV2(host.app, true); // as the free smoke v2 token would
        String screen = step("tap:SERVER LIST");
        assertTrue(screen, screen.contains("tvServerName \"JP-1\""));
        // Taps the server row by its visible text, ignoring case.
        screen = step("tap:JP-1");
        assertTrue(screen, screen.contains("fragment: MergedLimitFragment"));
        assertTrue(screen, screen.contains("\"Server for premium users\""));
        screen = step("back");
        assertTrue(screen, screen.contains("fragment: ServerListFragment"));
        step("tap:Fastest server");
        assertTrue(PrefUtils.isFastest(host.app));
        // Choosing the fastest server clears the stored selection to an empty string.
        assertEquals("", PrefUtils.getSelectedServer(host.app));
    }

    @Test
    public void tvShowsLoginThenMainFragmentWithTabs() throws Exception {
        AccountFlowTest.register("tv-home@example.com", "secret1");
        // Set before the launch; with the leanback feature on, every tap step becomes a DPAD
        // centre key press on the view after it takes focus.
        host.tv();
        String screen = host.launch(new Intent(Intent.ACTION_MAIN));
        assertTrue(screen, screen.contains("LoginFragment"));
        step("type:emailField=tv-home@example.com");
        step("type:passwordField=secret1");
        screen = step("tap:btnLogin");
        // At speed 10, 2 seconds are 40 slices of 50 ms, enough time for the login reply to come
        // back and the main fragment to show.
        screen = step("wait:2");
        assertTrue(screen, screen.contains("fragment: TvMainFragment > ProfileFragment")); // the settings tab
        screen = step("tap:btnHooks");
        assertTrue(screen, screen.contains("TvMainFragment > TvHooksFragment"));
        screen = step("tap:btnConnect");
        assertTrue(screen, screen.contains("TvMainFragment > TvConnectionFragment"));
    }

    @Test
    public void serverListRefreshFailureShowsErrorAndRefreshReloads() throws Exception {
        host.home(new Intent(Intent.ACTION_MAIN));
        step("tap:SERVER LIST");
        // Stopped only after the list has loaded, so the refresh alone meets the failure.
        backend.BackendServer.stop();
        String screen = step("tap:Refresh");
        screen = step("wait:3");
        assertTrue(screen, screen.contains("\"Request failed\""));
        // Restarted before the dialog is dismissed, so the second refresh reaches a running
        // server.
        backend.BackendServer.start();
        step("tap:OK");
        screen = step("tap:Refresh");
        screen = step("wait:3");
        assertFalse(screen, screen.contains("\"Request failed\""));
        assertTrue(screen, screen.contains("tvServerName \"US-1\""));
    }

    @Test
    public void emptyServerListStopsAtSplashWithRefresh() throws Exception {
        backend.BackendServer.stop();
        // The path is relative to the working directory, so the test expects to run from the
        // project root.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/servers.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Replaces all three server lists with empty arrays and keeps every other field of the
        // stub data.
        for (String list : new String[]{"servers", "smoke_servers", "smoke_v2_servers"}) data.add(list, new JsonArray());
        Path empty = Files.createTempFile("servers", ".json");
        Files.write(empty, data.toString().getBytes(StandardCharsets.UTF_8));
        // Set before the server starts again, so that start can use the temporary file instead of
        // the default data.
        System.setProperty("backend.data", empty.toString());
        try {
            backend.BackendServer.start();
            String screen = host.launch(new Intent(Intent.ACTION_MAIN));
            assertTrue(screen, screen.startsWith("activity: SplashActivity"));
            assertTrue(screen, screen.contains("\"Empty list\""));
            assertTrue(screen, screen.contains("buttonRefresh"));
        } finally {
            // Undoes all three changes even when an assertion fails, so later tests see the
            // default data.
            backend.BackendServer.stop();
            System.clearProperty("backend.data");
            Files.delete(empty);
        }
    }
}
