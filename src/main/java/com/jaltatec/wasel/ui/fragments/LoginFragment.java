/*
 * Shows a login form to guests and an account panel to signed-in users, switching between them
 * with setGuestViews and setAuthUserViews depending on whether PrefUtils holds a username. Manual
 * login, auto-login from fragment arguments and the refresh button all go through authorize, whose
 * success action saves the credentials and then requests the user profile to show the paid date
 * and active state. Each network call (authorize, profile, resend activation email) has its own
 * progress dialog, built on first use, whose button cancels the matching NetworkManager request.
 * Results come back through Rx actions, an Observer or Retrofit callbacks. For guests it may fetch
 * the server list and ping it in the background, and for active users it may check the device id
 * to offer a trial. Two broadcast receivers follow the lifecycle: one from onCreate to onDestroy,
 * the other from onStart to onStop.
 */
package com.jaltatec.wasel.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.R;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.PingManager;
import com.jaltatec.wasel.managers.ScannerUI;
import com.jaltatec.wasel.pojo.Server;
import com.jaltatec.wasel.pojo.responses.CheckDeviceIdResponse;
import com.jaltatec.wasel.pojo.responses.GetFreeTimeResponse;
import com.jaltatec.wasel.pojo.responses.LoginResponse;
import com.jaltatec.wasel.pojo.responses.ProfileResponse;
import com.jaltatec.wasel.ui.activities.AbsBaseActivity;
import com.jaltatec.wasel.ui.activities.MainActivity;
import com.jaltatec.wasel.utils.AlarmHelper;
import com.jaltatec.wasel.utils.ApplicationManager;
import com.jaltatec.wasel.utils.DialogUtils;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * Fragment, which let user fill in username and password to login to service
 */
public class LoginFragment extends Fragment implements View.OnClickListener, TextWatcher {

    /**
     * Accepted input is one or more ASCII letters, digits, dots, underscores, at signs or hyphens.
     * afterTextChanged tests both fields with String.matches, which needs the whole text to match:
     * "john.doe@x" passes, while "john doe" fails on the space.
     */
    public static final String PATTERN_PASS = "[a-zA-Z0-9._@-]{1,}$";
    /**
     * Argument keys read by checkIsAutoLoginExpected. The login and password under the first two
     * keys are used only when the boolean under ARG_LOGIN_IMMEDIATE is true.
     */
    public static String ARG_USER_LOGIN = "user_login";
    public static String ARG_USER_PASS = "user_pass";
    public static String ARG_LOGIN_IMMEDIATE = "login_immediate";
    /**
     * Codes compared with the device check and free time responses. 0 is treated as success, and a
     * free time code of 5 hides the trial button and reports that a free voucher already exists.
     */
    private static final int SUCCESS_RESPONSE_CODE = 0;
    private static final int RESPONSE_CODE_5 = 5;
    /**
     * Trial length in days, added to the current date in saveFinishTrialDate.
     */
    private static final int THREE_DAYS = 3;

    private Button mLogBtn;
    private Button mRegUpdateBtn;
    private EditText etUsername;
    private EditText etPassword;
    private TextView tvPassword;
    private TextView tvUsername;
    /**
     * Containers for the signed-in and guest layouts. setAuthUserViews and setGuestViews each show
     * one of them and hide the other.
     */
    private View isAuth;
    private View isGuest;
    /**
     * Filled by the activity component in onCreate, so they are not available before that call.
     */
    @Inject
    NetworkManager mNetworkManager;
    @Inject
    ScannerUI mScannerUI;
    private TextView mTextPaymentHistoryHint;
    private ImageButton mRefreshBtn;
    private LinearLayout inactiveUserNotificationLayout;
    private Button buttonResendActivation;
    private Button mGetTrialTimeBtn;
    /**
     * Credentials of the login attempt in progress. They are set before authorize and cleared in
     * onAuthorized once saved to preferences, or in checkIsAutoLoginExpected when the arguments
     * are incomplete.
     */
    private String mUsername;
    private String mPassword;
    private Button mPricing;
    /**
     * Progress dialogs built on first use and reused afterwards. Each close method dismisses its
     * dialog only while it is showing.
     */
    private ProgressDialog mDialogAuthorization;
    private ProgressDialog mDialogResendEmailActivation;
    private ProgressDialog mDialogObtainUserProfile;
    /**
     * Read from Settings once, when the fragment instance is constructed. Later changes in
     * Settings do not reach this instance.
     */
    private String androidPlatform = Settings.getPlatformName();
    private String site = Settings.getUrlSiteHome();
    /**
     * Filled in initViews from the ANDROID_ID setting and sent with both the device check and the
     * free time request.
     */
    private String mDeviceId;
    private boolean needCheckTrialTime = Settings.isNeedCheckTrialTime();
    private boolean needFindFastestServer = Settings.isNeedFindFastestServer();

    /**
     * Registered in onStart and unregistered in onStop for the action_connection_started
     * broadcast. The scan UI is therefore dismissed only while the fragment is started.
     */
    private BroadcastReceiver mConnectionStartedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mScannerUI.dismissScanUI();
        }
    };

    /**
     * Registered from onCreate to onDestroy, so it outlives the view. It saves the enabled flag in
     * preferences as well as enabling the button, and initViews and setAuthUserViews restore the
     * flag into a view created later.
     */
    private BroadcastReceiver mEnableButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String intentAction = intent.getAction();
            if((intentAction != null) && (intentAction.equals(AlarmHelper.ACTION_ALARM_ENABLE_RESEND_EMAIL))) {
                PrefUtils.setResendEmailButtonActive(context, true);
                buttonResendActivation.setEnabled(true);
            }
        }
    };

    /**
     * Builds the success handler passed to NetworkManager.authorize. An authorized response goes
     * on to onAuthorized with the active flag. An error response resets the guest views and shows
     * the server's error text. A response that is neither only closes the progress dialog.
     */
    private Action1<LoginResponse> createAuthorizationAction() {
        return new Action1<LoginResponse>() {
            @Override
            public void call(final LoginResponse response) {
                closeAuthorizationDialog();
                Activity activity = getActivity();
                if (response.isAuthorized()) {
                    onAuthorized(response.isActive());
                } else if (response.hasError()) {
                    setGuestViews();
                    ApplicationManager.showAlertDialog(activity, "Error !", response.getError());
                }
            }
        };
    }

    /**
     * Saves the trimmed credentials as the logged-in account; a stored username is exactly what
     * isLoggedIn checks. It then clears the in-memory copies, records the active flag and shows
     * the account views. The profile is fetched only for active users, and inactive users keep the
     * notification layout that setAuthUserViews shows.
     */
    private void onAuthorized(boolean isActive) {
        Activity activity = getActivity();
        PrefUtils.setUsername(activity, mUsername.trim());
        PrefUtils.setPassword(activity, mPassword.trim());
        mUsername = null;
        mPassword = null;
        PrefUtils.setUserActive(activity, isActive);
        setAuthUserViews();

        if (PrefUtils.isUserActive(activity)) {
            obtainUserProfile();
        }
    }

    /**
     * Success handler for the profile request. A profile without a paid date string only closes
     * the dialog. Otherwise, while still attached, it saves the active and paid state and colours
     * the paid date green for an active account and red otherwise. It then runs checkUserIsActive
     * and setAuthUserViews so the notification and trial check follow the new state.
     */
    private Action1<ProfileResponse> createOnGetUserProfileAction() {
        return new Action1<ProfileResponse>() {
            @Override
            public void call(ProfileResponse profileResponse) {
                closeObtainUserProfileDialog();
                if (profileResponse.getPaidDateString() != null) {
                    Activity activity = getActivity();
                    // The response can arrive after the fragment has detached, when getActivity
                    // returns null and getResources would fail.
                    if(activity != null) {
                        PrefUtils.setUserActive(getActivity(), profileResponse.isActive());
                        PrefUtils.setAccountActive(activity, profileResponse.getPaidDate());
                        tvPassword.setTextColor(PrefUtils.isAccountActive(getActivity()) ?
                                getResources().getColor(R.color.green) :
                                getResources().getColor(R.color.red));

                        // Formats with the fixed Locale.UK rather than the device locale.
                        tvPassword.setText(String.format(Locale.UK, getString(R.string.pattern_paid_date),
                                profileResponse.getPaidDateString()));

                        checkUserIsActive();
                        setAuthUserViews();
                    }
                }
            }
        };
    }

    /**
     * Shown after logout when the stored user was not active. Both buttons request the profile
     * again. The resend button is offered only while the resend flag in preferences is set, and it
     * also calls resendActivationEmail, which clears that flag until the alarm restores it.
     */
    private void showInactiveUserNotificationDialog(Context context) {

        DialogInterface.OnClickListener closeClickListener = (dialog, which) -> obtainUserProfile();

        DialogInterface.OnClickListener resendActivationClickListener = (dialog, which) -> {
            obtainUserProfile();
            resendActivationEmail(context);
        };

        //Get custom view for dialog
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_simple_layout, null);
        // The text is placed in a custom layout given to setView instead of using setMessage.
        TextView dialogTextView = (TextView) dialogLayout.findViewById(R.id.text);
        dialogTextView.setText(R.string.inactive_dialog_message);

        //Build alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.dialog_title_message);
        //Set custom view dialog to alert dialog
        builder.setView(dialogLayout);
        builder.setPositiveButton(R.string.inactive_dialog_btn_close, closeClickListener);
        if(PrefUtils.isResendEmailButtonActive(getActivity())) {
            builder.setNegativeButton(R.string.inactive_dialog_btn_send_activation, resendActivationClickListener);
        }
        //Create and show dialog
        builder.create().show();
    }

    /**
     * Injection must come before any use of mNetworkManager or mScannerUI. The cast throws
     * ClassCastException if the host activity is not an AbsBaseActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AbsBaseActivity) getActivity()).getActivityComponent().inject(this);
        //Register BroadcastReceiver to enable resend email button when the alarm fires
        getActivity().registerReceiver(mEnableButtonReceiver, new IntentFilter(AlarmHelper.ACTION_ALARM_ENABLE_RESEND_EMAIL));
    }

    /**
     * Pairs with the registration in onCreate. Android throws IllegalArgumentException when asked
     * to unregister a receiver that is not registered.
     */
    @Override
    public void onDestroy() {
        //Unregister BroadcastReceiver for resend email
        getActivity().unregisterReceiver(mEnableButtonReceiver);
        super.onDestroy();
    }

    /**
     * Only inflates and binds the views; the guest or account state is applied later in onStart.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        initViews(view);
        return view;
    }

    /**
     * Starts a network scan each time a guest returns to the screen. Logged-in users skip it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isLoggedIn()) {
            mNetworkManager.scan();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Picks the view state on every start. A logged-in user gets the account views and a fresh
     * profile request. A guest gets the login form and, if the arguments ask for it, an automatic
     * login.
     */
    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        if (activity != null) {
            activity.registerReceiver(mConnectionStartedReceiver, new IntentFilter("action_connection_started"));
        }
        if (isLoggedIn()) {
            obtainUserProfile();
            setAuthUserViews();
        } else {
            setGuestViews();
            checkIsAutoLoginExpected();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(mConnectionStartedReceiver);
        }
    }

    /**
     * Logged-in status depends only on a stored username, which onAuthorized writes and logout
     * removes.
     */
    private boolean isLoggedIn() {
        return PrefUtils.getUsername(getActivity()) != null;
    }

    /**
     * Auto-login runs only when ARG_LOGIN_IMMEDIATE is true and both credentials are present.
     * Otherwise the values just read are cleared so a later login cannot reuse them. Because it
     * runs from onStart, a guest fragment that starts again with the same arguments tries the
     * login again.
     */
    private void checkIsAutoLoginExpected() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.getBoolean(LoginFragment.ARG_LOGIN_IMMEDIATE)) {
                mUsername = args.getString(LoginFragment.ARG_USER_LOGIN);
                mPassword = args.getString(LoginFragment.ARG_USER_PASS);
                if (mUsername != null && mPassword != null && getActivity() != null) {
                    authorize(mUsername, mPassword);
                } else {
                    mUsername = null;
                    mPassword = null;
                }
            }
        }
    }

    /**
     * Binds every view and attaches click listeners to the login, register, refresh and trial
     * buttons. Pricing, the payment history hint and the resend button get their listeners in
     * setAuthUserViews. The resend button starts in the state saved in preferences.
     */
    private void initViews(View view) {
        mLogBtn = (Button) view.findViewById(R.id.login_logout);
        mRegUpdateBtn = (Button) view.findViewById(R.id.register);
        mPricing = (Button) view.findViewById(R.id.pricing);
        mGetTrialTimeBtn = (Button) view.findViewById(R.id.btn_get_trial_time);
        etUsername = (EditText) view.findViewById(R.id.username);
        etPassword = (EditText) view.findViewById(R.id.password);
        tvPassword = (TextView) view.findViewById(R.id.password_text);
        tvUsername = (TextView) view.findViewById(R.id.username_text);
        mTextPaymentHistoryHint = (TextView) view.findViewById(R.id.lbl_payment_history_hint);
        isAuth = view.findViewById(R.id.is_auth);
        isGuest = view.findViewById(R.id.is_guest);
        mLogBtn.setOnClickListener(this);
        mRegUpdateBtn.setOnClickListener(this);
        mRefreshBtn = (ImageButton) view.findViewById(R.id.btnRefresh);
        mRefreshBtn.setOnClickListener(this);
        inactiveUserNotificationLayout = (LinearLayout) view.findViewById(R.id.layout_notification_inactive);
        mGetTrialTimeBtn.setOnClickListener(this);
        //Initialize resend email button
        buttonResendActivation = (Button)inactiveUserNotificationLayout.findViewById(R.id.btn_resend_activation_email);
        boolean isResendActivationEnabled = PrefUtils.isResendEmailButtonActive(getActivity());
        buttonResendActivation.setEnabled(isResendActivationEnabled);
        // Read again each time the view is created and used as the device id for both trial
        // requests.
        mDeviceId = android.provider.Settings.System.getString(getActivity().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Shows the signed-in layout: a logout button, a refresh label on the register button, the
     * stored username and a clickable payment history hint. The input fields are cleared before
     * the text watchers are removed, and that empty text passes afterTextChanged without an alert.
     */
    public void setAuthUserViews() {
        isAuth.setVisibility(View.VISIBLE);
        isGuest.setVisibility(View.GONE);
        mLogBtn.setText(getResources().getString(R.string.logout));
        mLogBtn.setBackgroundResource(R.drawable.bg_btn_logout);
        mPricing.setVisibility(View.VISIBLE);
        mPricing.setOnClickListener(this);
        mRegUpdateBtn.setText(getResources().getString(R.string.refresh));
        etUsername.setText("");
        etPassword.setText("");
        mRefreshBtn.setVisibility(View.VISIBLE);
        tvUsername.setText(PrefUtils.getUsername(getActivity()));
        etUsername.removeTextChangedListener(this);
        etPassword.removeTextChangedListener(this);
        String paymentHistoryHintText = getString(R.string.lbl_hint_payment_history);
        mTextPaymentHistoryHint.setText(Html.fromHtml(paymentHistoryHintText));
        mTextPaymentHistoryHint.setVisibility(View.VISIBLE);
        mTextPaymentHistoryHint.setOnClickListener(this);

        // Inactive users see the notification layout with the resend button. Active users have it
        // hidden and, when Settings enables trial checks, trigger the device id check that may
        // reveal the trial button.
        if (!PrefUtils.isUserActive(getActivity())) {
            inactiveUserNotificationLayout.setVisibility(View.VISIBLE);
            buttonResendActivation.setOnClickListener(this);
            boolean isResendActivationEnabled = PrefUtils.isResendEmailButtonActive(getActivity());
            buttonResendActivation.setEnabled(isResendActivationEnabled);
        } else {
            inactiveUserNotificationLayout.setVisibility(View.GONE);
            buttonResendActivation.setOnClickListener(null);
            if (needCheckTrialTime) {
                checkUserDeviceId();
            }
        }
    }

    /**
     * Shows the login form and attaches the text watchers again. It runs from onStart, after an
     * authorization error and after logout.
     */
    public void setGuestViews() {
        isAuth.setVisibility(View.GONE);
        isGuest.setVisibility(View.VISIBLE);
        mLogBtn.setText(getResources().getString(R.string.login));
        mLogBtn.setBackgroundResource(R.drawable.button_selector);
        mPricing.setVisibility(View.GONE);
        mPricing.setOnClickListener(null);
        mRegUpdateBtn.setText(getResources().getString(R.string.register));
        mRefreshBtn.setVisibility(View.GONE);
        tvUsername.setText("");
        tvPassword.setText("");
        etPassword.addTextChangedListener(this);
        etUsername.addTextChangedListener(this);
        mTextPaymentHistoryHint.setVisibility(View.GONE);
        mTextPaymentHistoryHint.setOnClickListener(null);
        inactiveUserNotificationLayout.setVisibility(View.GONE);

        // Asks for the server list only for a guest with no saved fastest server, and only when
        // Settings enables the search. The callback pings the servers in the background.
        if (!PrefUtils.isFastestServerFound(getActivity()) && needFindFastestServer) {
            mNetworkManager.getServersForPing(createGetPingedServersCallback());
        }
    }

    /**
     * Asks the server whether this device id has already been used for a free trial. The reply
     * goes to checkDeviceIdCallback.
     */
    private void checkUserDeviceId() {
        Timber.i("DEVICE ID - " + mDeviceId);
        mNetworkManager.checkDeviceId(mDeviceId, androidPlatform, checkDeviceIdCallback);
    }

    /**
     * Runs after a successful free time request. It stores the trial end as three calendar days
     * after now at the same local time, in epoch milliseconds. It then marks the trial button as
     * used, hides it and refreshes the profile.
     */
    private void saveFinishTrialDate() {

        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, THREE_DAYS);
        Date finishDate = calendar.getTime();
        PrefUtils.setFinishTrialDate(getActivity(), finishDate.getTime());
        PrefUtils.setTrialButtonWasClicked(getActivity(), true);
        mGetTrialTimeBtn.setVisibility(View.GONE);
        mGetTrialTimeBtn.setOnClickListener(null);
        obtainUserProfile();
        Toast.makeText(getActivity(), R.string.trial_time_was_successfully_enabled, Toast.LENGTH_SHORT).show();
    }

    /**
     * True only while a stored trial end lies in the future. A stored 0, the value logout writes,
     * means no trial. An end equal to the current millisecond still counts as in progress because
     * the test is a strict greater-than.
     */
    private boolean isTrialTimeInProgress() {

        boolean isTimeInProgress = false;
        long finishDateMillis = PrefUtils.getFinishTrialDate(getActivity());

        if(finishDateMillis != 0) {
            Date finishDate = new Date();
            finishDate.setTime(finishDateMillis);

            if(System.currentTimeMillis() > finishDate.getTime()) {
                Timber.i("after");
            } else {
                Timber.i("before");
                isTimeInProgress = true;
            }
        }

        return isTimeInProgress;
    }

    /**
     * Shows the trial button only when the code is 0 and the trial button has not been used under
     * this login. Any other code, a null code or a failure leaves the button as it is. The null
     * check comes first because comparing the code with an int constant unboxes it.
     */
    private Callback<CheckDeviceIdResponse> checkDeviceIdCallback = new Callback<CheckDeviceIdResponse>() {

        @Override
        public void success(CheckDeviceIdResponse checkDeviceIdResponse, Response response) {
            if (checkDeviceIdResponse.getCode() != null) {
                //the ID has not been used for free voucher yet (the button should be displayed)
                if(checkDeviceIdResponse.getCode() == SUCCESS_RESPONSE_CODE
                        && !PrefUtils.isTrialButtonWasClicked(App.getAppContext())) {
                    mGetTrialTimeBtn.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void failure(RetrofitError error) {

        }
    };

    /**
     * Code 0 stores the trial end and refreshes the profile. Code 5 hides the button, marks it
     * used until the next logout and shows a toast. Failures are ignored.
     */
    private Callback<GetFreeTimeResponse> getFreeTimeCallback = new Callback<GetFreeTimeResponse>() {
        @Override
        public void success(GetFreeTimeResponse getFreeTimeResponse, Response response) {
            if (getFreeTimeResponse.getCode() != null) {

                if(getFreeTimeResponse.getCode() == SUCCESS_RESPONSE_CODE) {
                    saveFinishTrialDate();
                }

                if(getFreeTimeResponse.getCode() == RESPONSE_CODE_5) {
                    mGetTrialTimeBtn.setVisibility(View.GONE);
                    mGetTrialTimeBtn.setOnClickListener(null);
                    PrefUtils.setTrialButtonWasClicked(getActivity(), true);
                    Toast.makeText(getActivity(), R.string.user_alredy_have_free_voucher, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void failure(RetrofitError error) {
            
        }
    };

    /**
     * Builds the callback for the server list request. On success the list is pinged in an
     * AsyncTask, and on both success and failure NetworkManager's in-progress flag is cleared.
     */
    private Callback<List<Server>> createGetPingedServersCallback() {
        Callback<List<Server>> getServersCallback = new Callback<List<Server>>() {
            @Override
            public void success(List<Server> servers, Response response) {
                // execute returns at once and the ping runs in doInBackground, so the flag below
                // is cleared before pinging ends. onPostExecute clears a flag again when it
                // finishes.
                new ShowDialogAndPingServers().execute(servers);
                mNetworkManager.setmGetServiceRequestInProgress(false);
            }

            @Override
            public void failure(RetrofitError error) {
                mNetworkManager.setmGetServiceRequestInProgress(false);
                error.printStackTrace();
            }
        };
        return getServersCallback;
    }

    /**
     * Hide inactive user notification when user was activated.
     */
    public void checkUserIsActive() {
        // Only hides the notification. setAuthUserViews is what shows it.
        Activity activity = getActivity();
        if(activity != null) {
            if (PrefUtils.isUserActive(activity)) {
                inactiveUserNotificationLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Broadcasts the stop service action, records the connection as down and returns to the guest
     * layout.
     */
    private void disconnect() {
        Intent stopService = new Intent(ConnectionFragment.ACTION_STOP_SERVICE);
        getActivity().sendBroadcast(stopService);
        PrefUtils.setConnected(getActivity(), false);
        setGuestViews();
    }

    /**
     * Dispatches clicks by view id. The login/logout button and the register/refresh button each
     * have two meanings, decided by whether a username is stored.
     */
    @Override
    public void onClick(View v) {
        int clickedViewId = v.getId();

        if (clickedViewId == R.id.login_logout) {
            handleLogoutClick();
        } else if (clickedViewId == R.id.register) {
            register();
        } else if (clickedViewId == R.id.btnRefresh) {
            obtainUserProfile();
        } else if (clickedViewId == R.id.pricing) {
            Fragment pricingFragment = new PricingFragment();
            ((MainActivity) getActivity()).changeFragment(pricingFragment);
        } else if (clickedViewId == R.id.lbl_payment_history_hint) {
            showSiteMainPage();
        } else if (clickedViewId == R.id.btn_resend_activation_email) {
            resendActivationEmail(getActivity());
        } else if(clickedViewId == R.id.btn_get_trial_time) {
            // The trial request carries the device id and the platform name and site URL read from
            // Settings when the fragment was constructed.
            mNetworkManager.getFreeTime(mDeviceId, androidPlatform, site, getFreeTimeCallback);
        }
    }

    /**
     * One button serves both actions. With a stored username it logs out; otherwise it logs in
     * with the form.
     */
    private void handleLogoutClick() {
        Activity activity = getActivity();
        if (PrefUtils.getUsername(activity) != null) {
            logout();
        } else {
            login();
        }
    }

    /**
     * Opens the site home page through an ACTION_VIEW intent. Catching Throwable covers the case
     * where no app can handle the intent, reported with a toast.
     */
    private void showSiteMainPage() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(Settings.getUrlSiteHome()));
            startActivity(i);
        } catch (Throwable e) {
            Toast.makeText(getActivity(), R.string.message_no_browser_available, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both fields must be non-empty, and the credentials are trimmed before authorize. If either
     * field is empty, the bad password message is shown under the no-connection title instead.
     */
    private void login() {
        if (!TextUtils.isEmpty(etUsername.getText()) && !TextUtils.isEmpty(etPassword.getText())) {
            mUsername = etUsername.getText().toString().trim();
            mPassword = etPassword.getText().toString().trim();
            authorize(mUsername, mPassword);
        } else {
            ApplicationManager.showAlertDialog(getActivity(),
                    getString(R.string.error_no_internet_connection_title),
                    getString(R.string.error_bad_pass_message));
        }
    }

    /**
     * Removes the stored credentials, session and last server, and resets the fastest server,
     * trial and reconnect flags so the next login starts fresh. It cancels the reconnect alarm,
     * then disconnect stops the service and shows the guest layout. The active flag is left as it
     * was, so a user who was inactive gets the inactive dialog right after logging out.
     */
    private void logout() {
        Activity activity = getActivity();
        mNetworkManager.flush();
        PrefUtils.removePassword(activity);
        PrefUtils.removeUsername(activity);
        PrefUtils.removeSessionID(activity);
        PrefUtils.removeLastServerName(activity);
        PrefUtils.removeLastServerAddress(activity);
        PrefUtils.setFastestServerFound(activity, false);
        PrefUtils.setTrialButtonWasClicked(getActivity(), false);
        PrefUtils.setFinishTrialDate(getActivity(), 0);
        PrefUtils.setNeedReconnect(getActivity(), false);
        PrefUtils.setNeedDestroyNotification(getActivity(), true);
        AlarmHelper.cancelRepeatAmForReconnect(getActivity());
        mGetTrialTimeBtn.setVisibility(View.GONE);
        disconnect();
        PrefUtils.setNeedReconnect(getActivity(), false);

        if(!PrefUtils.isUserActive(activity)) {
            showInactiveUserNotificationDialog(activity);
        }
    }

    /**
     * With a stored username this works as refresh: it flushes NetworkManager and authorizes again
     * with the saved credentials, which passes through onAuthorized and saves them again. Without
     * one it opens the registration screen.
     */
    private void register() {
        if (PrefUtils.getUsername(getActivity()) != null) {
            mNetworkManager.flush();
            String username = PrefUtils.getUsername(getActivity());
            String password = PrefUtils.getPassword(getActivity());
            mUsername = username;
            mPassword = password;
            authorize(username, password);
        } else {
            Fragment regFragment = new RegisterFragment();
            ((MainActivity) getActivity()).changeFragment(regFragment);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shared by both input fields, so it checks whichever field changed. Non-empty text that does
     * not match PATTERN_PASS raises an alert on each edit while it stays invalid: typing "a b"
     * alerts at the space and again at "b". The isAdded guard skips detached fragments, since
     * getString needs an attached one.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            if (!s.toString().matches(PATTERN_PASS)) {
                if (isAdded()) {
                    ApplicationManager.showAlertDialog(getActivity(),
                            getString(R.string.error_no_internet_connection_title),
                            getString(R.string.error_bad_pass_message));
                }
            }
        }
    }

    //region ---=== Authorize ===---
    private void authorize(String username, String password) {
        // Shows the progress dialog and then starts the request. Both the success action and the
        // error handler close the dialog.
        showAuthorizeDialog();
        mNetworkManager.authorize(createAuthorizationAction(), username, password, createAuthorizationErrorHandler());
    }

    /**
     * Prints the error and shows its message only while the fragment is added, resumed and
     * attached, but always closes the dialog. String.valueOf turns a null message into the text
     * "null".
     */
    private Action1<Throwable> createAuthorizationErrorHandler() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Activity activity = getActivity();
                if (isAdded() && isResumed() && activity != null) {
                    ApplicationManager.showAlertDialog(activity,
                            getString(R.string.error_no_internet_connection_title),
                            String.valueOf(throwable.getMessage()));
                }
                closeAuthorizationDialog();
            }
        };
    }

    /**
     * Built on the first authorization. Its button cancels the authorization request in
     * NetworkManager and closes the dialog.
     */
    private void showAuthorizeDialog() {
        if (mDialogAuthorization == null) {
            mDialogAuthorization = DialogUtils.createDefaultProgressDialog(getActivity(),
                    R.string.progress_dialog_authorization,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mNetworkManager.cancelAuthorizationRequest();
                            closeAuthorizationDialog();
                        }
                    });
        }
        mDialogAuthorization.show();
    }

    private void closeAuthorizationDialog() {
        if (mDialogAuthorization != null && mDialogAuthorization.isShowing()) {
            mDialogAuthorization.dismiss();
        }
    }
    //endregion

    //region ---=== Obtain UserProfile ===---
    private void obtainUserProfile() {
        // Each path that refreshes the profile shows the progress dialog and subscribes with new
        // handlers: start, login, refresh, trial and the inactive dialog buttons.
        showObtainUserProfileDialog();
        mNetworkManager.getUserProfile(createOnGetUserProfileAction(), createGetUserProfileErrorHandler());
    }


    /**
     * Profile errors are only logged. Whatever profile data is already on screen stays.
     */
    private Action1<Throwable> createGetUserProfileErrorHandler() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Timber.e(throwable.getMessage());
                closeObtainUserProfileDialog();
            }
        };
    }

    private void showObtainUserProfileDialog() {
        // Built once, with a button that cancels the profile subscription and closes the dialog.
        if (mDialogObtainUserProfile == null) {
            mDialogObtainUserProfile = DialogUtils.createDefaultProgressDialog(getActivity(),
                    R.string.progress_dialog_obtain_profile_data,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mNetworkManager.cancelGetUserProfileSubscription();
                            closeObtainUserProfileDialog();
                        }
                    });
        }
        mDialogObtainUserProfile.show();
    }

    private void closeObtainUserProfileDialog() {
        if (mDialogObtainUserProfile != null && mDialogObtainUserProfile.isShowing()) {
            mDialogObtainUserProfile.dismiss();
        }
    }
    //endregion

    //region ---=== Resend Email Activation ===---
    private void resendActivationEmail(Context context) {
        //Disable the button until the alarm enables it again
        PrefUtils.setResendEmailButtonActive(context, false);
        buttonResendActivation.setEnabled(false);
        // The alarm's broadcast reaches mEnableButtonReceiver, which restores both the saved flag
        // and the button.
        AlarmHelper.setAlarmToEnableResendEmailButton(context);
        showResendEmailActivationDialog();
        mNetworkManager.resendEmailActivation(mResendEmailSubscriber);
    }

    /**
     * One observer shared by all resend requests. Completion and error both close the progress
     * dialog and report the outcome in a dialog; emitted items are ignored.
     */
    private Observer<Object> mResendEmailSubscriber = new Observer<Object>() {
        @Override
        public void onCompleted() {
            closeResendEmailActivationDialog();
            onResendEmailRequestFinished(true);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            closeResendEmailActivationDialog();
            onResendEmailRequestFinished(false);
        }

        @Override
        public void onNext(Object o) {
            //do nothing
        }
    };

    /**
     * Shows the outcome in the same simple dialog layout as the inactive user dialog, and only
     * while the fragment is attached.
     */
    private void onResendEmailRequestFinished(boolean success) {
        int messageId = success ? R.string.email_resended_success : R.string.email_resended_failure;

        Activity activity = getActivity();

        if(activity != null) {

            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_simple_layout, null);
            TextView dialogMessageView = (TextView) dialogView.findViewById(R.id.text);
            dialogMessageView.setText(messageId);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setView(dialogView);
            builder.setTitle(R.string.dialog_title_message);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.create().show();
        }
    }

    public void showResendEmailActivationDialog() {
        // Built once. Its button cancels the resend request and closes the dialog.
        if (mDialogResendEmailActivation == null) {
            mDialogResendEmailActivation = DialogUtils.createDefaultProgressDialog(getActivity(),
                    R.string.progress_requesting,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mNetworkManager.cancelResendEmailActivationRequest();
                            closeResendEmailActivationDialog();
                        }
                    });
        }
        mDialogResendEmailActivation.show();
    }

    private void closeResendEmailActivationDialog() {
        if (mDialogResendEmailActivation != null && mDialogResendEmailActivation.isShowing()) {
            mDialogResendEmailActivation.dismiss();
        }
    }
    //endregion

    private class ShowDialogAndPingServers extends AsyncTask<List<Server> , Void, Void> {

        public ShowDialogAndPingServers() {}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(List<Server>... params) {
            // Runs PingManager on the first list passed to execute, off the main thread, calling
            // pingAndSaveFastestServer with null.
            PingManager pingManager = new PingManager(params[0]);
            pingManager.pingAndSaveFastestServer(null);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after pinging has finished and clears NetworkManager's
            // request flag.
            mNetworkManager.setGetServiceRequestInProgress(false);
        }

    }
}
