package com.jaltatec.wasel.ui.home.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.ui.home.Options;
import com.jaltatec.wasel.ui.home.TestHomeActivity;
import com.jaltatec.wasel.ui.home.more.chat.WebChatScreen;
import com.jaltatec.wasel.ui.home.more.rate.RateScreen;
import com.jaltatec.wasel.ui.home.more.share.ShareScreen;
import com.jaltatec.wasel.ui.home.more.webpage.WebPageFragment;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuFragmentTest {

    private TestHomeActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TestHomeActivity.class).setup().get();
    }

    private void open(com.jaltatec.wasel.ui.home.BaseFragment fragment) {
        activity.openScreen(fragment, fragment.getClass().getSimpleName(), Options.ofReplace(false));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachMenuEntryAsksTheHostForItsScreen() {
        open(MoreMenuFragment.newInstance());
        for (int id : new int[]{R.id.menuSetting, R.id.menuSupport, R.id.menuShare, R.id.menuRate,
                R.id.menuProxyApps, R.id.menuSubscription}) {
            activity.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList(Action.SETTINGS, Action.SUPPORT, Action.SHARE, Action.RATE_US,
                Action.PROXY_APPS, Action.SUBSCRIPTION), activity.actions);
    }

    @Test
    public void shareSendsTheStoreLinkToTheChosenApp() {
        ComponentName messenger = new ComponentName("org.example.messenger", "org.example.messenger.Send");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(messenger);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(messenger, filter);

        ShareScreen share = new ShareScreen(activity);
        RecyclerView apps = ShadowDialog.getLatestDialog().findViewById(R.id.appList);
        apps.measure(0, 0);
        apps.layout(0, 0, 1000, 1000);
        apps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bgView).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.example.messenger", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
        assertFalse(share.isShowing());
    }

    @Test
    public void rateOpensTheStorePageAndClosesTheDialog() {
        RateScreen rate = new RateScreen(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonRate).performClick();

        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(PrefUtils.isRateAppPopupWasShown(activity));
        assertFalse(rate.isShowing());
    }

    @Test
    public void webChatAndWebPageLoadTheirAddresses() {
        open(WebChatScreen.newInstance());
        WebView chat = activity.findViewById(R.id.webChat);
        assertEquals(Settings.getChatSupportUrl(), shadowOf(chat).getLastLoadedUrl());

        open(WebPageFragment.newInstance("http://127.0.0.1:8099/accounts/quickregister/"));
        WebView page = activity.findViewById(R.id.web_page);
        assertEquals("http://127.0.0.1:8099/accounts/quickregister/", shadowOf(page).getLastLoadedUrl());
    }
}
