/*
 * Registers a new account. The form's email and password are checked against regexes, then sent
 * through the injected NetworkManager together with the country of the device locale. regIsBusy
 * blocks double submission: it is set on the first register tap and cleared when validation fails,
 * when the failure toast path ends, or when the user confirms the success dialog. On success the
 * resend-email button is disabled and an alarm is scheduled to re-enable it. Confirming the dialog
 * replaces this fragment with a LoginFragment told to log in at once with the same credentials.
 * The host must be an AbsBaseActivity for injection and a MainActivity for fragment changes.
 */
package com.jaltatec.wasel.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.R;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.pojo.responses.RegistrationResponse;
import com.jaltatec.wasel.ui.activities.AbsBaseActivity;
import com.jaltatec.wasel.ui.activities.MainActivity;
import com.jaltatec.wasel.utils.AlarmHelper;
import com.jaltatec.wasel.utils.DialogUtils;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class RegisterFragment extends Fragment implements View.OnClickListener {

    private static final String EMAIL_REGEX = "[\\w\\.\\-]+@\\w[\\.?\\w\\-]+\\.[a-zA-Z]{2,}";
    /**
     * Requires at least six ASCII letters, digits or underscores and nothing else; "abc_12"
     * passes, while "abc12" or "abc 123" fails.
     */
    private static final String PASSWORD_REGEX = "[a-zA-Z0-9_]{6,}";
    private static final String HTTP_KEY_PASSWORD = "password";
    private static final String HTTP_KEY_EMAIL = "email";
    private static final String HTTP_KEY_PASSWORD_COUNTRY = "country";
    /**
     * This is the value the server puts under the email key when the address itself is rejected;
     * any other value under that key is shown as a duplicate email.
     */
    private static final String ERROR_INVALID_EMAIL = "invalid";

    @Inject
    NetworkManager mNetworkManager;

    private EditText txtLogin;
    private EditText txtPassword;
    public static final String tag = RegisterFragment.class.getSimpleName();
    /**
     * Stays true while a registration is pending, so repeated taps send only one request.
     */
    private boolean regIsBusy = false;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AbsBaseActivity) getActivity()).getActivityComponent().inject(this);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_registration, container, false);
		
		initViews(view);
        
        return view;
    }

	@Override
	public void onClick(View v) {
        int clickedViewId = v.getId();

		if (clickedViewId == R.id.btn_register) {
			// The online check runs before the busy flag is touched, so an offline tap leaves
			// regIsBusy false and the user can simply retry.
			if (!NetworkManager.isOnline(getActivity())) {
				Toast.makeText(getActivity(), R.string.error_no_internet_connection, Toast.LENGTH_LONG).show();
			} else {
				if (!regIsBusy) {
					regIsBusy = true;
					onRegisterRequest();
				}
			}
		} else if (clickedViewId == R.id.lbl_registration_hint) {
            // The hint label is a second click target that offers registration through the website
            // instead.
            showRegistrationWebPage();
		}
	}

    private void initViews(View rootView) {
        txtLogin = (EditText) rootView.findViewById(R.id.txt_register_email);
        txtPassword = (EditText) rootView.findViewById(R.id.txt_register_password);

        rootView.findViewById(R.id.btn_register).setOnClickListener(this);

        String registrationHintText = getString(R.string.lbl_alternate_registering);
        TextView registrationHintView = (TextView) rootView.findViewById(R.id.lbl_registration_hint);
        registrationHintView.setOnClickListener(this);
        registrationHintView.setText(Html.fromHtml(registrationHintText));
    }

    private void showRegistrationWebPage() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(Settings.getUrlRegistration()));
            startActivity(i);
        } catch (Throwable e) {
            Toast.makeText(getActivity(), R.string.message_no_browser_available, Toast.LENGTH_LONG).show();
        }
    }
	
	private void onRegisterRequest() {
		if (validateForm()) {
			collectParamsAndSendRegRequest();
		} else {
			// No network callback will run when validation fails, so the flag must be cleared here
			// or the button would stay locked.
			regIsBusy = false;
		}
	}
	
	private boolean validateForm() {
		String email = txtLogin.getText().toString();;
		String pass = txtPassword.getText().toString();
		
		// String.matches needs the whole text to match, so leading or trailing spaces fail. The
		// email is checked first, so when both fields are invalid only the email toast appears.
		if (!email.matches(EMAIL_REGEX)) {
			Toast.makeText(getActivity(), R.string.message_invalid_email, Toast.LENGTH_SHORT).show();
			return false;
		} else if (!pass.matches(PASSWORD_REGEX)) {
			Toast.makeText(getActivity(), R.string.message_invalid_password, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	
	private void collectParamsAndSendRegRequest() {
		final String email = txtLogin.getText().toString();
		final String pass = txtPassword.getText().toString();
		// The country comes from the resources' configuration locale; a device set to en_GB sends
		// "GB", and a locale without a country sends an empty string.
		String country = getResources().getConfiguration().locale.getCountry();

        Callback<RegistrationResponse> registrationCallback = new Callback<RegistrationResponse>() {
            @Override
            public void success(RegistrationResponse registrationResponse, Response response) {
                onRegistrationSuccess(email, pass);
            }

            @Override
            public void failure(RetrofitError error) {
                // Network errors come without a response body
                Response errorResponse = error.getResponse();
                // body stays null for network errors or for bodies that are not a TypedByteArray,
                // and onRegistrationFailed treats null as empty.
                String body = null;
                if (errorResponse != null && errorResponse.getBody() instanceof TypedByteArray) {
                    // new String(bytes) decodes with the platform default charset.
                    body = new String(((TypedByteArray) errorResponse.getBody()).getBytes());
                }
                onRegistrationFailed(body);
            }
        };

        mNetworkManager.registrationRequest(email, pass, country, registrationCallback);
	}

    /**
     * Shows a success dialog that cannot be dismissed by touching outside it. regIsBusy stays true
     * until the user presses the dialog button, which blocks new registrations in the meantime.
     * Nothing happens when the fragment is no longer attached.
     */
    public void onRegistrationSuccess(final String email, final String password) {
        Activity activity = getActivity();
        if (activity != null) {
            // The resend button is switched off now, and AlarmHelper schedules turning it back on.
            PrefUtils.setResendEmailButtonActive(activity, false);
            AlarmHelper.setAlarmToEnableResendEmailButton(activity);

            Dialog dialog = DialogUtils.createMessageDialog(activity,
                    R.string.dialog_title_message,
                    R.string.message_user_registered_successfully, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            removeSelfAndStartAuth(email, password);
                            regIsBusy = false;
                        }
                    }
            );
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Turns the server's error body into a toast. It uses the application context, so the toast
     * still shows after the fragment has lost its activity.
     */
    public void onRegistrationFailed(String response) {
        if (response == null) {
            // An empty string makes the JSONObject constructor throw JSONException, which is
            // caught below; errorCause then stays empty and the generic message is shown.
            response = "";
        }

        Context ctx = App.getAppContext();
        if (ctx != null) {
            String errorCause = "";
            try {
                JSONObject json = new JSONObject(response);
                // For example, {"email":"invalid"} gives the invalid-email text, {"email":"taken"}
                // gives the duplicate-email text, and JSON without an email key leaves the cause
                // empty.
                if (json.has(HTTP_KEY_EMAIL)) {
                    if (json.getString(HTTP_KEY_EMAIL).equals(ERROR_INVALID_EMAIL)) {
                        errorCause = ctx.getResources().getString(R.string.message_invalid_email);
                    } else {
                        errorCause = ctx.getResources().getString(R.string.message_duplicate_email);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // errorCause fills the format argument of the registration-failed string.
            String fullErrorMessage = ctx.getString(R.string.message_user_registration_failed, errorCause);

            Toast.makeText(ctx, fullErrorMessage, Toast.LENGTH_LONG).show();
        }

        // Cleared even when no context is available, so the next tap can retry.
        regIsBusy = false;
    }
	
	public void removeSelf() {
		((MainActivity) getActivity()).changeFragment(new LoginFragment());
	}
	
	/**
	 * The arguments tell LoginFragment to start logging in immediately with the newly registered
	 * email and password.
	 */
	private void removeSelfAndStartAuth(String user, String pass) {
		Bundle args = new Bundle();		
		args.putBoolean(LoginFragment.ARG_LOGIN_IMMEDIATE, true);
		args.putString(LoginFragment.ARG_USER_LOGIN, user);
		args.putString(LoginFragment.ARG_USER_PASS, pass);
		
		LoginFragment fragment = new LoginFragment();
		fragment.setArguments(args);

        // Skipped when the fragment is detached, since there is no MainActivity to change
        // fragments in.
        if(getActivity() != null) {
		    ((MainActivity) getActivity()).changeFragment(fragment);
        }
	}
}
