/*
 * Drives HomeActivity under Robolectric through the subscription, introductory-offer, limit and ad
 * screens, against a local back end started once for the class. Before each test, one primary
 * anchor pointing at that back end is stored and the first-run flag is cleared. startHome then
 * launches the activity through StartHost and keeps it in the home field, which act and tap rely
 * on. Each action goes straight into onAction, and each step lets the host run before the screen
 * is read. Purchase attempts are checked through assertBuyingEndsUnpaid, which expects the web
 * registration page and an account that stays free and inactive.
 */
package com.jaltatec.wasel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.database.PurchaseTable;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.ui.home.HomeActivity;
import com.jaltatec.wasel.utils.PrefUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The subscription, trial and limit screens as HomeActivity opens them, with prices from the
 * billing stand-in; every purchase attempt ends unpaid, and ads never fill.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionFlowTest {
    /**
     * Gives the helpers the application context, the started activity, a screen dump and a lookup
     * of views by id name.
     */
    private final StartHost host = new StartHost();
    private HomeActivity home;

    @BeforeClass
    public static void backEnd() throws Exception {
        // Started once for the whole class, because every test stores an anchor that points at
        // this server's port.
        backend.BackendServer.start();
    }

    @Before
    public void freeUserPastFirstRun() {
        // What the splash screen stores before it opens the home screen.
        ParentServerTable.getInstance().insert(host.app, "http://127.0.0.1:" + backend.BackendServer.port(), true);
        PrefUtils.setIsHomeFirstRun(host.app, false);
    }

    /**
     * Must run before act, text or tap, since they all work on the activity this stores in home.
     */
    private void startHome() {
        host.startActivity(new Intent(host.app, HomeActivity.class));
        // Past HomeActivity's gap between ads and offers (its last-ad time is static).
        host.run(30000, 20);
        // The cast holds because the launched intent names HomeActivity.
        home = (HomeActivity) host.activity();
    }

    private void act(Action action) {
        // Calls onAction directly instead of tapping a view, then runs the host once for 1000 so
        // fragment changes are applied before the screen is read.
        home.onAction(action);
        host.run(1000, 1);
    }

    private String text(String id) {
        // Finds the view by its id name; the cast throws ClassCastException if that view is not a
        // TextView.
        return ((TextView) host.find(id)).getText().toString();
    }

    private void tap(String id) {
        StartHost.tap(host.find(id));
        host.run(2000, 1);
    }

    /** A purchase attempt ends without payment: the code falls back to the site's registration page. */
    private void assertBuyingEndsUnpaid(String buyButton) {
        tap(buyButton);
        // The screen dump is the failure message, so a failing run shows which fragment opened
        // instead.
        assertTrue(host.screen(), host.screen().contains("WebPageFragment"));
        assertTrue(PrefUtils.isFreeVersion(host.app));
        assertFalse(PrefUtils.isUserActive(host.app));
    }

    @Test
    public void subscriptionScreenShowsStorePricesRestoresNothingAndBuyingEndsUnpaid() {
        startHome();
        act(Action.SUBSCRIPTION);
        assertTrue(host.screen(), host.screen().contains("SubscriptionFragment"));
        // The monthly price must carry both the currency code and the amount.
        assertTrue(text("tvPricePerMonth"), text("tvPricePerMonth").contains("USD") && text("tvPricePerMonth").contains("9.99"));
        // Worked numbers: a yearly total of 90 spread over 12 months is 7.5 a month. The half-year
        // total checked below is 50.
        assertTrue(text("tvYearPricePerMonth"), text("tvYearPricePerMonth").contains("7.5"));
        assertTrue(text("tvTotalPricePerYear"), text("tvTotalPricePerYear").contains("90"));
        assertTrue(text("tvTotalPricePerHalfYear"), text("tvTotalPricePerHalfYear").contains("50"));

        tap("buttonRestore");
        // With nothing bought, restore reports through a toast, so the latest toast text is
        // compared.
        assertEquals("No pending purchases", ShadowToast.getTextOfLatestToast());

        assertBuyingEndsUnpaid("buttonBuyGreen");
    }

    @Test
    public void smokeV2OfferShowsTheIntroductoryPriceAndBuyingEndsUnpaid() {
        startHome();
        act(Action.SUBS_SMOKE_V2);
        assertTrue(host.screen(), host.screen().contains("SubsSmokeV2"));
        // The default-locale introductory price reads as a bare 0, while the regular 9.99 appears
        // in the bottom line.
        assertEquals("0", text("tv_default_locale_price"));
        assertTrue(text("tv_bottom_price_info"), text("tv_bottom_price_info").contains("9.99"));
        assertBuyingEndsUnpaid("buttonSubscribeTrial");
    }

    @Test
    public void eachLimitTypeShowsItsTitleAndChoicesAndBuyingEndsUnpaid() {
        startHome();
        act(Action.ACCOUNT_IS_EXPIRED);
        // All three limit actions fill the same title view; they differ only in the title and in
        // which option rows are visible.
        assertEquals(home.getString(com.jaltatec.vpnbase.R.string.your_account_is_expired), text("tv_title_error"));
        assertEquals(View.VISIBLE, home.findViewById(com.jaltatec.vpnbase.R.id.buttonUpdateExpiration).getVisibility());
        // An expired account is offered renewal but not the option to proceed with ads; the daily
        // time limit below shows that option.
        assertEquals(View.GONE, home.findViewById(com.jaltatec.vpnbase.R.id.ll_proceed_with_ads).getVisibility());
        // BACK closes the limit screen, so the next action opens a fresh one.
        act(Action.BACK);

        act(Action.TIME_END);
        assertEquals(home.getString(com.jaltatec.vpnbase.R.string.your_daily_time_is_over), text("tv_title_error"));
        assertEquals(View.VISIBLE, home.findViewById(com.jaltatec.vpnbase.R.id.ll_proceed_with_ads).getVisibility());
        act(Action.BACK);

        act(Action.PREMIUM_SERVER);
        assertEquals(home.getString(com.jaltatec.vpnbase.R.string.server_for_premium_users), text("tv_title_error"));
        assertEquals(View.VISIBLE, home.findViewById(com.jaltatec.vpnbase.R.id.ll_login_here).getVisibility());
        // The first page is the yearly plan: 90 a year is 7.5 a month, 24% below the monthly 9.99.
        assertEquals("USD7.5", text("tv_subs_price"));
        assertTrue(text("tv_discount"), text("tv_discount").contains("24%"));
        assertBuyingEndsUnpaid("buttonSubscribeTrial");
    }

    @Test
    public void adsNeverFillSoTheCodesOwnFallbacksRun() {
        startHome();
        // Runs 6000 more after startHome's run before asking for ads.
        host.run(6000, 1); // HomeActivity measures the gap between ads on the wall clock
        // Interstitials are asked for only once 3 minutes of free time are left.
        PrefUtils.updateFreeConnectionTime(host.app, 600);
        // The overlay is taken before ADS fires, so the same view can be checked again after the
        // host runs.
        View overlay = home.findViewById(com.jaltatec.vpnbase.R.id.ads_loading_view);
        home.onAction(Action.ADS);
        // The overlay is already visible when onAction returns, before any run step.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        host.run(1000, 1);
        // The interstitial never fills: the code offers a retry, or hides the overlay (and may
        // offer the trial screen).
        boolean retryOffered = overlay.getVisibility() == View.VISIBLE
                && home.findViewById(com.jaltatec.vpnbase.R.id.btnShowRewardAd).getVisibility() == View.VISIBLE;
        // Either outcome passes, because both are fallbacks the code may take when the load fails.
        assertTrue(host.screen(), retryOffered || overlay.getVisibility() == View.GONE);

        act(Action.REWARDED_ADS);
        tap("btnShowRewardAd");
        host.run(3000, 1);
        // The rewarded ad fails as well; the failure is reported by a toast, and the overlay is
        // hidden afterwards.
        assertEquals("Rewarded Ad failed to load.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void aPurchaseTheStoreReportsIsSentToTheBackEndWhichNeverVerifiesIt() throws Exception {
        // Registers the account on the back end through the account test's helper and stores the
        // same credentials locally, so the purchase arrives for a paid, logged-in user.
        AccountFlowTest.register("buyer@example.com", "secret");
        PrefUtils.setFreeVersion(host.app, false);
        PrefUtils.setUsername(host.app, "buyer@example.com");
        PrefUtils.setPassword(host.app, "secret");
        startHome();
        // The billing stand-in never pays; here the test plays the store handing over a purchase.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productIds\":[\""
                + com.jaltatec.wasel.utils.Pricing.ACCESS_MONTH_1.getSku()
                + "\"],\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "signature");
        // An OK result with a single purchase, passed straight into the listener the billing
        // client would call.
        home.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        host.run(3000, 1);

        // The try-with-resources block closes the cursor. Exactly one row means the purchase was
        // stored and is not yet marked as reported.
        try (Cursor unreported = PurchaseTable.getUnreported(host.app)) {
            assertEquals(1, unreported.getCount());
        }
        // A report time of 0 and an inactive user show that nothing confirmed the purchase within
        // the 3000 run.
        assertEquals(0, PrefUtils.getLastPurchaseReportTime(host.app));
        assertFalse(PrefUtils.isUserActive(host.app));
    }
}
