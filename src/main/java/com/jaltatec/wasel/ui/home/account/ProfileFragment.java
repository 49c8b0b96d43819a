/*
 * Shows the signed-in user's account screen (email, paid-until date, info link and voucher entry)
 * and routes its buttons to AccountViewModel requests or to page switches through the inherited
 * callback. onViewCreated binds the views and only then calls initViewModel, because the LiveData
 * observers write into paidView and resendButton. The waitType field records which request was
 * started last, so the single isLoading stream opens and closes the matching progress dialog.
 * Whether the resend-email button shows is shared between a stored preference, a broadcast
 * receiver held from onCreate to onDestroy, a one-minute Handler delay and each profile result.
 */
package com.jaltatec.wasel.ui.home.account;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.pojo.responses.ProfileResponse;
import com.jaltatec.wasel.ui.home.HomeActivity;
import com.jaltatec.wasel.utils.AlarmHelper;
import com.jaltatec.wasel.utils.ApplicationManager;
import com.jaltatec.wasel.utils.DialogUtils;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;
import com.jaltatec.wasel.utils.Utils;
import com.jaltatec.wasel.utils.ViewUtils;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * The callback used for page switches is not declared here, so it is inherited from FlowFragment
 * and may be null; every use checks it first.
 */
public class ProfileFragment extends FlowFragment {

    public static final String TAG = "ProfileFragment";
    /**
     * Created on the first resend wait and kept after dismissal, so later waits reuse the same
     * dialog.
     */
    private ProgressDialog mDialogResendEmailActivation;

    /**
     * Holds the alert shown through dialogResult, set on show and cleared on close; canShowDialog
     * reads it so a new error alert never opens over one still showing.
     */
    private Dialog mDialog;
    /**
     * Used only while waitType is TRIAL_3, and kept after dismissal for reuse.
     */
    private ProgressDialog mDialogAuthorization;
    /**
     * Unlike the other progress dialogs, closing sets this back to null, so each profile wait
     * builds a new dialog.
     */
    private ProgressDialog mDialogObtainUserProfile;

    /**
     * Tags the request in flight, because the view model reports loading and success through
     * shared streams that do not say which call they belong to.
     */
    private enum WaitType {
        PROFILE, RESEND_EMAIL, TRIAL_3
    }

    /**
     * Must be assigned before the view model call it describes, since the isLoading observer reads
     * it when notified; assigning it afterwards could send the loading state to the wrong dialog.
     */
    private WaitType waitType = WaitType.PROFILE;
    /**
     * Last profile delivered by the view model, kept on the fragment so a recreated view can be
     * filled by initViewModel without a new request.
     */
    private ProfileResponse oldResponse;
    private SwipeRefreshLayout refreshView;
    private View resendButton;
    private TextView paidView;
    /**
     * Read once when the instance is built, so a later change to the setting does not affect this
     * fragment.
     */
    private boolean needCheckTrialTime = Settings.isNeedCheckTrialTime();
    private AccountViewModel viewModel;

    private EditText mEdtActivationToken;

    /**
     * Posted with a delay by resendEmail, and removed again in onStop.
     */
    private Runnable mEnableButtonRunnable = new Runnable() {
        @Override
        public void run() {
            resendButton.setEnabled(true);
        }
    };

    /**
     * The no-argument Handler runs posted work on the looper of the thread that builds the
     * fragment.
     */
    private Handler mEnableButtonHandler = new Handler();

    private ApplicationManager.DialogResult dialogResult = new ApplicationManager.DialogResult() {
        @Override
        public void onDialogShowed(Dialog dialog) {
            mDialog = dialog;
        }

        @Override
        public void onDialogClosed() {
            mDialog = null;
        }
    };

    /**
     * Reacts only to the resend-enable alarm action; any other action, or a null one, is ignored.
     */
    private BroadcastReceiver mEnableButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(AlarmHelper.ACTION_ALARM_ENABLE_RESEND_EMAIL)) {
                // Saving the flag first lets onViewCreated restore the visible button on the next
                // view creation, not only in the current view.
                PrefUtils.setResendEmailButtonActive(App.getAppContext(), true);
                updateResendButton(true);
            }
        }
    };

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null) {
            // The flagged overload exists from API 33; RECEIVER_NOT_EXPORTED accepts this action
            // only from broadcasts sent inside the app, and older versions use the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(mEnableButtonReceiver,
                        new IntentFilter(AlarmHelper.ACTION_ALARM_ENABLE_RESEND_EMAIL),
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(mEnableButtonReceiver, new IntentFilter(AlarmHelper.ACTION_ALARM_ENABLE_RESEND_EMAIL));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a pending re-enable so the runnable does not touch the button after the fragment
        // stops.
        mEnableButtonHandler.removeCallbacks(mEnableButtonRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (getActivity() != null) {
            // Pairs with the registration in onCreate, using the same receiver instance.
            getActivity().unregisterReceiver(mEnableButtonReceiver);
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The Leanback feature marks a TV device, which gets its own layout; onViewCreated checks
        // the same flag again.
        boolean isTv = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        return inflater.inflate(isTv ? R.layout.fragment_tv_profile : R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean isTv = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);

        refreshView = view.findViewById(R.id.refreshView);
        // The swipe spinner is cleared at once because progress is shown by the profile dialog
        // that restorePurchase triggers.
        refreshView.setOnRefreshListener(() -> {
            refreshView.setRefreshing(false);
            restorePurchase();
        });

        resendButton = view.findViewById(R.id.resendButton);
        TextView emailView = view.findViewById(R.id.emailView);
        paidView = view.findViewById(R.id.paidView);

        TextView anchorView = view.findViewById(R.id.anchorView);
        // Shows the info host address that showSiteMainPage opens in a browser.
        anchorView.setText(Settings.getInfoHost());

        String email = PrefUtils.getUsername(getContext());
        emailView.setText(email);

        // payment by voucher
        mEdtActivationToken = view.findViewById(R.id.et_activation_token);
        view.findViewById(R.id.btn_activate_token).setOnClickListener(view1 -> activateTokenClick());
        // When payment must go through Telegram, the subscriptions button is swapped for the
        // voucher entry row; otherwise that row keeps its layout visibility.
        if (PrefUtils.isRequiredPaymentViaTelegram(getContext())) {
            view.findViewById(R.id.buttonSubscriptions).setVisibility(View.GONE);
            view.findViewById(R.id.ll_activate_token).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.buttonSubscriptions).setVisibility(View.VISIBLE);
        }

        // Touch listeners are attached only off TV; on TV, initTvUI attaches D-pad key listeners
        // instead.
        if (!isTv) {
            view.findViewById(R.id.buttonUpdate).setOnClickListener(view12 -> updateClick());
            view.findViewById(R.id.buttonLogOut).setOnClickListener(view1 -> logOutClick(false));
            anchorView.setOnClickListener(view13 -> showSiteMainPage());
            view.findViewById(R.id.buttonSubscriptions).setOnClickListener(view15 -> openSubs());
            view.findViewById(R.id.buttonRestore).setOnClickListener(view14 -> restorePurchase());
            view.findViewById(R.id.ivShowUserData).setOnClickListener(view161 -> showCredentialsClick(false));
            if (!PrefUtils.isUserActive(App.getAppContext())) {
                resendButton.setOnClickListener(view16 -> resendEmail());
            } else {
                resendButton.setVisibility(View.GONE);
            }
        }
        // Runs after the active-user check, so a stored true flag makes the button visible again
        // even for an active user; a later profile result then sets it from the account's active
        // state.
        updateResendButton(PrefUtils.isResendEmailButtonActive(App.getAppContext()));
        initViewModel();
        initTvUI(view, isTv);
    }

    /**
     * Each key listener acts only when DPAD_CENTER is released while that same view is focused,
     * and returns true only then to consume the event; any other key passes on.
     */
    private void initTvUI(View view, boolean isTv) {
        if (isTv) {
            Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.scale_animation);
            // One scale animator is shared by the focus handler of the activate button.
            view.findViewById(R.id.btn_activate_token).setOnFocusChangeListener((view1, hasFocus) -> ViewUtils.INSTANCE.animateByFocus(animator, view1, hasFocus));
            view.findViewById(R.id.btn_activate_token).setOnKeyListener((view2, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() == KeyEvent.ACTION_UP && view.findViewById(R.id.btn_activate_token).isFocused()) {
                    activateTokenClick();
                    return true;
                } else {
                    return false;
                }
            });
            view.findViewById(R.id.llPaidData).setOnKeyListener((view2, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() == KeyEvent.ACTION_UP && view.findViewById(R.id.llPaidData).isFocused()) {
                    updateClick();
                    return true;
                } else {
                    return false;
                }
            });
            view.findViewById(R.id.buttonLogOut).setOnKeyListener((view2, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() == KeyEvent.ACTION_UP && view.findViewById(R.id.buttonLogOut).isFocused()) {
                    logOutClick(true);
                    return true;
                } else {
                    return false;
                }
            });
            view.findViewById(R.id.anchorView).setOnKeyListener((view2, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() == KeyEvent.ACTION_UP && view.findViewById(R.id.anchorView).isFocused()) {
                    showSiteMainPage();
                    return true;
                } else {
                    return false;
                }
            });
            view.findViewById(R.id.buttonSubscriptions).setOnKeyListener((view2, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() == KeyEvent.ACTION_UP && view.findViewById(R.id.buttonSubscriptions).isFocused()) {
                    openSubs();
                    return true;
                } else {
                    return false;
                }
            });
            // On TV the subscriptions button is always hidden, even when the Telegram setting had
            // shown it, so its key listener only matters if something else shows it.
            view.findViewById(R.id.buttonSubscriptions).setVisibility(View.GONE);
            view.findViewById(R.id.buttonRestore).setOnKeyListener((view2, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() == KeyEvent.ACTION_UP && view.findViewById(R.id.buttonRestore).isFocused()) {
                    restorePurchase();
                    return true;
                } else {
                    return false;
                }
            });
            view.findViewById(R.id.llUserData).setOnKeyListener((view2, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() == KeyEvent.ACTION_UP && view.findViewById(R.id.llUserData).isFocused()) {
                    showCredentialsClick(true);
                    return true;
                } else {
                    return false;
                }
            });
            resendButton.setOnKeyListener((view2, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_DPAD_CENTER && keyEvent.getAction() == KeyEvent.ACTION_UP && resendButton.isFocused()) {
                    resendEmail();
                    return true;
                } else {
                    return false;
                }
            });
        }
    }

    /**
     * The voucher is trimmed before checking, so input made only of spaces becomes empty and gets
     * the error toast instead of a request.
     */
    private void activateTokenClick() {
        String voucher = mEdtActivationToken.getText().toString().trim();

        if (!voucher.isEmpty() && Utils.isPaymentVoucherValid(voucher)) {
            viewModel.activateVoucher(voucher);
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.token_validation_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Restore has no separate request; it is the forced profile refresh that updateClick starts.
     */
    private void restorePurchase() {
        updateClick();
    }


    private void updateResendButton(boolean show) {
        Timber.d("updateResendButton: %s", show);
        if (show) {
            resendButton.setVisibility(View.VISIBLE);
            resendButton.setEnabled(true);
        } else {
            resendButton.setVisibility(View.GONE);
        }
    }

    /**
     * waitType is set before the call so its loading state opens the resend dialog; the button
     * stays disabled for 60 * 1000 = 60000 ms, one minute, unless onStop removes the pending
     * re-enable.
     */
    private void resendEmail() {
        Timber.d("resendEmail: ");
        waitType = WaitType.RESEND_EMAIL;
        resendButton.setEnabled(false);
        viewModel.resendEmail();
        mEnableButtonHandler.postDelayed(mEnableButtonRunnable, 60 * 1000);
    }

    /**
     * Page numbers are passed through to callback.openPage as they stand.
     */
    private void openSubs() {
        if (callback != null) {
            callback.openPage(12);
        }
    }

    /**
     * The view model logout runs before any navigation; on TV the activity is cast to
     * HomeActivity, and any failure there shows a toast instead of a crash.
     */
    private void logOutClick(boolean fromTv) {
        viewModel.logout();
        if (fromTv) {
            try {
                ((HomeActivity) getActivity()).openLoginTv();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Something went wrong, restart the app please.", Toast.LENGTH_LONG).show();
            }
        } else if (callback != null) {
            // Without TV, the page after logout depends on the Telegram payment setting: 14 when
            // it is set, 2 otherwise.
            if (PrefUtils.isRequiredPaymentViaTelegram(getContext())) {
                callback.openPage(14);
            } else {
                callback.openPage(2);
            }
        }
    }

    private void deleteClick() {
        if (callback != null) {
            callback.openPage(13);
        }
    }

    /**
     * Passes true, while the first load in initViewModel passes false; the pull-to-refresh and
     * restore paths both come here.
     */
    private void updateClick() {
        waitType = WaitType.PROFILE;
        viewModel.obtainUserProfile(true);
    }

    /**
     * Any Throwable, including no app able to handle ACTION_VIEW, ends in the no-browser toast.
     */
    private void showSiteMainPage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(Settings.getInfoHost()));
            startActivity(intent);
        } catch (Throwable ex) {
            Toast.makeText(getActivity(), R.string.message_no_browser_available, Toast.LENGTH_LONG).show();
        }
    }

    private void showCredentialsClick(boolean isTv) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_share_credentials, null);
        bottomSheetDialog.setContentView(view);

        String voucher = PrefUtils.getUserVoucher(getContext());
        String email = PrefUtils.getUsername(getContext());

        // Decided on the stored voucher before the fallback below, so a token built from the email
        // never turns on voucher credentials.
        boolean switchToVoucherCreds = Utils.isPaymentVoucherValid(voucher);

        // With no stored voucher, a token derived from the email is shown and shared instead.
        if (voucher == null) {
            voucher = Utils.getPartTokenFromEmail(email);
        }

        // The password is the last 19 characters of a valid voucher with hyphens removed; for a
        // 30-character voucher that is substring(11), and every hyphen inside it is dropped.
        // Otherwise the shown password is "None".
        String pass = (switchToVoucherCreds ? voucher.substring(voucher.length() - 19) : "None").replaceAll("-", "");


        ((TextView) view.findViewById(R.id.tvShareToken)).setText(voucher);
        ((TextView) view.findViewById(R.id.tvShareUserEmail)).setText(email);
        ((TextView) view.findViewById(R.id.tvShareUserPassword)).setText(pass);

        // voucher may be reassigned above, so the lambdas need this effectively final copy.
        String finalVoucher = voucher;

        view.findViewById(R.id.btnCopyToken).setOnClickListener(view1 -> {
            Utils.copyToClipboard(getContext(), finalVoucher, finalVoucher);
            Toast.makeText(getActivity(), R.string.data_copied_to_clipboard, Toast.LENGTH_LONG).show();
        });

        view.findViewById(R.id.btnShareToken).setOnClickListener(view12 -> Utils.shareTextByIntent(getContext(), getString(R.string.data_for_sharing_token), getString(R.string.data_for_sharing_token) + finalVoucher));

        view.findViewById(R.id.btnCopyEmail).setOnClickListener(view13 -> {
            // The visible label is the email, but the copied text holds both the login and the
            // password lines.
            Utils.copyToClipboard(getContext(), email, getString(R.string.data_for_sharing_login) + email + "\n" + getString(R.string.data_for_sharing_pass) + pass);
            Toast.makeText(getActivity(), R.string.data_copied_to_clipboard, Toast.LENGTH_LONG).show();
        });

        view.findViewById(R.id.btnShareEmail).setOnClickListener(view14 -> Utils.shareTextByIntent(getContext(), getString(R.string.data_for_sharing_login), getString(R.string.data_for_sharing_login) + email + "\n" + getString(R.string.data_for_sharing_pass) + pass));

        // On TV the share buttons are made invisible but keep their space, and the copy buttons
        // get the TV focus background.
        if (isTv) {
            view.findViewById(R.id.btnCopyToken).setBackgroundResource(R.drawable.btn_tv_list_item_selector);
            view.findViewById(R.id.btnShareToken).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.btnCopyEmail).setBackgroundResource(R.drawable.btn_tv_list_item_selector);
            view.findViewById(R.id.btnShareEmail).setVisibility(View.INVISIBLE);
        }

        // With the free smoke v2 flag set, the token row is hidden and only the email credentials
        // remain.
        if (PrefUtils.isFreeSmokeV2(App.getAppContext())) {
            view.findViewById(R.id.llShareToken).setVisibility(View.GONE);
        }

        // The full-height resize waits for the show callback, when the sheet container is attached
        // to the dialog's window.
        bottomSheetDialog.setOnShowListener(dialog -> {
            if (isTv) {
                setupFullHeight((BottomSheetDialog) dialog);
            }

        });

        bottomSheetDialog.show();
    }

    /**
     * Sets the sheet container to the full display height and forces it expanded, so the TV sheet
     * opens fully instead of at its peek height.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        // If the container has no layout params, the height is left as is and the same params are
        // set back unchanged.
        int windowHeight = getWindowHeight();
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Assumes getContext() is an Activity, and reads the default display's pixel height rather
     * than the fragment's own size.
     */
    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private void initViewModel() {
        // Scoped to this fragment, so the same view model instance survives view recreation and
        // its LiveData can replay the last values.
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        // Bound to the view lifecycle, so these observers are removed when the view is destroyed
        // and added again on the next initViewModel.
        viewModel.getIsLoading().observe(getViewLifecycleOwner(), isLoading -> {
            Timber.d("getIsLoading: %s, %s", isLoading, waitType);
            if (isLoading != null) {
                // The same true or false value opens or closes a different dialog depending on the
                // request last started.
                switch (waitType) {
                    case PROFILE:
                        if (isLoading) {
                            showObtainUserProfileDialog();
                        } else {
                            closeObtainUserProfileDialog();
                        }
                        break;
                    case RESEND_EMAIL:
                        if (isLoading) {
                            showResendEmailActivationDialog();
                        } else {
                            closeResendEmailActivationDialog();
                        }
                        break;
                    case TRIAL_3:
                        if (isLoading) {
                            showSimpleAuthorizeDialog();
                        } else {
                            closeAuthorizationDialog();
                        }
                        break;
                }
            }
        });
        // showError consumes the error, so it is not shown a second time.
        viewModel.getError().observe(getViewLifecycleOwner(), s -> {
            if (s != null) {
                showError(s);
            }
        });
        viewModel.getProfile().observe(getViewLifecycleOwner(), s -> {
            if (s != null) {
                // Cached before rendering so a recreated view can reuse it without a request.
                this.oldResponse = s;
                processResult(s);
            }
        });
        // Only the resend request reacts to success; a success value that arrives under any other
        // waitType is ignored.
        viewModel.getIsSuccess().observe(getViewLifecycleOwner(), isSuccess -> {
            if (isSuccess != null) {
                switch (waitType) {
                    case RESEND_EMAIL:
                        onResendEmailRequestFinished(isSuccess);
                        break;
                }
            }
        });
        Timber.d("initViewModel: %s", oldResponse);
        // A cached profile is drawn directly; without one, a non-forced profile request is started
        // with waitType set first.
        if (oldResponse != null) {
            processResult(oldResponse);
        } else {
            waitType = WaitType.PROFILE;
            viewModel.obtainUserProfile(false);
        }
        // The device check runs only for active users, and only when the trial-time setting was on
        // at construction.
        if (PrefUtils.isUserActive(getContext()) && needCheckTrialTime) {
            viewModel.checkUserDeviceId();
        }
    }

    /**
     * Shows the outcome in a simple alert, and does nothing if the fragment is no longer attached
     * to an activity.
     */
    private void onResendEmailRequestFinished(boolean isSuccess) {
        int resId = isSuccess ? R.string.email_resended_success : R.string.email_resended_failure;

        Activity activity = getActivity();
        if (activity != null) {
            LayoutInflater factory = activity.getLayoutInflater();
            View view = factory.inflate(R.layout.dialog_simple_layout, null);
            TextView tv_text = view.findViewById(R.id.text);
            tv_text.setText(resId);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view);
            builder.setTitle(R.string.dialog_title_message);
            builder.setPositiveButton(android.R.string.ok, null);

            builder.create().show();
        }
    }

    /**
     * Expects paidView to be bound, since the date text and colour are written there.
     */
    private void processResult(ProfileResponse data) {
        paidView.setText(data.getPaidDateString());
        DateTime paidDate = data.getPaidDate();

        // A future paid date turns the text the secondary colour; a null date or one at or before
        // now turns it red.
        if (paidDate != null && paidDate.isAfterNow()) {
            paidView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSecondary));
        } else {
            paidView.setTextColor(ContextCompat.getColor(getContext(), R.color.logTextColorRed));
        }

        // The resend button is shown only while the account is not active.
        updateResendButton(!data.isActive());
    }

    /**
     * Consumed first, so a replay of the error LiveData does not show it again; an empty message
     * is treated as a missing connection.
     */
    private void showError(String message) {
        viewModel.consumeError();
        if (TextUtils.isEmpty(message)) {
            canShowDialog(() -> ApplicationManager.showAlertDialog(getActivity(), getString(R.string.error_no_internet_connection_title), getString(R.string.error_no_internet_connection), dialogResult));
        } else if (message.equals(getString(R.string.user_alredy_have_free_voucher)) || message.equals(getString(R.string.trial_time_was_successfully_enabled))) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } else if (message.equals(getString(R.string.error_no_internet_connection_title))) {
            canShowDialog(() -> ApplicationManager.showAlertDialog(getActivity(), getString(R.string.error_no_internet_connection_title), getString(R.string.error_no_internet_connection), dialogResult));
        } else {
            // Any other message is shown unchanged under the generic error title.
            canShowDialog(() -> ApplicationManager.showAlertDialog(getContext(), getString(R.string.error), message, dialogResult));
        }
    }

    private void showObtainUserProfileDialog() {
        Timber.d("showObtainUserProfileDialog: ");
        if (mDialogObtainUserProfile == null) {
            // Cancelling this dialog asks the view model to cancel the profile request.
            mDialogObtainUserProfile = DialogUtils.createDefaultProgressDialog(getActivity(), R.string.progress_dialog_obtain_profile_data, (dialogInterface, i) -> viewModel.cancelGetProfile());
        }
        if (mDialogObtainUserProfile != null) {
            mDialogObtainUserProfile.show();
        }
    }

    private void closeObtainUserProfileDialog() {
        Timber.d("closeObtainUserProfileDialog: ");
        try {
            if (this.mDialogObtainUserProfile != null && this.mDialogObtainUserProfile.isShowing()) {
                this.mDialogObtainUserProfile.dismiss();
            }
        } catch (Exception ignored) {
        }

        // Cleared even if dismiss threw, so the next wait builds a new dialog.
        this.mDialogObtainUserProfile = null;
    }

    public void showResendEmailActivationDialog() {
        if (mDialogResendEmailActivation == null) {
            // Cancelling this dialog cancels the resend request in the view model.
            mDialogResendEmailActivation = DialogUtils.createDefaultProgressDialog(getActivity(), R.string.progress_requesting, (dialogInterface, i) -> viewModel.cancelResendEmail());
        }
        mDialogResendEmailActivation.show();
    }

    private void closeResendEmailActivationDialog() {
        if (mDialogResendEmailActivation != null && mDialogResendEmailActivation.isShowing()) {
            mDialogResendEmailActivation.dismiss();
        }
    }


    private void showSimpleAuthorizeDialog() {
        if (mDialogAuthorization == null) {
            // A simple progress dialog, which gets no cancel action here.
            mDialogAuthorization = DialogUtils.createSimpleProgressDialog(getActivity(), R.string.progress_dialog_authorization);
        }
        mDialogAuthorization.show();
    }

    private void closeAuthorizationDialog() {
        try {
            if (this.mDialogAuthorization != null && this.mDialogAuthorization.isShowing()) {
                this.mDialogAuthorization.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs the show action only when no tracked alert is on screen; otherwise the new message is
     * dropped.
     */
    private void canShowDialog(DialogCheck check) {
        if ((mDialog == null || !mDialog.isShowing())) {
            check.showDialog();
        }
    }

    private interface DialogCheck {
        void showDialog();
    }
}
