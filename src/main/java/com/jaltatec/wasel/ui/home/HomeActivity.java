/*
 * Hosts the main screen: it swaps fragments into one container, driven by a three-tab bottom bar
 * and by Action values that screens send through HomeInterface.onAction, and it owns the ad,
 * billing and VPN-permission work those screens rely on. Interstitial and rewarded ads are gated
 * by a shared timestamp, lastAdsTime, and by the showAdAfterLoad flag, which most screen-opening
 * paths clear so a pending ad does not appear over the new screen. Play Billing setup loads
 * product details into ConsumedPurchaseProvider, which buyAccess and the price getters read back.
 * Purchases arrive through onPurchasesUpdated or onChanged and end in reportSubscription.
 * Lifecycle callbacks pair their registrations: bus and purchase observer in onStart/onStop,
 * action observer in onResume/onPause, and VPN status receiver in onCreate/onDestroy.
 */
package com.jaltatec.wasel.ui.home;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.database.Database;
import com.jaltatec.wasel.database.LogsTable;
import com.jaltatec.wasel.database.PurchaseTable;
import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus;
import com.jaltatec.wasel.di.ActivityComponent;
import com.jaltatec.wasel.di.DaggerActivityComponent;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.pojo.events.ConnectionTimeOutEvent;
import com.jaltatec.wasel.pojo.events.RequestRightsEvent;
import com.jaltatec.wasel.pojo.events.UpdateViewEvent;
import com.jaltatec.wasel.pojo.events.VoucherActivationEvent;
import com.jaltatec.wasel.pojo.responses.FreeVpnResponse;
import com.jaltatec.wasel.receivers.TimeCountService;
import com.jaltatec.wasel.receivers.VPNThreadCommandReceiver;
import com.jaltatec.wasel.services.BatterySavingModeService;
import com.jaltatec.wasel.ui.home.account.AccountFlowFragment;
import com.jaltatec.wasel.ui.home.account.ConsumedPurchaseProvider;
import com.jaltatec.wasel.ui.home.account.TermsDialogScreen;
import com.jaltatec.wasel.ui.home.connect.ConnectionFragment;
import com.jaltatec.wasel.ui.home.more.MoreMenuFragment;
import com.jaltatec.wasel.ui.home.more.anchors.AnchorsFragment;
import com.jaltatec.wasel.ui.home.more.chat.WebChatScreen;
import com.jaltatec.wasel.ui.home.more.limit.merged.MergedLimitFragment;
import com.jaltatec.wasel.ui.home.more.limit.smoke_v2.SubsSmokeV2;
import com.jaltatec.wasel.ui.home.more.rate.RateScreen;
import com.jaltatec.wasel.ui.home.more.share.ShareScreen;
import com.jaltatec.wasel.ui.home.more.subscription.SubscriptionFragment;
import com.jaltatec.wasel.ui.home.more.subscription.free30days.Free30DaysFragment;
import com.jaltatec.wasel.ui.home.more.webpage.WebPageFragment;
import com.jaltatec.wasel.ui.home.proxy_apps.ProxyAppsFragment;
import com.jaltatec.wasel.ui.home.server_list.ServerListFragment;
import com.jaltatec.wasel.ui.home.settings.SettingsFragment;
import com.jaltatec.wasel.ui.tv.TvMainFragment;
import com.jaltatec.wasel.ui.views.BottomBarView;
import com.jaltatec.wasel.utils.ActionProvider;
import com.jaltatec.wasel.utils.CommonUtils;
import com.jaltatec.wasel.utils.DialogUtils;
import com.jaltatec.wasel.utils.NotificationUtils;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Pricing;
import com.jaltatec.wasel.utils.RegionIdentificationHelper;
import com.jaltatec.wasel.utils.Settings;
import com.jaltatec.wasel.utils.Utils;
import com.jaltatec.wasel.utils.ViewUtils;
import com.jaltatec.wasel.utils.ViewUtilsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class HomeActivity extends AppCompatActivity implements HomeInterface,
        ConsumedPurchaseProvider.ChangeObserver,
        PurchasesUpdatedListener {

    /**
     * Request code passed to startActivityForResult in onRequestRights and matched again in
     * onActivityResult to route the VPN consent result.
     */
    public static final int START_VPN_PROFILE = 70;

    /**
     * Intent extra keys read in onCreate, onNewIntent and openSubscriptionsFromNotification; the
     * ID extra holds the notification to cancel once the subscription screen is opened.
     */
    public static final String ARG_FROM_NOTIFICATION = "arg_notification";
    public static final String ARG_FROM_NOTIFICATION_ID = "arg_notification_id";
    public static final String ARG_FROM_NOTIFICATION_SUBSCRIPTION = "arg_notification_subscription";
    public static final String TAG = "HomeActivity";

    /**
     * Static, so other components can read it without a reference; it is true from onStart until
     * onStop.
     */
    public static boolean sIsActive = false;
    public ActivityComponent activityComponent;
    /**
     * Injected by activityComponent.inject in onCreate, so neither field may be used before that
     * call.
     */
    @Inject
    NetworkManager mNetworkManager;
    @Inject
    Bus eventBus;
    private BillingClient billingClient;
    private ImageView buttonProfile;
    private ImageView buttonMenu;
    private ImageView buttonChatBot;
    private View toolbar;
    private View progressBarMain;
    private View adsLoadingView;
    private View trialView;
    private ProgressDialog pbWithMessage;
    private BottomBarView bottomBarView;
    /**
     * Screen most recently reported through setCurrent; onBackPressed, onMainButtonPressed and the
     * lock-login checks consult it, and it stays null until the first fragment registers.
     */
    private BaseFragment fragment;
    /**
     * Registered with LocalBroadcastManager in onCreate for the VPN status action and unregistered
     * in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver mReceiver = new VPNThreadCommandReceiver();
    /**
     * Set only by restorePurchases so that checkDelayedPurchaseAndConsume shows a "No pending
     * purchases" toast for an explicit restore and stays silent for automatic checks.
     */
    private boolean showPurchaseToast = false;
    /**
     * Pending request to show the interstitial once it finishes loading; the load callback,
     * loadNewFullScreenAd and most navigation paths read or clear it.
     */
    private boolean showAdAfterLoad = false;
    private boolean showRewardedAdAfterLoad = false;
    /**
     * When true, isNoAdsTimeAfter demands 120 seconds instead of 5 since the last ad; set after a
     * rewarded ad is watched or dismissed, cleared whenever an interstitial is shown.
     */
    private boolean isNoAdsTimeIncreased = false;
    /**
     * Marks that a rewarded load was requested because a show was wanted, so a later failed load
     * tells the user with a toast instead of failing silently.
     */
    private boolean isRepeatedRewardAdLoading = false;
    private boolean mIsShowGoPremiumView;

    /**
     * Timestamp for the recent displayed ads
     */
    private static long lastAdsTime;
    private InterstitialAd fullscreenAd;
    private RewardedAd rewardedAd;
    private boolean isBillingSupported;
    private RateScreen rateScreen;
    private ShareScreen shareScreen;

    /**
     * Threshold compared with PrefUtils.getFreeUserConnectionTime in showFullscreenAd; a stored
     * value of 180 blocks the interstitial and 181 allows it.
     */
    private static final int _3_MINUTE = 181;

    /**
     * Fallback run when an interstitial cannot be shown in time: posted 10 seconds after
     * showFullscreenAd starts waiting, or 500 ms after a load or show failure.
     */
    private Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing itself makes sure a second copy posted in the meantime does not run it
            // again.
            hideLoadingHandler.removeCallbacks(this);
            showAdAfterLoad = false;
            // nextInt(4) returns 0 to 3, so roughly one run in four shows the FAILS overlay
            // offering a retry; the other three close the overlay and may open the trial screen
            // instead.
            if (new Random().nextInt(4) == 1) {
                showAdsLoadingView(AdsLoadingViewType.FAILS);
            } else {
                hideAdsLoadingView();
                showTrialView();
            }
        }
    };
    /**
     * Bound to the main looper so the runnable may touch views; onStop and onDestroy cancel it so
     * it does not fire after the activity is gone.
     */
    private Handler hideLoadingHandler = new Handler(Looper.getMainLooper());
    private boolean isTv = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leanback support identifies a TV device; isTv then locks landscape, hides the phone
        // chrome and disables ads, battery checks and on-screen ad overlays.
        isTv = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        if (isTv) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The component must be built before inject, and injection must happen before anything
        // uses mNetworkManager or eventBus.
        activityComponent = DaggerActivityComponent.builder().appComponent(App.getInstance().component()).build();
        FacebookSdk.sdkInitialize(getApplicationContext());
        activityComponent.inject(this);
        // Layout is set before any findViewById below; updateMainThemeColor further down needs
        // toolbar and bottomBarView already assigned.
        setContentView(R.layout.activity_home);
        boolean fromNotification = getIntent().getBooleanExtra(ARG_FROM_NOTIFICATION, false);
        Timber.d("onCreate: %s", fromNotification);

        // Check for notification intent
        if (getIntent().getBooleanExtra(ARG_FROM_NOTIFICATION_SUBSCRIPTION, false)) {
            lastAdsTime = System.currentTimeMillis();
            showAdAfterLoad = false;
        }

        adsLoadingView = findViewById(R.id.ads_loading_view);
        adsLoadingView.setVisibility(View.GONE);
        trialView = findViewById(R.id.trial_view);
        trialView.setVisibility(View.GONE);
        progressBarMain = findViewById(R.id.pb_main);
        progressBarMain.setVisibility(View.GONE);

        findViewById(R.id.buttonClose).setOnClickListener(v -> hideAdsLoadingView());
        findViewById(R.id.buttonCloseTrial).setOnClickListener(v -> hideTrialView());
        findViewById(R.id.buttonSubscribe).setOnClickListener(v -> openSubscriptions());
        findViewById(R.id.buttonSubscribeTrial).setOnClickListener(v -> subscribeTrial());

        toolbar = findViewById(R.id.toolbar);
        buttonProfile = findViewById(R.id.buttonProfile);
        buttonMenu = findViewById(R.id.buttonMenu);
        buttonChatBot = findViewById(R.id.buttonChatBot);
        buttonProfile.setOnClickListener(v -> openProfile());
        buttonMenu.setOnClickListener(v -> openMenu());
        buttonChatBot.setOnClickListener(v -> Utils.openChatBot(this, this));

        bottomBarView = findViewById(R.id.bottomBar);

        updateMainThemeColor();

        // Selecting a tab stores it as the last page, clears the first-run flag, recomputes the
        // go-premium banner state and opens the matching screen.
        bottomBarView.setOnTabSelectedListener(position -> {
            Timber.d("onTabSelected: %s", position);
            PrefUtils.setLastPage(this, position);
            if (PrefUtils.isHomeFirstRun(this)) {
                PrefUtils.setIsHomeFirstRun(this, false);
            }
            handleGoPremiumViewState(isBillingSupported);
            changeScreen(position, true);
        });
        // The stored page is reset to the connection tab (1) when launched from a notification or
        // when it is out of range, e.g. a stored 3 with a bar of 3 tabs falls back to 1.
        int lastPage = PrefUtils.getLastPage(this);
        if (fromNotification || lastPage >= bottomBarView.getMax()) {
            PrefUtils.setLastPage(this, 1);
            lastPage = 1;
        }
        bottomBarView.setSelectedItem(lastPage);
        changeScreen(lastPage, false);
        getSupportFragmentManager().addOnBackStackChangedListener(this::printBackStack);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                new IntentFilter(Settings.getActionVpnStatus()));

        // Both branches below only ever switch the app into free mode, and only when the trial
        // screen is enabled: free users while disconnected, paid users without credentials or
        // without an active account.
        boolean isAuth = isAuth(PrefUtils.getUsername(this), PrefUtils.getPassword(this));
        if (PrefUtils.isFreeVersion(this)) {
            if (!PrefUtils.isConnected(this)) {
                // show trial
                if (Settings.isShowTrialScreen()) {
                    PrefUtils.setFreeVersion(App.getAppContext(), true);
                }
            }
        } else {
            if (!isAuth || !PrefUtils.isUserActive(this)) {
                // show trial
                if (Settings.isShowTrialScreen()) {
                    PrefUtils.setFreeVersion(App.getAppContext(), true);
                }
            }
        }

        updateRequiredPaymentUI();

        // Battery-saving service and battery-optimization warning are phone-only.
        if (!isTv) {
            BatterySavingModeService.updateBatterySavingModeServiceState(this);
            checkBatteryOptimization();
        }

        // Billing starts on every device type, while ads are skipped on TV.
        initBillingHelper();

        if (!isTv) {
            initAds();
        }

        openSubscriptionsFromNotification(getIntent());

        // If the rewarded-ad time can be refreshed, the flag demanding a rewarded ad is cleared,
        // which also shortens the ad quiet period in isNoAdsTimeAfter back to 5 seconds.
        if (Utils.isCanUpdateRewardAdTime(App.getAppContext())) {
            PrefUtils.setIsNeedWatchRewardedAds(getApplicationContext(), false);
        }

        // Called with true as a first estimate; onBillingSetupFinished recomputes it with the real
        // billing support result.
        handleGoPremiumViewState(true);

        handleDeepLinks();

        // Runs last so the TV path can hide the toolbar and bottom bar the phone setup just
        // configured and replace the tab screen chosen above.
        handleTvDeviceActions(isTv, 0);
    }

    private void updateUI() {
        updateRequiredPaymentUI();
    }

    /**
     * Banner shows when payment must go through the chat bot or billing is unavailable, and the
     * user is on a free or inactive plan; e.g. billing unsupported plus free version gives true.
     * CLOSE_GO_PREMIUM_VIEW clears it until the next recompute.
     */
    private void handleGoPremiumViewState(boolean isBillingSupported) {
        mIsShowGoPremiumView = (PrefUtils.isRequiredPaymentViaTelegram(this) || !isBillingSupported)
                && (PrefUtils.isFreeVersion(this) || !PrefUtils.isUserActive(this) || PrefUtils.isFreeSmokeV2(App.getAppContext()));
    }

    /**
     * Free users who must pay through the chat bot see the chat bot button in place of the menu
     * button; everyone else sees the menu.
     */
    private void updateRequiredPaymentUI() {
        if (PrefUtils.isRequiredPaymentViaTelegram(this) &&
                (PrefUtils.isFreeVersion(this) || PrefUtils.isFreeSmokeV2(App.getAppContext()))) {
            buttonMenu.setVisibility(View.GONE);
            buttonChatBot.setVisibility(View.VISIBLE);
        } else {
            buttonMenu.setVisibility(View.VISIBLE);
            buttonChatBot.setVisibility(View.GONE);
        }
    }

    /**
     * Handles voucher activation from deep link or Firebase extras
     */
    private void handleDeepLinks() {
        /*
         * Prepare extras for deep link
         */
        String voucherCodeDeepLink = getIntent().getStringExtra(App.EXTRAS_DEEPLINK_VOUCHER);
        String voucherCodeFirebase = getIntent().getStringExtra(App.EXTRAS_FIREBASE_VOUCHER);

        // Handle voucher activation
        if (voucherCodeDeepLink != null && !voucherCodeDeepLink.isEmpty()) {
            lastAdsTime = System.currentTimeMillis();
            showAdAfterLoad = false;
            hideAdsLoadingView();
            showProgressBar(getString(R.string.token_activation));
            mNetworkManager.handleActivateVoucherAction(voucherCodeDeepLink, false);
        } else if (voucherCodeFirebase != null && !voucherCodeFirebase.isEmpty()) {
            if (!PrefUtils.isFreeSmokeV2Used(App.getAppContext())) {
                lastAdsTime = System.currentTimeMillis();
                showAdAfterLoad = false;
                hideAdsLoadingView();
                showProgressBar(getString(R.string.token_free_activation));
                // Second argument true marks the voucher as coming from Firebase, unlike the
                // deep-link call above.
                mNetworkManager.handleActivateVoucherAction(voucherCodeFirebase, true);
            }

        }
    }

    /**
     * On TV the ad overlay buttons get a focus-driven scale animation and TV selector backgrounds
     * so remote navigation shows focus; authenticated users land on the TV main screen at
     * tabIndex, others on the TV login.
     */
    private void handleTvDeviceActions(boolean isTv, int tabIndex) {
        if (isTv) {
            boolean isAuth = isAuth(PrefUtils.getUsername(this), PrefUtils.getPassword(this));
            lastAdsTime = System.currentTimeMillis();
            showAdAfterLoad = false;
            hideAdsLoadingView();
            toolbar.setVisibility(View.GONE);
            bottomBarView.setVisibility(View.GONE);
            Animator scaleAnim = AnimatorInflater.loadAnimator(HomeActivity.this, R.animator.scale_animation);
            findViewById(R.id.btnShowRewardAd).setOnFocusChangeListener((v, hasFocus) ->
                    ViewUtils.INSTANCE.animateByFocus(scaleAnim, v, hasFocus));
            findViewById(R.id.btnShowRewardAd).setBackgroundResource(R.drawable.btn_tv_main_selector);
            findViewById(R.id.buttonSubscribe).setOnFocusChangeListener((v, hasFocus) ->
                    ViewUtils.INSTANCE.animateByFocus(scaleAnim, v, hasFocus));
            findViewById(R.id.buttonSubscribe).setBackgroundResource(R.drawable.btn_tv_main_selector);
            if (isAuth) {
                openMainTvFragment(tabIndex);
            } else {
                openLoginTv();
            }
        }
    }

    /**
     * Changes the JVM default locale and the activity's resource configuration; strings already
     * loaded keep their old language until views re-read them.
     */
    public static void setLocale(Activity activity, String language) {
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Resources res = activity.getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    /**
     * Failures building the notification helper or cancelling are only printed, so opening
     * subscriptions is never blocked by this step.
     */
    private void cancelNotificationById(int notificationId) {
        try {
            NotificationUtils notificationUtils = new NotificationUtils(getApplication());
            notificationUtils.getManager().cancel(notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void subscribeTrial() {
        hideTrialView();
        openSubscriptionsScreen();
    }

    /**
     * setIntent comes first because openSubscriptionsFromNotification reads the notification ID
     * through getIntent, not from its parameter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        boolean fromNotification = intent.getBooleanExtra(ARG_FROM_NOTIFICATION, false);
        Timber.d("onNewIntent: %s", fromNotification);
        setIntent(intent);
        super.onNewIntent(intent);
        if (fromNotification) {
            bottomBarView.setSelectedItem(1);
            changeScreen(1, false);
        }
        openSubscriptionsFromNotification(intent);
    }

    /**
     * Rate and share dialogs are dismissed first so the subscription screen is not hidden behind
     * them.
     */
    private void openSubscriptionsFromNotification(Intent intent) {
        if (intent.getBooleanExtra(ARG_FROM_NOTIFICATION_SUBSCRIPTION, false)) {
            // Close Rate / Share screen if it is open
            try {
                if (shareScreen != null) {
                    shareScreen.dismiss();
                }
                if (rateScreen != null) {
                    rateScreen.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            openSubscriptions();
            cancelNotificationById(getIntent().getIntExtra(ARG_FROM_NOTIFICATION_ID, 0));
        }
    }

    /**
     * Forwards to whatever screen setCurrent registered last; a null fragment or any failure in it
     * is swallowed.
     */
    private void onMainButtonPressed() {
        try {
            fragment.onMainButtonPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewarded-ad loader: on success the ad is stored and shown at once if a show was requested;
     * on failure, half the time it immediately retries, otherwise it gives up, hides the overlay
     * and, for a requested show, tells the user and drops the must-watch flag.
     */
    private void loadRewardedAds() {
        RewardedAd.load(this, getString(R.string.reward_ad),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        Timber.d("Ad was loaded.");
                        rewardedAd = ad;
                        if (showRewardedAdAfterLoad) {
                            if (PrefUtils.isFreeVersion(HomeActivity.this) || PrefUtils.isFreeSmokeV2(App.getAppContext())) {
                                LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Rewarded Ad: onRewardedAdLoaded()");
                                showRewardedAds();
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Timber.d(adError.toString());
                        rewardedAd = null;
                        if (PrefUtils.isFreeVersion(HomeActivity.this) || PrefUtils.isFreeSmokeV2(App.getAppContext())) {
                            LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Rewarded Ad: onRewardedAdFailedToLoad()");
                            if (new Random().nextBoolean()) {
                                loadRewardedAds();
                            } else {
                                if (isRepeatedRewardAdLoading) {
                                    isRepeatedRewardAdLoading = false;
                                    Toast.makeText(HomeActivity.this, "Rewarded Ad failed to load.", Toast.LENGTH_LONG).show();
                                    PrefUtils.setIsNeedWatchRewardedAds(HomeActivity.this, false);
                                }
                                hideAdsLoadingView();
                            }
                        }
                    }
                });
    }

    /**
     * Showing a rewarded ad requires a loaded ad and a free plan; otherwise a load is started with
     * show-after-load set, so the ad appears from the load callback once ready.
     */
    private void showRewardedAds() {
        if (rewardedAd != null && (PrefUtils.isFreeVersion(this) || PrefUtils.isFreeSmokeV2(App.getAppContext()))) {
            // Cleared so a pending interstitial does not also appear after the rewarded ad.
            showAdAfterLoad = false;
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Timber.d("Ad showed fullscreen content.");
                    LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Rewarded Ad: onRewardedAdOpened()");
                    showRewardedAdAfterLoad = false;
                    hideAdsLoadingView();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Timber.e("Ad failed to show fullscreen content.");
                    rewardedAd = null;
                    // Don't forget to set the ad reference to null so you don't
                    // show the ad a second time.
                    Toast.makeText(HomeActivity.this, "Rewarded Ad failed to display.", Toast.LENGTH_LONG).show();
                    LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Rewarded Ad: onRewardedAdFailedToShow()");
                    PrefUtils.setIsNeedWatchRewardedAds(HomeActivity.this, false);
                    // After a display failure, half the time another rewarded ad is loaded and
                    // shown automatically, otherwise the app falls back to the interstitial path.
                    if (new Random().nextBoolean()) {
                        showRewardedAdAfterLoad = true;
                        isRepeatedRewardAdLoading = true;
                        loadRewardedAds();
                    } else {
                        showFullscreenAd();
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    Timber.d("Ad dismissed fullscreen content.");
                    rewardedAd = null;
                    LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Rewarded Ad: onRewardedAdClosed()");
                    PrefUtils.setIsNeedWatchRewardedAds(HomeActivity.this, false);
                    // A fresh ad is loaded right away so the next request does not wait; the
                    // raised quiet period then holds back interstitials for 120 seconds.
                    loadRewardedAds();
                    isNoAdsTimeIncreased = true;
                }
            });
            rewardedAd.show(this, rewardItem -> {

                // Handle the reward.
                Timber.d("The user earned the reward.");
                LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Rewarded Ad: onUserEarnedReward()");
                PrefUtils.setIsNeedWatchRewardedAds(HomeActivity.this, false);
                // Earning the reward triggers the current screen's main button, so the action the
                // user was gated on proceeds.
                onMainButtonPressed();
                isNoAdsTimeIncreased = true;

            });
            LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Rewarded Ad: rewardedAd.show()");
        } else {
            showRewardedAdAfterLoad = true;
            isRepeatedRewardAdLoading = true;
            loadRewardedAds();
            Toast.makeText(this, "Please wait...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Initialises the ads SDK, registers a test device list and preloads one interstitial and one
     * rewarded ad so later show calls can be immediate.
     */
    private void initAds() {
        MobileAds.initialize(this, initializationStatus -> {
        });
        List<String> testDeviceIds = Arrays.asList("1DA6645785A7B3A32FDB288F7E1A5533");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        loadInterstitialAd();
        loadRewardedAds();

    }

    /**
     * Interstitial loader that also serves a waiting show request: if showAdAfterLoad is set for a
     * free, non-first-run user and the quiet period passed, the new ad is shown at once and the
     * fallback timer cancelled.
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(this, getString(R.string.full_screen_ad),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        Timber.d("fullscreenAd.loadInterstitialAd: onAdLoaded");
                        fullscreenAd = ad;
                        LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Common Ad: onAdLoaded()");
                        if (PrefUtils.isFreeVersion(HomeActivity.this) || PrefUtils.isFreeSmokeV2(App.getAppContext())) {
                            if (showAdAfterLoad) {
                                showAdAfterLoad = false;
                                if (fullscreenAd != null && isNoAdsTimeAfter()) {
                                    if (!PrefUtils.isHomeFirstRun(HomeActivity.this)) {
                                        Timber.d("fullscreenAd.loadInterstitialAd: onAdLoaded.SHOW");
                                        lastAdsTime = System.currentTimeMillis();
                                        hideLoadingHandler.removeCallbacks(hideLoadingRunnable);
                                        fullscreenAd.show(HomeActivity.this);
                                        LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Common Ad: fullscreenAd.show()");
                                        isNoAdsTimeIncreased = false;
                                    }
                                }
                            }
                        }
                        // Content callback is attached to each newly loaded ad; dismissal restarts
                        // the quiet period and preloads the next ad for free users.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Timber.d("fullscreenAd.loadInterstitialAd: Ad showed fullscreen content.");
                                LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Common Ad: onAdOpened()");
                                hideAdsLoadingView();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Timber.e("fullscreenAd.loadInterstitialAd: Ad failed to show fullscreen content.");
                                fullscreenAd = null;
                                // Don't forget to set the ad reference to null so you don't
                                // show the ad a second time.
                                if (PrefUtils.isFreeVersion(HomeActivity.this) || PrefUtils.isFreeSmokeV2(App.getAppContext())) {
                                    LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Common Ad: onAdFailedToLoad()");
                                    hideLoadingHandler.removeCallbacks(hideLoadingRunnable);
                                    // A short 500 ms delay lets the fallback runnable close or
                                    // swap the overlay instead of leaving the spinner up for the
                                    // full 10 seconds.
                                    hideLoadingHandler.postDelayed(hideLoadingRunnable, 500);
                                }
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                Timber.d("fullscreenAd.loadInterstitialAd: Ad dismissed fullscreen content.");
                                fullscreenAd = null;
                                LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Common Ad: onAdClosed()");
                                lastAdsTime = System.currentTimeMillis();
                                // Preload the next ad
                                if (PrefUtils.isFreeVersion(HomeActivity.this) || PrefUtils.isFreeSmokeV2(App.getAppContext())) {
                                    loadNewFullScreenAd();
                                }

                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Timber.d("fullscreenAd.loadInterstitialAd: onAdFailedToLoad = %s", loadAdError.getMessage());
                        // Handle the error
                        fullscreenAd = null;
                        if (PrefUtils.isFreeVersion(HomeActivity.this) || PrefUtils.isFreeSmokeV2(App.getAppContext())) {
                            LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Common Ad: onAdFailedToLoad()");
                            hideLoadingHandler.removeCallbacks(hideLoadingRunnable);
                            hideLoadingHandler.postDelayed(hideLoadingRunnable, 500);
                        }
                    }
                });
    }

    /**
     * Any route into subscriptions silences ads and closes the ad overlay first; payment then goes
     * through the chat bot or the in-app subscription screen depending on the stored preference.
     */
    private void openSubscriptions() {
        lastAdsTime = System.currentTimeMillis();
        showAdAfterLoad = false;
        hideAdsLoadingView();
        if (PrefUtils.isRequiredPaymentViaTelegram(this)) {
            Utils.openChatBot(this, this);
        } else {
            openSubscriptionsScreen();
        }
    }

    /**
     * Overlay with three layouts: COMMON shows only the loading spinner, REWARDED_ADS offers a
     * button that loads and shows a rewarded ad, and FAILS offers a button that retries the
     * interstitial. Never shown on TV; any layout error closes it.
     */
    private void showAdsLoadingView(AdsLoadingViewType type) {
        if (!isTv) {
            if (adsLoadingView != null) {
                adsLoadingView.setVisibility(View.VISIBLE);
                try {
                    TextView tvHtmlReward = adsLoadingView.findViewById(R.id.tvHtmlRewardInfo);

                    tvHtmlReward.setText(Html.fromHtml(getString(R.string.html_watch_ads_info)));
                    View btnShowRewardAd = adsLoadingView.findViewById(R.id.btnShowRewardAd);
                    View tvYourAdIsLoading = adsLoadingView.findViewById(R.id.tvYourAdIsLoading);
                    View pbYourAdIsLoading = adsLoadingView.findViewById(R.id.pbYourAdIsLoading);
                    // Focusing the subscribe button lets remote or keyboard users reach it without
                    // touch.
                    adsLoadingView.findViewById(R.id.buttonSubscribe).requestFocus();
                    switch (type) {
                        case COMMON:
                            btnShowRewardAd.setVisibility(View.INVISIBLE);
                            tvYourAdIsLoading.setVisibility(View.VISIBLE);
                            pbYourAdIsLoading.setVisibility(View.VISIBLE);
                            break;
                        case REWARDED_ADS:
                            // Opening the rewarded offer resets the quiet period and cancels a
                            // pending interstitial so the two ads do not collide.
                            lastAdsTime = System.currentTimeMillis();
                            showAdAfterLoad = false;
                            btnShowRewardAd.setOnClickListener(v -> {
                                showAdsLoadingView(AdsLoadingViewType.COMMON);
                                showRewardedAds();
                            });
                            TextView tvShowRewardAd = btnShowRewardAd.findViewById(R.id.tvShowRewardAd);
                            btnShowRewardAd.setVisibility(View.VISIBLE);
                            tvYourAdIsLoading.setVisibility(View.INVISIBLE);
                            pbYourAdIsLoading.setVisibility(View.INVISIBLE);
                            tvShowRewardAd.setText(R.string.watch_rewarded_ads_get_more_free_time);
                            break;
                        case FAILS:
                            showAdAfterLoad = false;
                            btnShowRewardAd.setOnClickListener(v -> {
                                showAdsLoadingView(AdsLoadingViewType.COMMON);
                                showFullscreenAd();
                            });
                            TextView tvShowRewardAd2 = btnShowRewardAd.findViewById(R.id.tvShowRewardAd);
                            btnShowRewardAd.setVisibility(View.VISIBLE);
                            tvYourAdIsLoading.setVisibility(View.INVISIBLE);
                            pbYourAdIsLoading.setVisibility(View.INVISIBLE);
                            tvShowRewardAd2.setText(R.string.watch_rewarded_ads_to_continue);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideAdsLoadingView();
                }

            }
        }
    }

    private void hideAdsLoadingView() {
        adsLoadingView.setVisibility(View.GONE);
    }

    private void hideTrialView() {
        trialView.setVisibility(View.GONE);
    }

    /**
     * On TV the trial screen opens unconditionally; on phones it needs the ad quiet period to have
     * passed and no chat-bot payment requirement, and opening it restarts the quiet period.
     */
    private void showTrialView() {
        if (isTv || (isNoAdsTimeAfter() && !PrefUtils.isRequiredPaymentViaTelegram(this))) {
            lastAdsTime = System.currentTimeMillis();
            openScreen(Free30DaysFragment.newInstance(), Free30DaysFragment.class.getSimpleName(), Options.ofReplace(false));
        }
    }

    /**
     * Quiet-period test against lastAdsTime: 5 seconds normally, 120 seconds when a rewarded ad is
     * owed or was just watched. Example: an ad 60 seconds ago passes the short window but fails
     * the long one.
     */
    private boolean isNoAdsTimeAfter() {
        boolean isSecondsAfter;
        long differMs = System.currentTimeMillis() - lastAdsTime;
        isSecondsAfter = differMs > 5000;
        Timber.d("fullscreenAd: isSecondsAfter: %s, %s", differMs, isSecondsAfter);
        if (PrefUtils.isNeedWatchRewardedAds(getApplicationContext())|| isNoAdsTimeIncreased) {
            isSecondsAfter = differMs > 120 * 1000;
        }
        return isSecondsAfter;
    }

    /**
     * Shows the already loaded interstitial when a show is pending and allowed, otherwise starts a
     * new load; paid users or first-run sessions just get the overlay closed.
     */
    private void loadNewFullScreenAd() {
        if ((PrefUtils.isFreeVersion(HomeActivity.this) || PrefUtils.isFreeSmokeV2(App.getAppContext()))
                && !PrefUtils.isHomeFirstRun(HomeActivity.this)) {
            if (showAdAfterLoad && isNoAdsTimeAfter() && fullscreenAd != null) {
                Timber.d("fullscreenAd.loadNewFullScreenAd: show");
                lastAdsTime = System.currentTimeMillis();
                hideLoadingHandler.removeCallbacks(hideLoadingRunnable);
                fullscreenAd.show(HomeActivity.this);
                LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Common Ad: fullscreenAd.show()");
                isNoAdsTimeIncreased = false;
            } else {
                Timber.d("fullscreenAd.loadNewFullScreenAd: load");
                loadInterstitialAd();
            }
        } else {
            Timber.d("fullscreenAd.loadNewFullScreenAd: hideAdsLoadingView");
            hideAdsLoadingView();
        }
    }

    /**
     * Interstitial entry point used by the ADS action and the FAILS retry button. All of these
     * must hold: phone, free plan, quiet period passed, not first run, and connection time at
     * least _3_MINUTE. With no ad loaded it shows the spinner overlay, arms a 10-second fallback
     * and loads one.
     */
    private void showFullscreenAd() {
        Timber.d("fullscreenAd.showFullscreenAd: %s", fullscreenAd != null);
        if (!isTv && (PrefUtils.isFreeVersion(HomeActivity.this) || PrefUtils.isFreeSmokeV2(App.getAppContext()))
                && isNoAdsTimeAfter() && !PrefUtils.isHomeFirstRun(this)) {
            final long freeUserConnectionTime = PrefUtils.getFreeUserConnectionTime(this);
            if (freeUserConnectionTime >= _3_MINUTE) {
                if (fullscreenAd != null) {
                    Timber.d("fullscreenAd.showFullscreenAd: 1");
                    lastAdsTime = System.currentTimeMillis();
                    hideLoadingHandler.removeCallbacks(hideLoadingRunnable);
                    fullscreenAd.show(HomeActivity.this);
                    LogsTable.getInstance().insertAdsLog(getApplicationContext(), "Common Ad: fullscreenAd.show()");
                    showAdAfterLoad = false; // we show ad now, so need to ignore flag in load callback
                    isNoAdsTimeIncreased = false;
                } else {
                    Timber.d("fullscreenAd.showFullscreenAd: 3");
                    showAdAfterLoad = true;
                    showAdsLoadingView(AdsLoadingViewType.COMMON);
                    hideLoadingHandler.removeCallbacks(hideLoadingRunnable);
                    hideLoadingHandler.postDelayed(hideLoadingRunnable, 10 * 1000);
                    loadNewFullScreenAd();
                }
            }
        }
    }

    /**
     * Billing client reports purchases to onPurchasesUpdated on this activity; setup success marks
     * billing as supported, fetches product details and reports existing subscriptions.
     */
    private void initBillingHelper() {
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Timber.d("onBillingSetupFinished: %s", billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isBillingSupported = true;
                    loadProducts();
                    checkDelayedPurchaseAndConsume(true);
                }
                // Recomputed even on failure so the go-premium banner appears when billing is
                // unavailable.
                handleGoPremiumViewState(isBillingSupported);
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection is only logged; isBillingSupported stays as it was.
                Timber.d("onBillingServiceDisconnected: ");
            }
        });
    }

    /**
     * Queries the four subscription SKUs in one request; the stored list is what buyAccess,
     * getCurrencyCode and the price getters look up by SKU.
     */
    private void loadProducts() {
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(Pricing.ACCESS_30_DAYS_FREE.getSku())
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(Pricing.ACCESS_MONTH_1.getSku())
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(Pricing.ACCESS_MONTH_6.getSku())
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(Pricing.ACCESS_MONTH_12.getSku())
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, productDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        ConsumedPurchaseProvider.getInstance()
                                .setProductDetailsList(productDetailsList);
                    } else {
                        // Resetting the flag keeps a later restore check from showing its toast
                        // after this error toast.
                        showPurchaseToast = false;
                        Toast.makeText(HomeActivity.this, R.string.message_error_load_purchases_failed, Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    /**
     * Credentials count as present only when both strings are non-null and non-empty.
     */
    private boolean isAuth(String username, String password) {
        return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
    }

    /**
     * Debug helper attached as a back-stack listener in onCreate; it only logs entries.
     */
    private void printBackStack() {
        Timber.d("printBackStack: START");
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            Timber.d("printBackStack: %s", getSupportFragmentManager().getBackStackEntryAt(i));
        }
        Timber.d("printBackStack: END");
    }

    private void openMenu() {
        openScreen(MoreMenuFragment.newInstance(), MoreMenuFragment.class.getSimpleName(), Options.ofReplace(false));
    }

    private void openProfile() {
        openScreen(AccountFlowFragment.newInstance(0, true), AccountFlowFragment.class.getSimpleName(), Options.of(false, true, true));
    }

    private void openProfileFromDialog() {
        openScreen(AccountFlowFragment.newInstance(0, true), AccountFlowFragment.class.getSimpleName(), Options.of(true, true, true));
    }

    /**
     * Tab positions 0, 1 and 2 map to settings, connection and server list, in the same order as
     * createTabs and refreshBottomView; any other value opens the connection screen.
     */
    private void changeScreen(int position, boolean fromUserAction) {
        switch (position) {
            case 0:
                openScreen(SettingsFragment.newInstance(), SettingsFragment.class.getSimpleName(), Options.ofReplace(true));
                break;
            case 1:
            default:
                BaseFragment fragment = ConnectionFragment.newInstance(fromUserAction);
                openScreen(fragment, ConnectionFragment.class.getSimpleName(), Options.ofReplace(true));
                break;
            case 2:
                // Queued under the server list's name before opening it so that screen can pick
                // the action up and scroll to the current server.
                ActionProvider.getInstance().push(ServerListFragment.class.getSimpleName(), new ActionProvider.DelayedAction("scroll_to_current"));
                openScreen(ServerListFragment.newInstance(), ServerListFragment.class.getSimpleName(), Options.ofReplace(true));
                break;
        }
    }

    /**
     * Dispatcher for actions sent by screens through HomeInterface; most cases drop a pending
     * interstitial before navigating so the ad does not cover the new screen.
     */
    @Override
    public void onAction(Action action) {
        Timber.d("onAction: %s", action);
        switch (action) {
            case SHARE:
                // Share and rate prompts are suppressed on first run, on TV and during the ad
                // quiet period, so they never stack on top of a fresh ad.
                if (!PrefUtils.isHomeFirstRun(this) && isNoAdsTimeAfter() && !isTv) {
                    showAdAfterLoad = false;
                    openShareScreen();
                }
                break;
            case ACCOUNT:
                showAdAfterLoad = false;
                openProfile();
                break;
            case ACCOUNT_FROM_DIALOG:
                showAdAfterLoad = false;
                openProfileFromDialog();
                break;
            case RATE_US:
                if (!PrefUtils.isHomeFirstRun(this) && isNoAdsTimeAfter() && !isTv) {
                    showAdAfterLoad = false;
                    openRateScreen();
                }
                break;
            case SUPPORT:
                showAdAfterLoad = false;
                openWebChat();
                break;
            case SETTINGS:
                showAdAfterLoad = false;
                changeScreen(0, true);
                break;
            case SUBSCRIPTION:
                showAdAfterLoad = false;
                openSubscriptionsScreen();
                break;
            case ACCOUNT_IS_EXPIRED:
                showAdAfterLoad = false;
                openScreen(MergedLimitFragment.newInstance(
                        MergedLimitFragment.LimitType.ACCOUNT_IS_EXPIRED),
                        MergedLimitFragment.class.getSimpleName(),
                        Options.ofReplace(false));
                break;
            case PROXY_APPS:
                showAdAfterLoad = false;
                ProxyAppsFragment proxyAppsFragment = new ProxyAppsFragment();
                openScreen(proxyAppsFragment, ProxyAppsFragment.Companion.getTAG(), Options.ofReplace(false));
                break;
            case TERMS:
                showAdAfterLoad = false;
                openTermsScree();
                break;
            case BACK:
                showAdAfterLoad = false;
                onBackPressed();
                break;
            case BACK_AND_UPDATE:
                showAdAfterLoad = false;
                updateUI();
                onBackPressed();
                break;
            case OPEN_MAIN_TV:
                showAdAfterLoad = false;
                openAnchorsFragment();
                // The anchors fragment is committed and then immediately replaced by the TV main
                // screen on tab 2 when the user is authenticated, or by the TV login otherwise.
                handleTvDeviceActions(true, 2);
                break;
            case TIME_END:
                showAdAfterLoad = false;
                openTimeEndScreen();
                break;
            case PREMIUM_SERVER:
                showAdAfterLoad = false;
                openPremiumScreen();
                break;
            case SUBS_SMOKE_V2:
                showAdAfterLoad = false;
                openSubsSmokeV2Screen(false);
                break;
            case ADS:
                // Only free-plan users get the interstitial; paid users see nothing.
                if (PrefUtils.isFreeVersion(this) || PrefUtils.isFreeSmokeV2(App.getAppContext())) showFullscreenAd();
                break;
            case ADS_CANCEL:
                hideAdsLoadingView();
                showAdAfterLoad = false;
                break;
            case REWARDED_ADS:
                showAdsLoadingView(AdsLoadingViewType.REWARDED_ADS);
                break;
            case FREE_30_DAYS:
                if (!PrefUtils.isHomeFirstRun(this)) {
                    showAdAfterLoad = false;
                    hideAdsLoadingView();
                    showTrialView();
                }
                break;
            case OPEN_WEB_CHAT_BOT:
                if (PrefUtils.isRequiredPaymentViaTelegram(this)) {
                    // The chat bot URL gets fixed country and language values when payment must go
                    // through the chat bot, and the device's own region and language otherwise.
                    findAnchorAndOpenSite("bot.",
                            "/?country=IR&language=fa&campaign=and");
                } else {
                    findAnchorAndOpenSite("bot.", "/?country="
                            + RegionIdentificationHelper.getDeviceRegion(this)
                            + "&language=" + RegionIdentificationHelper.getDeviceLanguage(this)
                            + "&campaign=and");
                }
                break;
            case CLOSE_GO_PREMIUM_VIEW:
                mIsShowGoPremiumView = false;
                break;
        }
    }

    private void openTimeEndScreen() {
        openScreen(MergedLimitFragment.newInstance(MergedLimitFragment.LimitType.DAILY_TIME_IS_OVER),
                MergedLimitFragment.class.getSimpleName(), Options.ofReplace(false));
    }

    private void openTermsScree() {
        openDialog(new TermsDialogScreen(), TermsDialogScreen.class.getSimpleName());
    }

    /**
     * TV skips the plan list and starts billing for the free-trial SKU directly.
     */
    private void openSubscriptionsScreen() {
        if (isTv) {
            buyAccess(Pricing.ACCESS_30_DAYS_FREE);
        } else {
            openScreen(SubscriptionFragment.newInstance(), SubscriptionFragment.class.getSimpleName(), Options.ofReplace(false));
        }
    }

    private void openWebChat() {
        openScreen(WebChatScreen.newInstance(), WebChatScreen.class.getSimpleName(), Options.of(false, true, true));
    }

    /**
     * Creates the rate dialog at most once at a time and only after the ad quiet period,
     * restarting that period; the close callback clears the field so the next request creates a
     * new one.
     */
    private void openRateScreen() {
        try {
            if (rateScreen != null && rateScreen.isShowing()) {
                return;
            }
            // Show screen if there was no ads time
            if (isNoAdsTimeAfter()) {
                lastAdsTime = System.currentTimeMillis();
            } else {
                return;
            }
            rateScreen = new RateScreen(this);
            rateScreen.setCloseCallback(() -> rateScreen = null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as openRateScreen for the share dialog: skipped if already showing or within the
     * quiet period.
     */
    private void openShareScreen() {
        try {
            if (shareScreen != null && shareScreen.isShowing()) {
                return;
            }
            // Show screen if there was no ads time
            if (isNoAdsTimeAfter()) {
                lastAdsTime = System.currentTimeMillis();
            } else {
                return;
            }

            shareScreen = new ShareScreen(this);
            shareScreen.setCloseCallback(() -> shareScreen = null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPremiumScreen() {
        openScreen(MergedLimitFragment.newInstance(
                MergedLimitFragment.LimitType.FOR_PREMIUM_USERS_ONLY),
                MergedLimitFragment.class.getSimpleName(), Options.ofReplace(false));
    }

    private void openSubsSmokeV2Screen(boolean fromTimeout) {
        openScreen(SubsSmokeV2.newInstance(fromTimeout), SubsSmokeV2.class.getSimpleName(), Options.ofReplace(false));
    }

    @Override
    public void openDialog(DialogFragment fragment, String tag) {
        fragment.show(getSupportFragmentManager().beginTransaction(), tag);
    }

    @Override
    public void updateNavigationVisibility(boolean isInSplitMode) {
        if (isInSplitMode) {
            bottomBarView.setVisibility(View.VISIBLE);
        } else {
            bottomBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Fields update immediately, while the toolbar, bottom bar and profile button follow 150 ms
     * later from the fragment's flags; top-level screens also resync the selected tab.
     */
    @Override
    public void setCurrent(BaseFragment fragment) {
        bottomBarView.postDelayed(() -> {
            if (fragment.hasBottomBar()) {
                bottomBarView.setVisibility(View.VISIBLE);
            } else {
                bottomBarView.setVisibility(View.GONE);
            }
            if (fragment.hasToolbar()) {
                toolbar.setVisibility(View.VISIBLE);
                buttonProfile.setEnabled(fragment.isProfileActive());
                if (fragment.isProfileActive()) {
                    buttonProfile.setImageResource(R.drawable.ic_profile_active);
                } else {
                    buttonProfile.setImageResource(R.drawable.ic_profile_disabled);
                }
            } else {
                toolbar.setVisibility(View.GONE);
            }
            if (fragment.isTopLevel()) {
                refreshBottomView(fragment);
            }
        }, 150);
        this.fragment = fragment;
    }

    /**
     * Options decides three things: whether the bottom tab is resynced, whether the screen
     * replaces the container outright, and for added screens whether a back-stack entry is
     * recorded.
     */
    @Override
    public void openScreen(BaseFragment fragment, String tag, Options options) {
        if (options.updateTab) {
            refreshBottomView(fragment);
        }
        if (options.replace) {
            replaceFragment(fragment);
        } else {
            addFragment(fragment, tag, options);
        }
    }

    /**
     * Sets the toast flag before querying so the user gets feedback even when nothing is found.
     */
    @Override
    public void restorePurchases() {
        showPurchaseToast = true;
        checkDelayedPurchaseAndConsume(true);
    }

    /**
     * 0 is treated as "no color" and restores the theme's dark primary color.
     */
    public void setStatusBarColor(int color) {
        if (color == 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        } else {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Navigation paths call this to postpone interstitials; onBackPressed also calls it.
     */
    @Override
    public void updateNoAdsTime() {
        lastAdsTime = System.currentTimeMillis();
    }

    /**
     * Applies one of four palettes to status bar, toolbar and tabs; the fallback branch uses the
     * same colors as the blue theme. Rebuilding the tabs decodes all tab icons again.
     */
    @Override
    public void updateMainThemeColor() {
        if (PrefUtils.isDefaultV2Blue(this)) {
            setStatusBarColor(ContextCompat.getColor(this, R.color.tabOnColor));
            toolbar.setBackgroundColor(HomeActivity.this.getResources().getColor(R.color.tabOnColor));
            // Update bottom bar view colors
            bottomBarView.setTabs(createTabs(R.color.tabOnColor,
                    R.color.tabOffColor,
                    R.color.tabPressedColor
                    )
            );
        } else
            if (PrefUtils.isDefaultV2Green(this)) {
                setStatusBarColor(ContextCompat.getColor(this, R.color.greenTabOffColor));
                toolbar.setBackgroundColor(HomeActivity.this.getResources().getColor(R.color.greenTabOffColor));
                // Update bottom bar view colors
                bottomBarView.setTabs(createTabs(R.color.greenTabOnColor,
                        R.color.greenTabOffColor,
                        R.color.greenTabPressedColor
                        )
                );
            } else
                if (PrefUtils.isDefaultV2Black(this)) {
                    setStatusBarColor(ContextCompat.getColor(this, R.color.darkTabOffColor));
                    toolbar.setBackgroundColor(HomeActivity.this.getResources().getColor(R.color.darkTabOffColor));
                    // Update bottom bar view colors
                    bottomBarView.setTabs(createTabs(R.color.darkTabOnColor,
                            R.color.darkTabOffColor,
                            R.color.darkTabPressedColor
                            )
                    );
                } else {
                    setStatusBarColor(ContextCompat.getColor(this, R.color.tabOnColor));
                    toolbar.setBackgroundColor(HomeActivity.this.getResources().getColor(R.color.tabOnColor));
                    // Update bottom bar view colors
                    bottomBarView.setTabs(createTabs(R.color.tabOnColor,
                            R.color.tabOffColor,
                            R.color.tabPressedColor
                            )
                    );
                }

    }

    @Override
    public boolean isShowGoPremiumView() {
        return mIsShowGoPremiumView;
    }

    /**
     * Fragments other than the three tab screens pass -1, which BottomBarView receives as the
     * selected position.
     */
    private void refreshBottomView(BaseFragment fragment) {
        int position = -1;
        if (fragment instanceof SettingsFragment) {
            position = 0;
        } else if (fragment instanceof ConnectionFragment) {
            position = 1;
        } else if (fragment instanceof ServerListFragment) {
            position = 2;
        }
        bottomBarView.setSelectedItem(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Observer lives only while resumed, so queued actions are handled when the activity is in
        // front; onPause removes it.
        ActionProvider.getInstance().setActionObserver(this::checkAction);
        mNetworkManager.setActivityIsPaused(false);

        // Refresh free VPN credentials while not connected
        if ((PrefUtils.isFreeVersion(this) || PrefUtils.isFreeSmokeV2(App.getAppContext()))
                && (mNetworkManager.getConnectionStatus() == null
                || mNetworkManager.getConnectionStatus() != VpnStatus.ConnectionStatus.LEVEL_CONNECTED)) {
            retrieveAndSaveFreeVpnCredentials();
        }

        // A purchase left in the provider by onPurchasesUpdated for a free user sends them to the
        // lock login flow on return.
        Purchase productDetails = ConsumedPurchaseProvider.getInstance().pollData();
        if ((PrefUtils.isFreeVersion(this) || PrefUtils.isFreeSmokeV2(App.getAppContext())) && productDetails != null) {
            openLockLogin();
        }
    }

    /**
     * Handles delayed actions queued under this activity's name; unknown descriptions are ignored.
     */
    private void checkAction() {
        Timber.d("checkAction: ");
        ActionProvider.DelayedAction poll = ActionProvider.getInstance().poll(HomeActivity.class.getSimpleName());
        if (poll != null) {
            switch (poll.description) {
                case "open_subs":
                    openSubscriptionsScreen();
                    break;
                case "open_rewarded_ads":
                    showAdsLoadingView(AdsLoadingViewType.REWARDED_ADS);
                    break;
                case "open_login":
                    openProfile();
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionProvider.getInstance().setActionObserver(null);
        mNetworkManager.setActivityIsPaused(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bus registration and the purchase observer are bound to the visible lifetime and undone
        // in onStop in the same pairing.
        ConsumedPurchaseProvider.getInstance().setChangeObserver(this);
        sIsActive = true;
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends the first-run session, which re-enables ads, rate and share
        // prompts on the next visit.
        if (PrefUtils.isHomeFirstRun(this)) {
            PrefUtils.setIsHomeFirstRun(this, false);
        }
        hideLoadingHandler.removeCallbacks(hideLoadingRunnable);
        ConsumedPurchaseProvider.getInstance().setChangeObserver(null);
        sIsActive = false;
        eventBus.unregister(this);
    }

    @Subscribe
    public void onRequestRights(RequestRightsEvent event) {
        Timber.d("onRequestRights: ");
        // Launches the system VPN consent screen; the answer comes back in onActivityResult with
        // START_VPN_PROFILE. If launching throws, the connection is torn down and the view is told
        // it is disconnected.
        Intent intent = VpnService.prepare(this);
        try {
            startActivityForResult(intent, START_VPN_PROFILE);
        } catch (Exception ex) {
            disconnect();
            eventBus.post(new UpdateViewEvent(this, false, 4, getString(R.string.state_disconnected)));
        }
    }

    /**
     * A connection timeout marks the view disconnected and opens the smoke-v2 subscription screen
     * in its timeout variant.
     */
    @Subscribe
    public void updateViews(ConnectionTimeOutEvent event) {
        eventBus.post(new UpdateViewEvent(this, false, 4, getString(R.string.state_disconnected)));
        showAdAfterLoad = false;
        openSubsSmokeV2Screen(true);
    }

    /**
     * COMPLETED switches preferences to smoke v2, refreshes the menu buttons and reopens the
     * connection screen. FAILED only closes the activation progress; any other action shows it.
     */
    @Subscribe
    public void voucherActivationEvent(VoucherActivationEvent event) {
        VoucherActivationEvent.VoucherActivationAction action = event.getVoucherActivationAction();
        if (action == VoucherActivationEvent.VoucherActivationAction.COMPLETED) {
            closeProgressBar();
            CommonUtils.switchToSmokeV2inPref();
            updateRequiredPaymentUI();
            openScreen(ConnectionFragment.newInstance(false), ConnectionFragment.class.getSimpleName(), Options.ofReplace(true));
        } else if (action == VoucherActivationEvent.VoucherActivationAction.FAILED) {
            closeProgressBar();
        } else {
            showProgressBar(getString(R.string.token_activation));
        }
    }


    @Override
    protected void onDestroy() {
        // Database is closed before super.onDestroy; the timing service is stopped only when the
        // VPN is not connected or the status is unknown, so an active tunnel keeps being timed.
        Database.getInstance(this).close();
        super.onDestroy();
        hideLoadingHandler.removeCallbacks(hideLoadingRunnable);
        if (mNetworkManager.getConnectionStatus() == null ||
                mNetworkManager.getConnectionStatus()
                        == VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED) {
            TimeCountService.stopService(this);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * The current screen can veto back navigation; a top-level screen finishes the activity
     * instead of popping the fragment back stack.
     */
    @Override
    public void onBackPressed() {
        // Reset time for displaying ads
        updateNoAdsTime();
        // Let the current fragment block the back press
        if (fragment != null && !fragment.canGoBack()) {
            return;
        }

        if (fragment != null && fragment.isTopLevel()) {
            finish();
            return;
        }

        super.onBackPressed();
    }

    /**
     * OK confirms VPN rights to NetworkManager; CANCELED reports the refusal and disconnects;
     * other result codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_VPN_PROFILE) {
            if (resultCode == RESULT_OK) {
                mNetworkManager.onRightsConfirmed();
            } else if (resultCode == RESULT_CANCELED) {
                mNetworkManager.onRightsNotConfirmed();
                disconnect();
                eventBus.post(new UpdateViewEvent(this, false, 4, getString(R.string.state_disconnected)));
            }
        }
    }

    /**
     * Retrieves and saves free vpn credentials
     */
    private void retrieveAndSaveFreeVpnCredentials() {
        Call<FreeVpnResponse> freeVpnCall = mNetworkManager.getFreeVpn();
        if (freeVpnCall == null) return;
        freeVpnCall.enqueue(new Callback<FreeVpnResponse>() {
            @Override
            public void onResponse(Call<FreeVpnResponse> call, Response<FreeVpnResponse> response) {
                if (response.isSuccessful()) {
                    PrefUtils.setLastTimeFreeVersionApiCheck(App.getAppContext(), Utils
                            .getCurrentTimeMillis());
                    saveFreeVpnCredentials(response);
                }
            }

            @Override
            public void onFailure(Call<FreeVpnResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Saves retrieved from API free vpn credentials
     *
     * @param response API response
     */
    private void saveFreeVpnCredentials(Response<FreeVpnResponse> response) {
        FreeVpnResponse freeVpnResponse = response.body();
        if (freeVpnResponse == null) return;
        try {
            File credentialFile = new File(getFilesDir(), "VpnAuthCredentials");
            credentialFile.delete();
            int remainingTimeMin = 0;
            try {
                remainingTimeMin = freeVpnResponse.getRemainingTime();
            } catch (Exception ignored) {
            }
            int remainingTimeSec = remainingTimeMin * 60;
            Timber.d("saveFreeVpnCredentials: " + remainingTimeSec);
            PrefUtils.updateFreeUserConnectionTime(App.getAppContext(), remainingTimeSec,
                    freeVpnResponse.getUsername());
            PrefUtils.setFreeUserUsername(App.getAppContext(), freeVpnResponse.getUsername());
            PrefUtils.setFreeIpAddress(App.getAppContext(), freeVpnResponse.getUsername());
            PrefUtils.setFreeUserPassword(App.getAppContext(), freeVpnResponse.getPassword());
            String auth = freeVpnResponse.getUsername() + "\n" + freeVpnResponse.getPassword();
            try (FileOutputStream out = openFileOutput("VpnAuthCredentials", Context.MODE_PRIVATE)) {
                out.write(auth.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop broadcast is limited to this package; the connected flag is cleared right away, and
     * smoke connections are closed explicitly as well.
     */
    private void disconnect() {
        Intent intent = new Intent(Settings.getActionStopService());
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        PrefUtils.setConnected(this, false);
        if (PrefUtils.isUseSmoke(this) || PrefUtils.isUseSmokeV2(this)) {
            mNetworkManager.closeSmokeConnection("home:disconnect");
        }
    }

    /**
     * Commit failures are swallowed, so a failed transaction leaves the previous screen in place
     * without an error.
     */
    private void replaceFragment(Fragment fragment) {
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * Both branches replace the container; the only difference is whether a back-stack entry under
     * tag is recorded.
     */
    private void addFragment(Fragment fragment, String tag, Options options) {
        boolean addToBackStackRequired = options.addToBackStack;
        try {
            if (addToBackStackRequired) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(tag)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commit();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Tab order here fixes the positions used by changeScreen and refreshBottomView: settings 0,
     * connection 1, server list 2.
     */
    private BottomBarView.Tab[] createTabs(int colorOn,
                                           int colorOff,
                                           int colorPressed) {
        return new BottomBarView.Tab[]{
                createTab(R.drawable.ic_settings_on,
                        R.drawable.ic_settings_off,
                        colorOn,
                        colorOff,
                        colorPressed,
                        getString(R.string.settings).toUpperCase()
                ),
                createTab(R.drawable.ic_home_on,
                        R.drawable.ic_home_off,
                        colorOn,
                        colorOff,
                        colorPressed,
                        getString(R.string.connect).toUpperCase()
                ),
                createTab(R.drawable.ic_pin_on,
                        R.drawable.ic_pin_off,
                        colorOn,
                        colorOff,
                        colorPressed,
                        getString(R.string.server_list).toUpperCase()
                )
        };
    }

    private BottomBarView.Tab createTab(int onIcon, int offIcon, int colorOn,
                                        int colorOff, int colorPressed, String title) {
        Bitmap iconOn = BitmapFactory.decodeResource(getResources(), onIcon);
        Bitmap iconOff = BitmapFactory.decodeResource(getResources(), offIcon);
        iconOn = toSquare(iconOn);
        iconOff = toSquare(iconOff);
        return new BottomBarView.Tab(iconOn, iconOff,
                ContextCompat.getColor(this, colorOn),
                ContextCompat.getColor(this, colorOff),
                ContextCompat.getColor(this, colorPressed),
                title
        );
    }

    /**
     * Pads an icon onto a transparent square canvas, centred, so tab icons share a shape; e.g.
     * 48x32 becomes 48x48 drawn at offset (0, 8).
     */
    private Bitmap toSquare(Bitmap bitmap) {
        int size = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap newBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(bitmap, (float) (size - bitmap.getWidth()) / 2,
                (float) (size - bitmap.getHeight()) / 2,
                null);
        return newBitmap;
    }

    /**
     * Results are moved onto the UI thread before touching views. Free users or a failed query end
     * early with an optional toast; otherwise the purchase list is stored in the provider and, if
     * reportPending is set, every purchase is reported.
     */
    private void checkDelayedPurchaseAndConsume(boolean reportPending) {
        QueryPurchasesParams.Builder queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS);
        billingClient.queryPurchasesAsync(
                queryPurchasesParams.build(),
                (billingResult, purchasesList) -> runOnUiThread(() -> {
                    Timber.d("checkDelayedPurchaseAndConsume: %s", purchasesList);
                    if (PrefUtils.isFreeVersion(HomeActivity.this) || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        if (showPurchaseToast) {
                            Toast.makeText(HomeActivity.this, "No pending purchases", Toast.LENGTH_SHORT).show();
                        }
                        showPurchaseToast = false;
                        return;
                    }
                    ConsumedPurchaseProvider.getInstance().setPurchaseList(purchasesList);
                    if (reportPending && !purchasesList.isEmpty() && billingClient != null && isBillingSupported) {
                        for (Purchase purchase : purchasesList) {
                            reportSubscription(purchase);
                        }
                    }
                }));
    }

    /**
     * Launches the purchase using the first subscription offer's token; any failure building the
     * flow shows the billing error toast. Without product details or billing support, phones are
     * sent to the web registration page instead.
     */
    @Override
    public void buyAccess(Pricing pricing) {
        if (isBillingSupported) {
            ProductDetails productDetails = ConsumedPurchaseProvider.getInstance().findProductDetails(pricing.getSku());
            if (billingClient != null && productDetails != null) {
                try {
                    String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(offerToken)
                                    .build()
                    );
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();
                    billingClient.launchBillingFlow(this, billingFlowParams);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.message_error_billing_isnt_supported, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, R.string.message_error_billing_isnt_supported, Toast.LENGTH_LONG).show();
                if (!isTv) {
                    findAnchorAndOpenSite("", "/accounts/quickregister/");
                }
            }
        } else {
            Toast.makeText(this, R.string.message_error_billing_isnt_supported, Toast.LENGTH_LONG).show();
            if (!isTv) {
                findAnchorAndOpenSite("", "/accounts/quickregister/");
            }
        }
    }

    /**
     * Retrieves active anchor from server and opens the site page in a web page screen
     */
    private void findAnchorAndOpenSite(String subdomenPrefix, String subdomenSuffix) {
        // Spinner stays visible until the anchor lookup succeeds or fails; the lookup runs on the
        // IO scheduler and results return on the main thread.
        progressBarMain.setVisibility(View.VISIBLE);
        mNetworkManager.findAnchor(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        anchor -> {
                            progressBarMain.setVisibility(View.GONE);
                            String url = "https://"
                                    + subdomenPrefix
                                    + anchor
                                    + subdomenSuffix;
                            showSitePaymentPage(url);
                        },
                        throwable -> {
                            // On lookup failure a fixed registration page is opened instead.
                            progressBarMain.setVisibility(View.GONE);
                            showSitePaymentPage("https://vpn-provider.example/accounts/quickregister/");
                        });

    }

    /**
     * Throwable is caught so any failure opening the page turns into a toast.
     */
    private void showSitePaymentPage(String url) {
        try {
            showAdAfterLoad = false;
            openWebPage(url);
        } catch (Throwable e) {
            Toast.makeText(this, R.string.message_no_browser_available, Toast.LENGTH_LONG).show();
        }
    }

    private void openWebPage(String url) {
        openScreen(WebPageFragment.newInstance(url), WebPageFragment.class.getSimpleName(), Options.of(false, true, true));
    }

    /**
     * Returns "$" unless billing is supported and the first pricing phase of the first offer can
     * be read.
     */
    @Override
    public String getCurrencyCode(Pricing pricing) {
        String codePrice = "$";

        if (isBillingSupported) {
            ProductDetails productDetails = ConsumedPurchaseProvider.getInstance().findProductDetails(pricing.getSku());
            if (productDetails != null) {
                try {
                    codePrice = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return codePrice;
    }

    /**
     * Fallback multiplies the monthly price by the plan length for 3, 6 and 12 months. When store
     * details exist, the highest phase price across all offers replaces it, converted from micros,
     * e.g. 4990000 becomes 4.99.
     */
    @Override
    public float getLocalCurrencyPrice(Pricing pricing) {
        float price = pricing.getPrice();
        switch (pricing) {
            case ACCESS_MONTH_3:
                price = pricing.getPrice() * 3;
                break;
            case ACCESS_MONTH_6:
                price = pricing.getPrice() * 6;
                break;
            case ACCESS_MONTH_12:
                price = pricing.getPrice() * 12;
                break;
        }

        if (isBillingSupported) {
            ProductDetails productDetails = ConsumedPurchaseProvider.getInstance().findProductDetails(pricing.getSku());
            if (productDetails != null) {
                try {
                    long maxPrice = Long.MIN_VALUE;
                    if(productDetails.getSubscriptionOfferDetails() != null) {
                        for (ProductDetails.SubscriptionOfferDetails offerDetails : productDetails.getSubscriptionOfferDetails()) {
                            for (ProductDetails.PricingPhase pricingPhase : offerDetails.getPricingPhases().getPricingPhaseList()) {
                                if (pricingPhase.getPriceAmountMicros() > maxPrice) {
                                    maxPrice = pricingPhase.getPriceAmountMicros();
                                }
                            }
                        }
                    }

                    if (maxPrice != Long.MIN_VALUE) {
                        price = (float) maxPrice / 1000000f;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return price;
    }

    /**
     * Lowest phase price across all offers, converted from micros; e.g. phases of 0 and 4990000
     * give 0.0. Without billing data it returns 1.
     */
    @Override
    public float getIntroductoryLocalCurrencyPrice(Pricing pricing) {
        float price = 1;

        if (isBillingSupported) {
            ProductDetails productDetails = ConsumedPurchaseProvider.getInstance().findProductDetails(pricing.getSku());
            if (productDetails != null) {
                try {
                    long minPrice = Long.MAX_VALUE;
                    if(productDetails.getSubscriptionOfferDetails() != null) {
                        for (ProductDetails.SubscriptionOfferDetails offerDetails : productDetails.getSubscriptionOfferDetails()) {
                            for (ProductDetails.PricingPhase pricingPhase : offerDetails.getPricingPhases().getPricingPhaseList()) {
                                if (pricingPhase.getPriceAmountMicros() < minPrice) {
                                    minPrice = pricingPhase.getPriceAmountMicros();
                                }
                            }
                        }
                    }

                    if (minPrice != Long.MAX_VALUE) {
                        price = (float) minPrice / 1000000f;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return price;
    }

    /**
     * Opens the lock login flow unless an account flow screen is already current
     */
    private void openLockLogin() {
        Timber.d("openLockLogin: %s", fragment);
        if (fragment == null || !(fragment instanceof AccountFlowFragment)) {
            openScreen(AccountFlowFragment.newInstance(3, false),
                    AccountFlowFragment.class.getSimpleName(), Options.of(false, true, true));
        }
    }

    private void openChooseAuthTv() {
        Timber.d("openChooseAuth: %s", fragment);
        if (fragment == null || !(fragment instanceof AccountFlowFragment)) {
            openScreen(AccountFlowFragment.newInstance(5, false),
                    AccountFlowFragment.class.getSimpleName(), Options.of(false, false, true));
        }
    }

    public void openLoginTv() {
        Timber.d("openChooseAuth: %s", fragment);
        openScreen(AccountFlowFragment.newInstance(2, true),
                AccountFlowFragment.class.getSimpleName(), Options.of(true, false, false));
    }

    /**
     * Commits directly instead of going through openScreen, so no tab resync and no back-stack
     * entry happen.
     */
    private void openMainTvFragment(int position) {
        Timber.d("openMainTvFragment: %s", fragment);
        try {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, TvMainFragment.newInstance(position))
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        } catch (Exception ignored) {
        }
    }

    private void openAnchorsFragment() {
        Timber.d("openMainTvFragment: %s", fragment);
        try {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, new AnchorsFragment())
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * Provider change callback: paid users with billing support have the polled purchase reported;
     * free users are handled through onResume and onPurchasesUpdated instead.
     */
    @Override
    public void onChanged() {
        Purchase purchase = ConsumedPurchaseProvider.getInstance().pollData();
        Timber.d("onChanged: %s, %s", isBillingSupported, purchase);
        if (!PrefUtils.isFreeVersion(this) && purchase != null && isBillingSupported) {
            reportSubscription(purchase);
        }
    }

    /**
     * Local purchase row is looked up by the first SKU; 0 means none and a row is inserted.
     * Acknowledgment to the store runs only inside the server report callback and only for
     * unacknowledged purchases.
     */
    private void reportSubscription(Purchase purchase) {
        long id = PurchaseTable.findPurchase(this, purchase.getSkus().get(0));
        Pricing pricing = Pricing.getPlanBySku(purchase.getSkus().get(0));
        if (id == 0) {
            id = PurchaseTable
                    .insertPurchase(this, purchase.getSkus().get(0), purchase.getPurchaseToken(),
                            purchase.getOrderId());
        }
        mNetworkManager.reportPurchase(pricing, id, purchase.getPurchaseToken(),
                purchase.getOrderId(), response -> {
                    if (billingClient != null && isBillingSupported && !purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();

                        billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                billingResult -> Timber.d("acknowledgePurchase: %s",
                                        billingResult.getResponseCode()));
                    }
                });
    }

    /**
     * Null list with an error other than cancel or already-owned sends phone users to the web
     * registration page. Otherwise only the first purchase is handled: free users hand it to the
     * provider and go to lock login, paid users report it and refresh the list without reporting
     * again.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   @Nullable List<Purchase> purchases) {
        Timber.d("onPurchasesUpdated: %s", billingResult.getResponseCode());
        if (purchases == null) {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                    && billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED
                    && billingResult.getResponseCode() != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
                    && !isTv) {
                findAnchorAndOpenSite("", "/accounts/quickregister/");
            }
        } else {
            Timber.d("onPurchasesUpdated: %s", purchases.size());
            if (!purchases.isEmpty()) {
                Purchase purchase = purchases.get(0);

                Timber.i("==============================");
                Timber.i("Purchase info.getDeveloperPayload() - %s",
                        String.valueOf(purchase.getDeveloperPayload()));
                Timber.i("Purchase info.isAutoRenewing() - %s",
                        String.valueOf(purchase.isAutoRenewing()));
                Timber.i("Purchase info.getOrderId() - %s",
                        String.valueOf(purchase.getOrderId()));
                // Token and original JSON are credentials, so only their presence is logged
                Timber.i("Purchase info.getPurchaseToken() - %s",
                        purchase.getPurchaseToken() != null ? "<hidden>" : "null");
                Timber.i("Purchase info.getPurchaseTime() - %s",
                        String.valueOf(purchase.getPurchaseTime()));
                Timber.i("Purchase info.getSku() - %s",
                        String.valueOf(purchase.getSkus().get(0)));
                Timber.i("Purchase info.getSignature() - %s",
                        String.valueOf(purchase.getSignature()));
                Timber.i("Purchase info.getOriginalJson() - %s",
                        purchase.getOriginalJson() != null ? "<hidden>" : "null");
                Timber.i("Purchase info.getPackageName() - %s",
                        String.valueOf(purchase.getPackageName()));
                Timber.i("Purchase info.getPurchaseState() - %s",
                        String.valueOf(purchase.getPurchaseState()));
                Timber.i("==============================");

                if (PrefUtils.isFreeVersion(this)
                        || PrefUtils.isFreeSmokeV2(App.getAppContext())) {
                    ConsumedPurchaseProvider.getInstance().pushData(purchase);
                    openLockLogin();
                } else if (billingClient != null && isBillingSupported) {
                    reportSubscription(purchase);
                    checkDelayedPurchaseAndConsume(false);
                }
            }
        }
    }

    /**
     * Single-element array lets the checkbox lambda change a value the button lambdas read. Either
     * button stores the opt-out if checked; OK also opens this app's system settings page.
     */
    private void showWarningDialog() {
        String title = getString(R.string.disable_battery_optimization);
        String message = getString(R.string.message_for_china_devices);
        String ok = getString(R.string.ok);
        String cancel = getString(R.string.cancel);
        String dontShowAnymore = getString(R.string.dont_show_anymore);
        boolean[] isSelected = {false};
        View viewCheckbox = View.inflate(this, R.layout.view_checkbox, null);
        CheckBox checkbox = viewCheckbox.findViewById(R.id.checkbox);
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) ->
                isSelected[0] = isChecked);
        checkbox.setText(dontShowAnymore);

        new AlertDialog.Builder(HomeActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setView(viewCheckbox)
                .setPositiveButton(ok.toUpperCase(), (dialog, which) -> {
                    if (isSelected[0]) {
                        PrefUtils.setIsShowDialogForChinaDevices(App.getAppContext(),
                                false);
                    }
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                })
                .setNegativeButton(cancel.toUpperCase(), (dialog, which) -> {
                    if (isSelected[0]) {
                        PrefUtils.setIsShowDialogForChinaDevices(App.getAppContext(),
                                false);
                    }
                })
                .show();
    }

    /**
     * Warning appears only on Android M and later, when the app is not exempt from battery
     * optimization, the user has not opted out, auto-disconnect is off and no voucher extra is
     * present.
     */
    private void checkBatteryOptimization() {
        boolean isShowDialog = PrefUtils
                .getIsShowDialogForChinaDevices(App.getAppContext());
        boolean isDisconnectEnable = PrefUtils.isDisconnectEnabled(App.getAppContext());
        boolean isVoucher = isVoucherAvailable();
        if (!ViewUtilsKt.isIgnoringBatteryOptimizations(this)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && isShowDialog && !isDisconnectEnable && !isVoucher) {
            showWarningDialog();
        }
    }

    /**
     * Only presence of either extra counts here, unlike handleDeepLinks, which also requires a
     * non-empty code.
     */
    private boolean isVoucherAvailable() {
        String voucherCodeDeepLink = getIntent().getStringExtra(App.EXTRAS_DEEPLINK_VOUCHER);
        String voucherCodeFirebase = getIntent().getStringExtra(App.EXTRAS_FIREBASE_VOUCHER);
        return voucherCodeDeepLink != null || voucherCodeFirebase != null;
    }

    /**
     * One dialog is created lazily and reused; every call replaces its message before showing it.
     */
    private void showProgressBar(String message) {
        if (pbWithMessage == null) {
            pbWithMessage = DialogUtils
                    .createSimpleProgressDialog(this, message);
        }
        pbWithMessage.setMessage(message);
        pbWithMessage.show();
    }

    /**
     * Safe to call when no dialog exists or it is already hidden; dismiss errors are swallowed.
     */
    private void closeProgressBar() {
        try {
            if (pbWithMessage != null) {
                if (pbWithMessage.isShowing()) {
                    pbWithMessage.dismiss();
                }
            }
        } catch (Exception ignored) {

        }
    }

}
