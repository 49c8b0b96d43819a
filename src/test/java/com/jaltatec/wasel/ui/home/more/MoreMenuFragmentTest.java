/*
 * Opens the more menu of HomeActivity through StartHost step commands, with the back end started
 * before each test. It checks the screen, dialog or outgoing intent that each entry produces. step
 * prints each command with the resulting screen dump. home gets past the first run and the offer
 * gap, and menu opens the menu and taps one entry. Intents sent outside the app are read from
 * host.outside, with the newest last.
 */
package com.jaltatec.wasel.ui.home.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.StartHost;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The more menu and the screens it opens, from the home screen's menu button. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuFragmentTest {

    private final StartHost host = new StartHost();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void backEnd() throws Exception {
        backend.BackendServer.start();
    }

    private String step(String step) throws Exception {
        String screen = host.step(step);
        // Printed so that a failing run shows each step and its screen in the test output.
        System.out.println("== " + step + "\n" + screen);
        return screen;
    }

    /**
     * Home past the first run (the user has switched tabs; the menu button is on each tab) and the
     * gap that HomeActivity keeps between offers, which it measures on the wall clock.
     */
    private void home() throws Exception {
        host.home(new Intent(Intent.ACTION_MAIN));
        step("tap:SERVER LIST");
        host.run(6000, 1);
    }

    private String menu(String entry) throws Exception {
        step("tap:buttonMenu");
        return step("tap:" + entry);
    }

    @Test
    public void eachMenuEntryOpensItsScreen() throws Exception {
        home();
        assertTrue(menu("menuSupport").contains("fragment: WebChatScreen"));
        WebView chat = host.activity().findViewById(R.id.webChat);
        // The chat view must load exactly the support address from Settings.
        assertEquals(Settings.getChatSupportUrl(), shadowOf(chat).getLastLoadedUrl());
        // Back returns to the menu rather than home, so the next entries are tapped without
        // reopening it.
        assertTrue(step("back").contains("fragment: MoreMenuFragment"));
        assertTrue(step("tap:menuProxyApps").contains("fragment: ProxyAppsFragment"));
        step("back");
        assertTrue(step("tap:menuSubscription").contains("fragment: SubscriptionFragment"));
        step("back");
        assertTrue(step("tap:menuSetting").contains("fragment: SettingsFragment"));
    }

    @Test
    public void shareSendsTheStoreLinkToTheChosenApp() throws Exception {
        ComponentName messenger = new ComponentName("org.example.messenger", "org.example.messenger.Send");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(messenger);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        // Registers an activity that answers plain-text ACTION_SEND, so the share dialog's appList
        // has an app to offer.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(messenger, filter);
        home();

        String screen = menu("menuShare");
        assertTrue(screen, screen.contains("window above") && screen.contains("appList"));
        screen = step("tap:bgView");
        // The newest outside intent is the one the share sent, and it must be aimed at that
        // component.
        Intent sent = host.outside.get(host.outside.size() - 1);
        assertEquals(messenger, sent.getComponent());
        // The shared text ends with the store details query for this package.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + context.getPackageName()));
        assertTrue(screen, !screen.contains("appList"));
    }

    @Test
    public void rateOpensTheStorePageAndClosesTheDialog() throws Exception {
        home();
        String screen = menu("menuRate");
        assertTrue(screen, screen.contains("window above") && screen.contains("buttonRate"));
        screen = step("tap:buttonRate");
        // The rate button opens the store page for this package and records that the rate popup
        // was shown.
        assertEquals("market://details?id=" + context.getPackageName(), host.outside.get(host.outside.size() - 1).getDataString());
        assertTrue(PrefUtils.isRateAppPopupWasShown(context));
        // The dialog is gone from the dump after the tap.
        assertTrue(screen, !screen.contains("buttonRate"));
    }

    /**
     * A device in Iran (Persian, region IR) is known from the second start, once the anchors are
     * stored for the public address lookup; it pays through the chat bot, which opens on the anchor's site.
     */
    @Test
    @Config(qualifiers = "fa-rIR")
    public void chatBotOpensTheBotPageOnTheAnchor() throws Exception {
        home();
        host.launch(new Intent(Intent.ACTION_MAIN));
        // The chat bot button is tapped on the second launch, after the anchors have been stored
        // by the first.
        String screen = step("tap:buttonChatBot");
        assertTrue(screen, screen.contains("fragment: WebPageFragment"));
        WebView page = host.activity().findViewById(R.id.web_page);
        // The page carries country IR and language fa from the fa-rIR qualifiers, plus a fixed
        // campaign value.
        assertEquals("https://bot.127.0.0.1:18080/?country=IR&language=fa&campaign=and", shadowOf(page).getLastLoadedUrl());
    }
}
