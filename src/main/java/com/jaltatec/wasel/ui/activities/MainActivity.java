/*
 * Hosts the app's main screen. It sets up the action bar with a radio-group menu and seeds the
 * parent server table on first run. It then shows the connection fragment or the login fragment,
 * based on the stored credentials and the user-active flag. Stored credentials are re-checked with
 * the server, and an "error" reply opens a relogin dialog that either logs in again or logs out.
 * It also drives in-app billing: setup, then an inventory query, then consuming owned purchases
 * one at a time, each saved locally and reported to the server.
 */
package com.jaltatec.wasel.ui.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.analytics.tracking.android.EasyTracker;
import com.jaltatec.wasel.R;
import com.jaltatec.wasel.billing.IabHelper;
import com.jaltatec.wasel.billing.IabResult;
import com.jaltatec.wasel.billing.Inventory;
import com.jaltatec.wasel.billing.Purchase;
import com.jaltatec.wasel.database.Database;
import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.database.PurchaseTable;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.pojo.responses.LoginResponse;
import com.jaltatec.wasel.ui.fragments.AboutFragment;
import com.jaltatec.wasel.ui.fragments.ConnectionFragment;
import com.jaltatec.wasel.ui.fragments.LoginFragment;
import com.jaltatec.wasel.ui.fragments.PricingFragment;
import com.jaltatec.wasel.ui.fragments.RegisterFragment;
import com.jaltatec.wasel.ui.fragments.SettingsFragment;
import com.jaltatec.wasel.utils.ApplicationManager;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Pricing;
import com.jaltatec.wasel.utils.Settings;

import java.util.Queue;

import javax.inject.Inject;

import rx.functions.Action1;

public class MainActivity extends AbsBaseActivity
                          implements RadioGroup.OnCheckedChangeListener,
                                     IabHelper.OnIabSetupFinishedListener,
                                     IabHelper.QueryInventoryFinishedListener,
                                     IabHelper.OnConsumeFinishedListener,
                                     IabHelper.OnIabPurchaseFinishedListener {
    public static final String tag = MainActivity.class.getSimpleName();

    /**
     * Set true in onStart and false in onStop; being static, one value is shared by every
     * instance.
     */
    public static boolean sIsActive = false;

    /**
     * Request code given to launchPurchaseFlow; the flow's result comes back through
     * onActivityResult.
     */
    private static final int BUY_REQUEST_CODE = 9000;

    /**
     * Key handed to IabHelper; read once, when the class is loaded.
     */
    private static final String key = Settings.getPurchasesKey();

    @Inject
    NetworkManager mNetworkManager;

    private RadioGroup mMenu;
    /**
     * Set just before a programmatic mMenu.clearCheck(), so that onCheckedChanged skips the change
     * it causes instead of switching fragments; onCheckedChanged then resets it to false.
     */
    private boolean clearCheck = false;

    private String mUsername;
    private String mPassword;

    private AlertDialog mReloginDialog;

    private IabHelper billingHelper;
    private boolean isBillingSupported;
    /**
     * Owned purchases waiting to be consumed; filled by the inventory query and drained one per
     * consume callback.
     */
    private Queue<Purchase> activePurchasesUnconsumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        // Injection has to come before init(), because init() uses mNetworkManager.
        activityComponent.inject(this);
        setContentView(R.layout.activity_main);
        init();
    }

    private void init() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_action_bar));
        actionBar.setLogo(R.drawable.logo_offline);
        actionBar.setCustomView(R.layout.actionbar_layout);
        // The menu lives in the custom action bar view, so it can only be found after
        // setCustomView.
        mMenu = (RadioGroup)actionBar.getCustomView().findViewById(R.id.menu);
        mMenu.setOnCheckedChangeListener(this);

        // Replaces the offline logo set above when the stored connected flag is true.
        if (PrefUtils.isConnected(this)) {
            actionBar.setLogo(R.drawable.logo_online);
        } else {
            actionBar.setLogo(R.drawable.logo_offline);
        }

        mUsername = PrefUtils.getUsername(this);
        mPassword = PrefUtils.getPassword(this);

        // The defaults from resources are inserted only while the first-run flag is set, and that
        // flag is cleared afterwards, so later launches do not insert them again.
        if (PrefUtils.isFirstRun(this)) {
            String[] defaultAnchors = getResources().getStringArray(R.array.anchors);
            for (String defaultAnchor : defaultAnchors) {
                ParentServerTable.getInstance().insert(this, defaultAnchor);
            }
            ParentServerTable.getInstance().updatePrimary(this, 1);
            PrefUtils.setIsFirstRun(this, false);
        }

        // Credentials count as present only when both are non-empty; a user with credentials but
        // no active flag still gets the login fragment.
        boolean isAuth = isAuth(mUsername, mPassword);
        if (isAuth && PrefUtils.isUserActive(this)) {
            // checkProfile is asynchronous, so the connection fragment appears at once, even if
            // the server later rejects the credentials.
            checkProfile();
            changeFragment(new ConnectionFragment());
        } else {
            changeFragment(new LoginFragment());
        }

        // Billing setup and the check for unreported purchases run on every create, whichever
        // fragment was shown.
        initBillingHelper();
        mNetworkManager.checkUnreportedPurchases();
    }

    private void checkProfile() {
        // Only a response whose status equals "error" opens the relogin dialog; a failed request
        // is just printed, and the user stays logged in locally.
        mNetworkManager.authorize(response -> {
            if (response.getStatus().equals("error")) {
                showReloginDialog();
            }
        }, mUsername, mPassword, throwable -> throwable.printStackTrace());
    }

    private void showReloginDialog() {
        View reloginDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_relogin, null);
        EditText etLogin = (EditText) reloginDialogView.findViewById(R.id.etLogin);
        EditText etPassword = (EditText) reloginDialogView.findViewById(R.id.etPassword);
        // Cancel logs out; Relogin calls login with trimmed values only when both fields are
        // non-empty, and otherwise shows the bad-password toast.
        reloginDialogView.findViewById(R.id.btnCancel).setOnClickListener(v -> logout());
        reloginDialogView.findViewById(R.id.btnRelogin).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(etLogin.getText()) && !TextUtils.isEmpty(etPassword.getText())) {
                login(etLogin.getText().toString().trim(), etPassword.getText().toString().trim());
            } else {
                Toast.makeText(this,
                        getString(R.string.error_bad_pass_message),
                        Toast.LENGTH_SHORT).show();
            }
        });
        // Not cancelable, so one of the two buttons must close it; the reference is kept so that
        // login and logout can dismiss it.
        mReloginDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.relogin_dialog_title)
                .setView(reloginDialogView)
                .setCancelable(false)
                .create();
        mReloginDialog.show();
    }

    private void login(String login, String password) {
        mNetworkManager.authorize(createLoginResponseHandler(login, password),
                login, password, createLoginErrorHandler());
    }

    private Action1<Throwable> createLoginErrorHandler() {
        return throwable -> {
            // The toast is skipped once the activity is finishing, since the reply may come after
            // the user has left.
            if (isFinishing() == false) {
                Toast.makeText(this, R.string.error_authorization, Toast.LENGTH_LONG).show();
            }
        };
    }

    private Action1<LoginResponse> createLoginResponseHandler(String login, String password) {
        return loginResponse -> {
            // An "error" status keeps the dialog open. Any other status stores the new credentials
            // in memory and in preferences, saves the active flag from the response, and closes
            // the dialog if it is showing.
            if (loginResponse.getStatus().equals("error")) {
                Toast.makeText(this,
                        getString(R.string.error_bad_pass_message),
                        Toast.LENGTH_SHORT).show();
            } else {
                mUsername = login;
                PrefUtils.setUsername(this, login);
                mPassword = password;
                PrefUtils.setPassword(this, password);
                PrefUtils.setUserActive(this, loginResponse.isActive());
                if (mReloginDialog != null && mReloginDialog.isShowing()) {
                    mReloginDialog.dismiss();
                }
            }
        };
    }

    /**
     * Clears the stored credentials and the session id, then stops the connection service.
     */
    private void logout() {
        PrefUtils.removePassword(this);
        PrefUtils.removeUsername(this);
        PrefUtils.removeSessionID(this);
        disconnect();
        // The switch to the login fragment happens only when the relogin dialog is on screen.
        if (mReloginDialog != null && mReloginDialog.isShowing()) {
            mReloginDialog.dismiss();
            changeFragment(new LoginFragment());
        }
    }

    private void disconnect() {
        // Broadcasts ConnectionFragment's stop action and marks the stored state as disconnected,
        // without waiting for the service to stop.
        Intent stopService = new Intent(ConnectionFragment.ACTION_STOP_SERVICE);
        sendBroadcast(stopService);
        PrefUtils.setConnected(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the network manager the activity is in the foreground; onPause sets the opposite.
        mNetworkManager.setActivityIsPaused(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNetworkManager.setActivityIsPaused(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sIsActive = true;
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sIsActive = false;
        EasyTracker.getInstance(this).activityStop(this);
    }

    private void initBillingHelper() {
        billingHelper = new IabHelper(this, key);
        billingHelper.startSetup(this);
    }

    /**
     * TextUtils.isEmpty treats null as empty, so missing preferences fail the check.
     */
    private boolean isAuth(String username, String pass) {
        return !TextUtils.isEmpty(username)
                && !TextUtils.isEmpty(pass);
    }

    /**
     * Every item, including home, takes the same path. With credentials and an active user, it
     * clears the menu selection, shows the connection fragment and returns true. Otherwise it
     * shows an error dialog, chosen by whether credentials exist, and returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isAuth = false;
        if (item != null) {
            if (isAuth(PrefUtils.getUsername(this), PrefUtils.getPassword(this)) && PrefUtils
                    .isUserActive(this)) {
                isAuth = true;
                // Set before clearCheck so that the listener ignores the change this triggers.
                clearCheck = true;
                mMenu.clearCheck();
                changeFragment(new ConnectionFragment());
            } else if (isAuth(PrefUtils.getUsername(this), PrefUtils.getPassword(this)) && !PrefUtils
                    .isUserActive(this)) {
                ApplicationManager.showAlertDialog(this, getString(R.string.error),
                        getString(R.string.msg_no_connection_for_inactive_users));
            } else {
                ApplicationManager.showAlertDialog(this, getString(R.string.error),
                        getString(R.string.bad_auth_message));
            }
        }
        return isAuth;
    }

    /**
     * Same reset as the authorized branch of onOptionsItemSelected, but with no credential check.
     */
    public void refreshView() {
        clearCheck = true;
        mMenu.clearCheck();
        changeFragment(new ConnectionFragment());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // When the flag is set, the call came from a programmatic clear and only resets the flag;
        // a user's tap switches to the matching fragment.
        if (!clearCheck) {
            if (checkedId == R.id.signIn) {
                changeFragment(new LoginFragment());
            } else if (checkedId == R.id.settings) {
                changeFragment(new SettingsFragment());
            } else if (checkedId == R.id.getHelp) {
                changeFragment(new AboutFragment());
            }
        } else {
            clearCheck = false;
        }
    }

    public RadioGroup getMenu() {
        return mMenu;
    }

    @Override
    protected void onDestroy() {
        // Closes the shared database and releases the billing helper before super tears down the
        // activity.
        Database.getInstance(this).close();
        if (billingHelper != null) {
            billingHelper.dispose();
        }
        super.onDestroy();
    }

    public IabHelper getBillingHelper() {
        return billingHelper;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // The inventory is queried only when setup succeeded; otherwise buyAccess shows a toast
        // instead of buying.
        isBillingSupported = result.isSuccess();
        if (isBillingSupported) {
            billingHelper.queryInventoryAsync(this);
        }
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
        if (result.isSuccess()) {
            // The owned purchases become a queue, and checkDelayedPurchaseAndConsume starts
            // consuming its first entry.
            activePurchasesUnconsumed = Pricing.getPurchasedItems(inv);
            checkDelayedPurchaseAndConsume();
        } else {
            Toast.makeText(this, R.string.message_error_load_purchases_failed, Toast.LENGTH_LONG).show();
        }
    }

    private void checkDelayedPurchaseAndConsume() {
        // Takes one purchase per call; onConsumeFinished calls back here, so the queue drains in
        // order. For example, two owned items give two consumeAsync calls, the second started from
        // the first one's callback.
        if (activePurchasesUnconsumed != null && !activePurchasesUnconsumed.isEmpty()) {
            Purchase p = activePurchasesUnconsumed.poll();
            if (p != null) {
                billingHelper.consumeAsync(p, this);
            }
        }
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        // Runs for every consume callback, whatever the result. It starts the next queued consume,
        // stores this purchase locally, and reports it to the server with the local row id and the
        // plan found by SKU.
        checkDelayedPurchaseAndConsume();
        long purchaseTempId = PurchaseTable.insertPurchase(this, purchase.getSku(), purchase.getToken(), purchase.getOrderId());
        Pricing pricing = Pricing.getPlanBySku(purchase.getSku());
        mNetworkManager.reportPurchase(pricing, purchaseTempId, purchase.getToken(), purchase.getOrderId());
        // Sends a conversion whose value is the plan's price as a string.
        AdWordsConversionReporter.reportWithConversionId(getApplicationContext(),
                "993606182", "hobrCOLklQgQpvTk2QM", String.valueOf(pricing.getPrice()), true);
    }

    public void buyAccess(Pricing pricing) {
        if (isBillingSupported) {
            if (billingHelper != null) {
                // Clears the helper's in-progress async mark, so that the purchase flow can start.
                billingHelper.flagEndAsync();
                // Uses an empty developer payload; the outcome arrives in onIabPurchaseFinished.
                billingHelper.launchPurchaseFlow(this, pricing.getSku(),
                        IabHelper.ITEM_TYPE_INAPP, MainActivity.BUY_REQUEST_CODE, this, "");
            }
        } else {
            Toast.makeText(this, R.string.message_error_billing_isnt_supported, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info) {
        // A successful purchase is logged and consumed at once, which leads into onConsumeFinished
        // for storing and reporting.
        if (result.isSuccess()) {
            Log.i("test", "==============================");
            Log.i("test", "Purchase info.getDeveloperPayload() - " + info.getDeveloperPayload());
            Log.i("test", "Purchase info.getItemType() - " + info.getItemType());
            Log.i("test", "Purchase info.getOrderId() - " + info.getOrderId());
            Log.i("test", "Purchase info.getPurchaseTime() - " + String.valueOf(info.getPurchaseTime()));
            Log.i("test", "Purchase info.getSku() - " + info.getSku());
            Log.i("test", "Purchase info.getSignature() - " + info.getSignature());
            Log.i("test", "Purchase info.getPackageName() - " + info.getPackageName());
            Log.i("test", "Purchase info.getPurchaseState() - " + String.valueOf(info.getPurchaseState()));
            Log.i("test", "IabResult result.getResponse() - " + String.valueOf(result.getResponse()));
            Log.i("test", "IabResult result.getResponse() - " + result.getMessage());
            Log.i("test", "==============================");
            billingHelper.consumeAsync(info, this);
        } else if (result.getResponse() != IabHelper.BILLING_ERROR_USER_CANCELLED) { //for avoid message if a user close buy dialog
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees the result first; super gets it only when there is no helper or
        // the helper did not handle it.
        if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes a visible pricing or register fragment through removeSelf. Both checks run,
        // and the default back action happens only when neither fragment was visible.
        boolean handleBySuper = true;
        FragmentManager fm = getFragmentManager();
        PricingFragment pricingFragment = (PricingFragment)fm.findFragmentByTag(PricingFragment.class.getSimpleName());
        if (pricingFragment != null && pricingFragment.isVisible()) {
            pricingFragment.removeSelf();
            handleBySuper = false;
        }

        RegisterFragment registrationFragment = (RegisterFragment)fm.findFragmentByTag(RegisterFragment.class.getSimpleName());
        if (registrationFragment != null && registrationFragment.isVisible()) {
            registrationFragment.removeSelf();
            handleBySuper = false;
        }

        if (handleBySuper) {
            super.onBackPressed();
        }
    }

}
