/*
 * Handles sign-in, either with email and password or, when PrefUtils.isRequiredPaymentViaTelegram
 * is true, with an activation voucher, and picks a TV or phone layout from the leanback system
 * feature. User actions go to AccountViewModel, whose LiveData drives a progress dialog, error
 * alerts and, on success, processResult. processResult saves the credentials, resets connection
 * prefs and asks ServersViewModel to load servers; that model's loaded event then navigates with
 * openPage. Both view models are added as lifecycle observers in onViewCreated and removed in
 * onDestroy.
 */
package com.jaltatec.wasel.ui.home.account;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.autofill.AutofillManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.services.BatterySavingModeService;
import com.jaltatec.wasel.ui.home.server_list.ServersViewModel;
import com.jaltatec.wasel.utils.ApplicationManager;
import com.jaltatec.wasel.utils.CommonUtils;
import com.jaltatec.wasel.utils.CustomTextWatcher;
import com.jaltatec.wasel.utils.DialogUtils;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;
import com.jaltatec.wasel.utils.Utils;
import com.jaltatec.wasel.utils.ViewUtils;

/**
 * openPage, isScreenLocked and callback are inherited rather than declared here; the numeric page
 * arguments are passed through unchanged.
 */
public class LoginFragment extends FlowFragment {

    public static final String TAG = "LoginFragment";

    public static final String PATTERN_PASS = "[a-zA-Z0-9._@-]{1,}$";

    //region Fields

    private EditText emailField;
    private EditText passwordField;
    private AccountViewModel viewModel;
    private ServersViewModel serversViewModel;

    /**
     * Trimmed input kept between login() and processResult(), which saves both to prefs and then
     * clears them; the delayed runnable also reads them when it fires.
     */
    private String mEmail;
    private String mPassword;
    /**
     * Non-null only while a dialog created by showAuthorizeDialog is current, so repeated loading
     * events reuse it instead of stacking dialogs.
     */
    private ProgressDialog mDialogAuthorization;

    private View mViewLoginDefault;
    private View mViewLoginViaVoucher;
    private EditText mEdtActivationToken;
    private View mBtnActivateToken;
    private View mBtnHelpWithBot;

    /**
     * Starts false so a server load triggered by a reload event before sign-in does not navigate
     * on phones; only processResult sets it.
     */
    private boolean isShouldRedirectToProfile = false;

    /**
     * Reads mEmail and mPassword when it runs, not when it is posted, so it uses whatever login()
     * stored last.
     */
    private Runnable mWaitRunnable = new Runnable() {
        @Override
        public void run() {
            viewModel.login(mEmail, mPassword);
        }
    };
    private Handler mWaitHandler = new Handler();

    //endregion
    //region Base

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Phones and TVs get different layouts, and the same feature check is repeated in
        // onViewCreated to pick which listeners to attach.
        return inflater.inflate(
                getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                        ? R.layout.fragment_tv_login
                        : R.layout.fragment_new_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final boolean isTv = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        mViewLoginDefault = view.findViewById(R.id.ll_login_default);
        mViewLoginViaVoucher = view.findViewById(R.id.ll_login_via_voucher);

        // In voucher mode the email and password fields are never looked up, so emailField and
        // passwordField stay null on that path.
        if (PrefUtils.isRequiredPaymentViaTelegram(getActivity())) {
            mViewLoginDefault.setVisibility(View.GONE);
            mViewLoginViaVoucher.setVisibility(View.VISIBLE);
            mEdtActivationToken = view.findViewById(R.id.et_activation_token);
            mBtnActivateToken = view.findViewById(R.id.btn_activate_token);
            mBtnActivateToken.setOnClickListener(v -> activateTokenClick());
            mBtnHelpWithBot = view.findViewById(R.id.ll_help_with_bot);
            mBtnHelpWithBot.setOnClickListener(v -> openPage(16));
            if (!isTv) {
                view.findViewById(R.id.buttonClose).setOnClickListener(v -> openPage(10));
            }
        } else {
            mViewLoginDefault.setVisibility(View.VISIBLE);
            mViewLoginViaVoucher.setVisibility(View.GONE);
            // On TV no click listeners are set here; setUpTvWidgetsIfRequired attaches D-pad key
            // listeners instead.
            if (!isTv) {
                view.findViewById(R.id.buttonLogin).setOnClickListener(v -> login());
                view.findViewById(R.id.buttonForgot).setOnClickListener(v -> forgotClick());
                view.findViewById(R.id.buttonRegister).setOnClickListener(v -> registerClick());
                view.findViewById(R.id.buttonClose).setOnClickListener(v -> openPage(10));

                // INVISIBLE rather than GONE keeps the button's space in the layout while it
                // cannot be tapped.
                if (isScreenLocked()) {
                    view.findViewById(R.id.buttonClose).setVisibility(View.INVISIBLE);
                } else {
                    view.findViewById(R.id.buttonClose).setVisibility(View.VISIBLE);
                }
            }

            emailField = view.findViewById(R.id.emailField);
            passwordField = view.findViewById(R.id.passwordField);
            emailField.addTextChangedListener(new CustomTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Fires on every edit that leaves two or more characters, so typing an address
                    // calls disconnectAndCloseSmoke once per keystroke after the first.
                    if (editable.length() > 1) {
                        viewModel.disconnectAndCloseSmoke();
                    }
                }
            });
            // Autofill hints and requestAutofill exist only from API 26, so older devices skip
            // this block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                emailField.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS);
                passwordField.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
                emailField.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
                passwordField.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
                AutofillManager afm = view.getContext().getSystemService(AutofillManager.class);
                if (afm != null) afm.requestAutofill(emailField);
            }
        }

        // serversViewModel is created before viewModel so it already exists when the
        // reload-servers observer calls loadSmokeV2Servers.
        setUpTvWidgetsIfRequired(view, isTv);
        initServersViewModel(isTv);
        initViewModel();
    }

    private void setUpTvWidgetsIfRequired(View view, boolean isTv) {
        if (isTv) {
            // One Animator instance is shared by every focus listener below.
            Animator anim = AnimatorInflater.loadAnimator(getContext(), R.animator.scale_animation);
            if (PrefUtils.isRequiredPaymentViaTelegram(getActivity())) {
                mEdtActivationToken.requestFocus();
                mBtnActivateToken.setOnFocusChangeListener((v, hasFocus) -> {
                    ViewUtils.INSTANCE.animateByFocus(anim, v, hasFocus);
                });
                mBtnHelpWithBot.setOnFocusChangeListener((v, hasFocus) -> {
                    ViewUtils.INSTANCE.animateByFocus(anim, v, hasFocus);
                });
            } else {
                emailField.requestFocus();
                final Button button = view.findViewById(R.id.btnLogin);
                button.setOnFocusChangeListener((v, hasFocus) -> {
                    ViewUtils.INSTANCE.animateByFocus(anim, v, hasFocus);
                });
                // Only the key release of DPAD_CENTER while the button holds focus triggers login;
                // returning true consumes that event, and other keys fall through.
                button.setOnKeyListener((v, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                            && event.getAction() == KeyEvent.ACTION_UP
                            && button.isFocused()) {
                        login();
                        return true;
                    }
                    return false;
                });
            }
            final View backButton = view.findViewById(R.id.backButton);
            backButton.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        && event.getAction() == KeyEvent.ACTION_UP
                        && backButton.isFocused()) {
                    openPage(5);
                    return true;
                }
                return false;
            });
            backButton.setOnFocusChangeListener((v, hasFocus) -> {
                ViewUtils.INSTANCE.animateByFocus(anim, v, hasFocus);
            });
        }
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        // A true value opens the progress dialog and false closes it; null is ignored.
        viewModel.getIsLoading().observe(getViewLifecycleOwner(), isLoading -> {
            if (isLoading != null) {
                if (isLoading) {
                    showAuthorizeDialog();
                } else {
                    closeAuthorizationDialog();
                }
            }
        });
        // The isAdded check stops showError from calling getString on a detached fragment.
        viewModel.getError().observe(getViewLifecycleOwner(), error -> {
            if (error != null && isAdded()) {
                showError(error);
            }
        });
        viewModel.getIsSuccess().observe(getViewLifecycleOwner(), isSuccess -> {
            if (isSuccess != null) {
                processResult(isSuccess);
            }
        });

        viewModel.getReloadServersEvent().observe(getViewLifecycleOwner(), reloadServers -> {
            if (reloadServers != null) {
                loadSmokeV2Servers();
            }
        });

        // Registering the view model as a lifecycle observer lets it react to this fragment's
        // lifecycle events; onDestroy unregisters it.
        getLifecycle().addObserver(viewModel);
    }

    private void initServersViewModel(boolean isTv) {
        serversViewModel = ViewModelProviders.of(this).get(ServersViewModel.class);
        // Runs after each server load, whatever its result: on TV it always opens page 15, on
        // phones it opens page 1 only after a successful sign-in set isShouldRedirectToProfile.
        serversViewModel.getIsSmokeV2ServersLoaded().observe(getViewLifecycleOwner(), isSuccess -> {
            BatterySavingModeService.updateBatterySavingModeServiceState(App.getAppContext());
            // processResult clears the free-version flag before it requests the load, so after a
            // sign-in this branch runs switchToSmokeV2inPref.
            if (!PrefUtils.isFreeVersion(App.getAppContext())) {
                CommonUtils.switchToSmokeV2inPref();
            }
            if (isTv) {
                openPage(15);
            } else if (isShouldRedirectToProfile) {
                openPage(1);
            }
        });
        getLifecycle().addObserver(serversViewModel);
    }

    private void activateTokenClick() {
        String token = mEdtActivationToken.getText().toString().trim();
        // An empty token is rejected before Utils.isPaymentVoucherValid is consulted; both
        // failures show the same toast.
        if (!token.isEmpty() && Utils.isPaymentVoucherValid(token)) {
            viewModel.activateVoucher(token);
        } else {
            Toast.makeText(
                    getActivity(),
                    getActivity().getString(R.string.token_validation_error),
                    Toast.LENGTH_LONG).show();
        }
    }

    //endregion
    //region Utils

    private void loadSmokeV2Servers() {
        serversViewModel.loadSmokeV2Servers();
    }

    private void processResult(Boolean result) {
        // setPackage limits the stop-service broadcast to this app's own receivers; it is skipped
        // when the fragment has no activity.
        Intent stopService = new Intent(Settings.getActionStopService());
        if (getActivity() != null) {
            stopService.setPackage(getActivity().getPackageName());
            getActivity().sendBroadcast(stopService);
        }
        PrefUtils.setIsTimeOverNotificationShown(App.getAppContext(), false);
        PrefUtils.setConnected(App.getAppContext(), false);
        if (PrefUtils.isUseSmoke(App.getAppContext())) {
            viewModel.closeSmokeConnection();
        }
        // Both values are null unless login() ran first, as on the voucher path, in which case no
        // credentials are stored.
        if (mEmail != null && mPassword != null) {
            PrefUtils.setUsername(App.getAppContext(), mEmail.trim());
            PrefUtils.setPassword(App.getAppContext(), mPassword.trim());
        }
        mEmail = null;
        mPassword = null;
        // The boolean delivered by isSuccess becomes the user-active flag, while the free-version
        // flag is cleared unconditionally.
        PrefUtils.setUserActive(App.getAppContext(), result);
        PrefUtils.setFreeVersion(App.getAppContext(), false);
        emailField.setText("");
        passwordField.setText("");
        ConsumedPurchaseProvider.getInstance().notifyCheck();
        if (callback != null) {
            callback.setCanClose(true);
        }

        // Setting the flag before requesting the load makes the servers-loaded observer navigate
        // to page 1 on phones.
        isShouldRedirectToProfile = true;
        loadSmokeV2Servers();
    }

    private void showError(String message) {
        // An empty or null message is treated as a connectivity failure and shown with the
        // no-internet title and text.
        if (TextUtils.isEmpty(message)) {
            ApplicationManager.showAlertDialog(getActivity(),
                    getString(R.string.error_no_internet_connection_title),
                    getString(R.string.error_no_internet_connection));
        } else {
            ApplicationManager.showAlertDialog(getContext(), getString(R.string.error), message);
        }
    }

    //endregion
    //region Handlers

    private void registerClick() {
        openPage(3);
    }

    private void forgotClick() {
        openPage(4);
    }

    private void login() {
        mEmail = emailField.getText().toString().trim();
        mPassword = passwordField.getText().toString().trim();

        // Only a non-empty email that fails PATTERN_PASS is blocked, so an empty email is still
        // sent to the view model.
        if (!TextUtils.isEmpty(mEmail) && !mEmail.matches(PATTERN_PASS) && isAdded()) {
            ApplicationManager.showAlertDialog(getActivity(),
                    getString(R.string.error_no_internet_connection_title),
                    getString(R.string.error_bad_pass_message));
            return;
        }

        // When the screen is locked, the progress dialog appears at once and the actual login call
        // is delayed by 10000 ms, that is 10 seconds.
        if (isScreenLocked()) {
            showAuthorizeDialog();
            mWaitHandler.postDelayed(mWaitRunnable, 10000);
        } else {
            viewModel.login(mEmail, mPassword);
        }
    }

    //endregion
    //region Dialogs

    private void showAuthorizeDialog() {
        // Also skipped when the fragment is detached, since the dialog needs the activity.
        if (mDialogAuthorization == null && isAdded()) {
            mDialogAuthorization = DialogUtils.createDefaultProgressDialog(getActivity(), R.string.progress_dialog_authorization, (dialog, which) -> {
                // Cancelling removes the pending delayed login so it cannot fire after the user
                // backed out, then cancels any request already running.
                mWaitHandler.removeCallbacks(mWaitRunnable);
                viewModel.cancelLogin();
                closeAuthorizationDialog();
            });
            try {
                mDialogAuthorization.show();
            } catch (Exception ignored) {
            }
        }
    }

    private void closeAuthorizationDialog() {
        try {
            if (mDialogAuthorization != null && mDialogAuthorization.isShowing()) {
                mDialogAuthorization.dismiss();
            }
        } catch (Exception ignored) {
        }
        // Reset even if dismiss threw, so the next loading event builds a fresh dialog.
        mDialogAuthorization = null;
    }

    //endregion

    @Override
    public void onDestroy() {
        Utils.hideKeyboard(getActivity());
        // Drops a pending delayed login so viewModel.login is not called after the fragment is
        // destroyed.
        mWaitHandler.removeCallbacks(mWaitRunnable);
        super.onDestroy();
        getLifecycle().removeObserver(viewModel);
        getLifecycle().removeObserver(serversViewModel);
    }
}
