/*
 * Account-flow page that takes an email, trims it and passes it to AccountViewModel.resendEmail,
 * then reports the outcome. The view model's LiveData drive the screen: loading toggles a
 * cancellable progress dialog, an error shows an alert, and the success value picks a message. The
 * view model also observes this fragment's lifecycle from initViewModel until onDestroy.
 */
package com.jaltatec.wasel.ui.home.account;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.autofill.AutofillManager;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.utils.ApplicationManager;
import com.jaltatec.wasel.utils.DialogUtils;
import com.jaltatec.wasel.utils.Utils;

public class ForgotFragment extends FlowFragment {

    public static final String TAG = "ForgotFragment";
    private ProgressDialog mDialogAuthorization;
    private AutoCompleteTextView emailField;

    private String mEmail;

    private AccountViewModel viewModel;

    public ForgotFragment() {

    }

    public static ForgotFragment newInstance() {
        return new ForgotFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_forgot, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The close and login buttons go through the flow's page codes, so the container decides
        // whether to move back or switch to the login page.
        view.findViewById(R.id.buttonClose).setOnClickListener(v -> openPage(AccountFlowFragment.PAGE_CLOSE));
        view.findViewById(R.id.buttonSubmit).setOnClickListener(v -> submitClick());
        view.findViewById(R.id.buttonLogin).setOnClickListener(v -> openPage(AccountFlowFragment.PAGE_LOGIN));

        emailField = view.findViewById(R.id.emailField);

        // Autofill APIs exist from API 26 (Android O) onward; on older devices the field works
        // without hints.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            emailField.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS);
            emailField.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
            AutofillManager autofillManager = view.getContext().getSystemService(AutofillManager.class);
            if (autofillManager != null) {
                autofillManager.requestAutofill(emailField);
            }
        }

        // On a locked screen the close button is made INVISIBLE, which keeps its space in the
        // layout.
        if (isScreenLocked()) {
            view.findViewById(R.id.buttonClose).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.buttonClose).setVisibility(View.VISIBLE);
        }

        initViewModel();
    }

    private void initViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment. The observers use
        // the view lifecycle owner, so they are dropped together with the view.
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);

        viewModel.getIsLoading().observe(getViewLifecycleOwner(), isLoading -> {
            // LiveData can hold null before any value is posted, and all three observers ignore
            // null.
            if (isLoading == null) {
                return;
            }

            if (isLoading) {
                showAuthorizeDialog();
            } else {
                closeAuthorizationDialog();
            }
        });

        viewModel.getError().observe(getViewLifecycleOwner(), error -> {
            if (error == null || !isAdded()) {
                return;
            }

            showError(error);
        });

        viewModel.getIsSuccess().observe(getViewLifecycleOwner(), success -> {
            if (success == null) {
                return;
            }

            processResult(success);
        });

        getLifecycle().addObserver(viewModel);
    }

    private void showError(@NonNull String error) {
        // An empty message is treated as a lost connection and shown with the no-internet texts.
        // Any other text is shown as it is under the generic error title.
        if (TextUtils.isEmpty(error)) {
            ApplicationManager.showAlertDialog(getActivity(), getString(R.string.error_no_internet_connection_title),
                    getString(R.string.error_no_internet_connection));
        } else {
            ApplicationManager.showAlertDialog(getContext(), getString(R.string.error), error);
        }
    }

    private void showAuthorizeDialog() {
        // The dialog is built once and reused. Cancelling it calls cancelLogin on the view model
        // and dismisses the dialog.
        if (mDialogAuthorization == null && isAdded()) {
            mDialogAuthorization = DialogUtils.createDefaultProgressDialog(getActivity(), R.string.progress_dialog_authorization, (dialog, which) -> {
                viewModel.cancelLogin();
                closeAuthorizationDialog();
            });
        }

        // Any exception from show is swallowed, so a failed display just leaves no progress
        // dialog.
        try {
            mDialogAuthorization.show();
        } catch (Exception ignored) {

        }
    }

    private void closeAuthorizationDialog() {
        try {
            if (mDialogAuthorization != null && mDialogAuthorization.isShowing()) {
                mDialogAuthorization.dismiss();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * The server's only email request is the activation link, sent again to the address typed.
     */
    private void submitClick() {
        // Trimmed so that surrounding spaces from the keyboard or autofill aren't sent. An empty
        // field is passed on as it is.
        mEmail = emailField.getText().toString().trim();
        viewModel.resendEmail(mEmail);
    }

    private void processResult(@Nullable Boolean success) {
        if (!isAdded()) {
            return;
        }
        // Boolean.TRUE.equals treats null as failure, so both false and null pick the failure
        // text.
        int resId = Boolean.TRUE.equals(success) ? R.string.email_resended_success : R.string.email_resended_failure;
        ApplicationManager.showAlertDialog(getContext(), getString(R.string.dialog_title_message), getString(resId));
    }

    @Override
    public void onDestroy() {
        Utils.hideKeyboard(getActivity());
        super.onDestroy();

        // Removed after super.onDestroy, undoing the addObserver call in initViewModel.
        getLifecycle().removeObserver(viewModel);
    }

}
