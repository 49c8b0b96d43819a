/*
 * Runs the account-registration screen on phones and TV devices: it reads an email and password,
 * checks the email, asks AccountViewModel to register, and follows its LiveData results through a
 * progress dialog, a success dialog, an automatic login and a final redirect. A registration
 * success leads to login via continueAuth, and a login result reaches processResult, which saves
 * the credentials, resets connection preferences and asks ServersViewModel to reload servers. The
 * servers-loaded observer then opens page 1 once isShouldRedirectToProfile is set. mEmail and
 * mPassword carry the entered credentials from registerClick to processResult, where they are
 * cleared.
 */
package com.jaltatec.wasel.ui.home.account;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class RegisterFragment extends FlowFragment {

    public static final String PATTERN_PASS = "[a-zA-Z0-9._@-]{1,}$";
    public static final String TAG = RegisterFragment.class.getSimpleName();
    /**
     * Set in registerClick, read by continueAuth and processResult, and null again after
     * processResult.
     */
    private String mEmail;
    private String mPassword;

    private EditText emailField;
    private EditText passwordField;

    private AccountViewModel viewModel;
    private ServersViewModel serversViewModel;

    private ProgressDialog registrationDialog;
    /**
     * Set by processResult so the next servers-loaded event opens page 1; loads triggered before
     * that do not redirect.
     */
    private boolean isShouldRedirectToProfile = false;
    /**
     * Holds the delayed login posted by continueAuth; onDestroy clears its queue.
     */
    private Handler loginHandler;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The leanback feature picks the TV layout; onViewCreated repeats the check to choose
        // which widgets to wire.
        boolean isTvDevice = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        return inflater.inflate(isTvDevice ? R.layout.fragment_tv_register : R.layout.fragment_new_register, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean isTvDevice = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);

        // TV layouts wire their buttons in setUpTvWidgetsIfRequired instead.
        if (!isTvDevice) {
            //logic for mobile devices only
            view.findViewById(R.id.buttonClose).setOnClickListener(v -> openLogin());
            view.findViewById(R.id.buttonLogin).setOnClickListener(v -> openLogin());
            view.findViewById(R.id.buttonTerms).setOnClickListener(v -> openTerms());
            view.findViewById(R.id.buttonRegister).setOnClickListener(v -> registerClick());

            // INVISIBLE keeps the button's space in the layout but leaves nothing to tap while the
            // screen is locked.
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
            public void afterTextChanged(Editable editableText) {
                // Runs on every edit once the field holds two or more characters, so each further
                // keystroke calls disconnectAndCloseSmoke again.
                if (editableText.length() > 1) {
                    viewModel.disconnectAndCloseSmoke();
                }
            }
        });

        // Autofill APIs exist only from API 26; older devices skip the hints and the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            emailField.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS);
            passwordField.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
            emailField.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
            passwordField.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);

            AutofillManager autofillManager = view.getContext().getSystemService(AutofillManager.class);
            if (autofillManager != null) {
                autofillManager.requestAutofill(emailField);
            }
        }

        // initServersViewModel runs before initViewModel so serversViewModel is assigned before
        // any reload-servers event can call loadSmokeV2Servers.
        setUpTvWidgetsIfRequired(view, isTvDevice);
        initServersViewModel();
        initViewModel();
    }

    private void setUpTvWidgetsIfRequired(@NonNull View view, boolean isTvDevice) {
        if (isTvDevice) {
            Animator scaleAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.scale_animation);
            emailField.requestFocus();

            Button btnLogin = (Button) view.findViewById(R.id.btnLogin);
            // Acts on key release only, and only while the button is focused, so one D-pad press
            // submits once; returning true consumes the event.
            btnLogin.setOnKeyListener((v, keyCode, event) -> {
                if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && (event.getAction() == KeyEvent.ACTION_UP)
                        && btnLogin.isFocused()) {
                    registerClick();
                    return true;
                }
                return false;
            });
            // The same animator instance serves the focus changes of both buttons.
            btnLogin.setOnFocusChangeListener((view1, b) -> ViewUtils.INSTANCE.animateByFocus(scaleAnimator, view1, b));

            View backButton = view.findViewById(R.id.backButton);
            backButton.setOnKeyListener((v, keyCode, event) -> {
                if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && (event.getAction() == KeyEvent.ACTION_UP)
                        && backButton.isFocused()) {
                    openPage(5);
                    return true;
                }
                return false;
            });
            backButton.setOnFocusChangeListener((view1, b) -> ViewUtils.INSTANCE.animateByFocus(scaleAnimator, view1, b));
        }
    }

    private void openLogin() {
        openPage(2);
    }

    private void openTerms() {
        openPage(11);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);

        // Observers use the fragment itself as lifecycle owner, so they stay registered until the
        // fragment is destroyed, not when its view is.
        viewModel.getIsLoading().observe(this, isLoading -> {
            if (isLoading != null) {
                if (isLoading) {
                    showRegistrationDialog();
                } else {
                    closeRegistrationDialog();
                }
            }
        });
        // The isAdded guard keeps getString and dialog creation from running while the fragment is
        // detached.
        viewModel.getError().observe(this, error -> {
            if (error != null && isAdded()) {
                showError(error);
            }
        });
        // Only true shows the dialog; false and null are ignored.
        viewModel.getIsRegisterSuccess().observe(this, success -> {
            if (success != null && success) {
                showSuccessDialog();
            }
        });
        // Both true and false reach processResult; the value only decides setUserActive.
        viewModel.getIsSuccess().observe(this, success -> {
            if (success != null) {
                processResult(success);
            }
        });
        viewModel.getReloadServersEvent().observe(this, smokeV2Update -> {
            if (smokeV2Update != null) {
                loadSmokeV2Servers();
            }
        });

        // Makes the view model observe this fragment's lifecycle; onDestroy removes it.
        getLifecycle().addObserver(viewModel);
    }

    private void initServersViewModel() {
        serversViewModel = ViewModelProviders.of(this).get(ServersViewModel.class);
        // Fires for every servers load, including those from the reload event; it refreshes the
        // battery-saving service and, for non-free users, switches the preference to SmokeV2
        // before any redirect.
        serversViewModel.getIsSmokeV2ServersLoaded().observe(this, isLoaded -> {
            BatterySavingModeService.updateBatterySavingModeServiceState(App.getAppContext());

            if (!PrefUtils.isFreeVersion(App.getAppContext())) {
                CommonUtils.switchToSmokeV2inPref();
            }

            if (isShouldRedirectToProfile) {
                openPage(1);
            }
        });
        getLifecycle().addObserver(serversViewModel);
    }

    private void loadSmokeV2Servers() {
        serversViewModel.loadSmokeV2Servers();
    }

    private void showSuccessDialog() {
        Dialog dialog = DialogUtils.createMessageDialog(getContext(), R.string.dialog_title_message,
                R.string.message_user_registered_successfully_new, (dialog1, which) -> continueAuth());
        // Tapping outside cannot dismiss it, so the user goes through the button that calls
        // continueAuth.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void continueAuth() {
        // With the screen locked, login waits 10000 ms (10 seconds) behind a progress dialog;
        // otherwise it starts at once. showRegistrationDialog does nothing if a dialog is already
        // open.
        if (isScreenLocked()) {
            showRegistrationDialog();
            loginHandler = new Handler();
            loginHandler.postDelayed(() -> {
                viewModel.login(mEmail, mPassword);
            }, 10000);
        } else {
            viewModel.login(mEmail, mPassword);
        }
    }

    private void processResult(Boolean isSuccess) {
        // setPackage limits the stop broadcast to this app; with no attached activity no broadcast
        // is sent.
        Intent disconnectVPN = new Intent(Settings.getActionStopService());
        if (getActivity() != null) {
            disconnectVPN.setPackage(getActivity().getPackageName());
            getActivity().sendBroadcast(disconnectVPN);
        }

        PrefUtils.setIsTimeOverNotificationShown(App.getAppContext(), false);
        PrefUtils.setConnected(App.getAppContext(), false);

        if (PrefUtils.isUseSmoke(App.getAppContext())) {
            viewModel.closeSmokeConnection();
        }

        // Credentials are saved only when both were captured by registerClick; they are then
        // cleared, so a later result without a new registration stores nothing.
        if (mEmail != null && mPassword != null) {
            PrefUtils.setUsername(App.getAppContext(), mEmail.trim());
            PrefUtils.setPassword(App.getAppContext(), mPassword.trim());
        }

        mEmail = null;
        mPassword = null;

        // The free-version flag is cleared whatever isSuccess holds.
        PrefUtils.setUserActive(App.getAppContext(), isSuccess);
        PrefUtils.setFreeVersion(App.getAppContext(), false);

        ConsumedPurchaseProvider.getInstance().notifyCheck();

        if (callback != null) {
            callback.setCanClose(true);
        }

        // Must be set before loadSmokeV2Servers so the resulting servers-loaded event opens page
        // 1.
        isShouldRedirectToProfile = true;

        loadSmokeV2Servers();
    }

    private void showError(String message) {
        // An empty or null message is shown as a no-internet alert; any other text is shown under
        // the generic error title.
        if (TextUtils.isEmpty(message)) {
            ApplicationManager.showAlertDialog(getActivity(), getString(R.string.error_no_internet_connection_title), getString(R.string.error_no_internet_connection));
        } else {
            ApplicationManager.showAlertDialog(getContext(), getString(R.string.error), message);
        }
    }

    private void registerClick() {
        mEmail = emailField.getText().toString().trim();
        mPassword = passwordField.getText().toString().trim();

        // Country of the configured locale, for example "US" for en_US; it is an empty string when
        // the locale has no country.
        String countryCode = getResources().getConfiguration().locale.getCountry();

        // An empty email skips this check and goes straight to register; the password is not
        // checked here.
        if (!TextUtils.isEmpty(mEmail)
                && !mEmail.matches(PATTERN_PASS)) {
            ApplicationManager.showAlertDialog(getActivity(),
                    getString(R.string.error_no_internet_connection_title),
                    getString(R.string.error_bad_pass_message));
            return;
        }

        viewModel.register(mEmail, mPassword, countryCode);
    }

    private void showRegistrationDialog() {
        // The guard stops a second dialog from stacking on the first and skips creation while
        // detached.
        if (registrationDialog != null || !isAdded()) {
            return;
        }
        registrationDialog = DialogUtils.createSimpleProgressDialog(getActivity(), R.string.progress_dialog_registration);

        // An exception from show is swallowed with registrationDialog left set, so further show
        // calls return early until closeRegistrationDialog runs.
        try {
            registrationDialog.show();
        } catch (Exception e) {

        }
    }

    private void closeRegistrationDialog() {
        try {
            if (registrationDialog != null && registrationDialog.isShowing()) {
                registrationDialog.dismiss();
            }
        } catch (Exception e) {

        }
        // Reset even when dismiss failed, so the next show creates a fresh dialog.
        registrationDialog = null;
    }

    @Override
    public void onDestroy() {
        Utils.hideKeyboard(getActivity());
        // Drops a pending delayed login so it cannot run on a destroyed fragment.
        if (loginHandler != null) {
            loginHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        getLifecycle().removeObserver(viewModel);
        getLifecycle().removeObserver(serversViewModel);
    }
}
