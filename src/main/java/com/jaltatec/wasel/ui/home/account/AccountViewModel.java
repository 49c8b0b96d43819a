/*
 * Backs the account pages with LiveData. Each request sets the loading flag, calls NetworkManager,
 * and on its answer clears loading and posts either a result or a message. Results include login
 * success, registration success, the profile and trial availability. Values are posted with
 * postValue, so callbacks may arrive on any thread. The trial check and the trial request share
 * isTrialEnabled and the stored trial-clicked flag, and a granted trial reloads the profile.
 * Logout stops any running connection before dropping the stored account.
 */
package com.jaltatec.wasel.ui.home.account;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.pojo.responses.CheckDeviceIdResponse;
import com.jaltatec.wasel.pojo.responses.GetFreeTimeResponse;
import com.jaltatec.wasel.pojo.responses.ProfileResponse;
import com.jaltatec.wasel.pojo.responses.RegistrationResponse;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import rx.Observer;
import timber.log.Timber;

/**
 * Login, registration, profile and activation requests of the account pages. An empty error
 * means the request did not reach the server; the pages show it as a missing connection.
 */
public class AccountViewModel extends ViewModel implements LifecycleObserver {

    private static final String HTTP_KEY_EMAIL = "email";
    private static final String ERROR_INVALID_EMAIL = "invalid";
    /**
     * Answer code that means success for both the device check and the free time request.
     */
    private static final int SUCCESS_RESPONSE_CODE = 0;
    /**
     * Free time answer code for a device that already had its trial.
     */
    private static final int RESPONSE_CODE_USED = 5;

    @Inject
    NetworkManager mNetworkManager;

    /**
     * Each private mutable value is exposed read-only through its LiveData twin, so only this
     * class can post to it.
     */
    private MutableLiveData<Boolean> _isLoading = new MutableLiveData<>();
    private LiveData<Boolean> isLoading = _isLoading;

    /**
     * Holds a message to show. An empty string means the server was not reached; consumeError sets
     * it to null.
     */
    private MutableLiveData<String> _error = new MutableLiveData<>();
    private LiveData<String> error = _error;

    private MutableLiveData<Boolean> _isSuccess = new MutableLiveData<>();
    private LiveData<Boolean> isSuccess = _isSuccess;

    private MutableLiveData<Boolean> _isRegisterSuccess = new MutableLiveData<>();
    private LiveData<Boolean> isRegisterSuccess = _isRegisterSuccess;

    private MutableLiveData<ProfileResponse> _profile = new MutableLiveData<>();
    private LiveData<ProfileResponse> profile = _profile;

    private MutableLiveData<Boolean> _reloadServersEvent = new MutableLiveData<>();
    private LiveData<Boolean> reloadServersEvent = _reloadServersEvent;

    private MutableLiveData<Boolean> _isTrialEnabled = new MutableLiveData<>();
    private LiveData<Boolean> isTrialEnabled = _isTrialEnabled;
    /**
     * Volatile, so a write from a request callback is visible to a later isTrialLoading call on
     * another thread.
     */
    private volatile boolean trialLoading;

    public AccountViewModel() {
        App.getInstance().component().inject(this);
    }

    public LiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public LiveData<String> getError() {
        return error;
    }

    public LiveData<Boolean> getIsSuccess() {
        return isSuccess;
    }

    public LiveData<Boolean> getIsRegisterSuccess() {
        return isRegisterSuccess;
    }

    public LiveData<ProfileResponse> getProfile() {
        return profile;
    }

    public LiveData<Boolean> getReloadServersEvent() {
        return reloadServersEvent;
    }

    public void consumeError() {
        // setValue must run on the main thread. Clearing the value keeps a page from showing the
        // same message again.
        _error.setValue(null);
    }

    /**
     * A wrong pair and an empty field both get the server's "error" answer, shown as the
     * incorrect-credentials message. The success value is the account's active flag.
     */
    public void login(String email, String password) {
        _isLoading.postValue(true);
        mNetworkManager.authorize(response -> {
            _isLoading.postValue(false);
            if (response != null && response.isAuthorized()) {
                // An authorized but inactive account still takes this branch and posts false, not
                // an error.
                _isSuccess.postValue(response.isActive());
            } else {
                _error.postValue(context().getString(R.string.you_username_or_password_incorrect));
            }
        }, email, password, throwable -> {
            Timber.e(throwable, "login");
            _isLoading.postValue(false);
            _error.postValue("");
        });
    }

    public void cancelLogin() {
        mNetworkManager.cancelAuthorizationRequest();
        // Clears loading directly instead of waiting for a callback.
        _isLoading.postValue(false);
    }

    public void register(String email, String password, String country) {
        _isLoading.postValue(true);
        mNetworkManager.registrationRequest(email, password, country, new Callback<RegistrationResponse>() {
            @Override
            public void success(RegistrationResponse registrationResponse, Response response) {
                _isLoading.postValue(false);
                _isRegisterSuccess.postValue(true);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _isLoading.postValue(false);
                Response errorResponse = retrofitError.getResponse();
                // No response at all means no connection.
                if (errorResponse == null) {
                    _error.postValue("");
                    return;
                }
                // The body text is read only from a TypedByteArray. Any other body type leaves it
                // empty, so registrationError parses "", catches the JSONException and returns the
                // message with an empty cause.
                String body = "";
                if (errorResponse.getBody() instanceof TypedByteArray) {
                    body = new String(((TypedByteArray) errorResponse.getBody()).getBytes());
                }
                _error.postValue(registrationError(context(), body));
            }
        });
    }

    /**
     * {"email":"invalid"} gives the invalid-email cause, any other "email" value the duplicate one;
     * another body leaves the cause empty.
     */
    static String registrationError(Context context, String body) {
        String errorCause = "";
        try {
            JSONObject json = new JSONObject(body);
            if (json.has(HTTP_KEY_EMAIL)) {
                if (json.getString(HTTP_KEY_EMAIL).equals(ERROR_INVALID_EMAIL)) {
                    errorCause = context.getString(R.string.message_invalid_email);
                } else {
                    errorCause = context.getString(R.string.message_duplicate_email);
                }
            }
        } catch (JSONException e) {
            Timber.e(e, "registrationError");
        }
        // The cause is formatted into the registration-failed string. A body like
        // {"email":"taken"} yields that string with the duplicate-email cause, and malformed JSON
        // yields it with an empty cause.
        return context.getString(R.string.message_user_registration_failed, errorCause);
    }

    /**
     * The refresh flag only tells a user's refresh from the first load; both ask the server.
     */
    public void obtainUserProfile(boolean refresh) {
        Timber.d("obtainUserProfile: %s", refresh);
        _isLoading.postValue(true);
        mNetworkManager.getUserProfile(response -> {
            _isLoading.postValue(false);
            // The paid date that the connection's paid-user check reads.
            PrefUtils.setUserDate(context(), response.getPaidDateString());
            // The paid date is stored before the profile is posted, so an observer of profile
            // already finds the updated date in preferences.
            _profile.postValue(response);
        }, throwable -> {
            Timber.e(throwable, "obtainUserProfile");
            _isLoading.postValue(false);
            _error.postValue("");
        });
    }

    public void cancelGetProfile() {
        mNetworkManager.cancelGetUserProfileSubscription();
        _isLoading.postValue(false);
    }

    /**
     * Sends the activation link again to the stored username.
     */
    public void resendEmail() {
        resendEmail(PrefUtils.getUsername(context()));
    }

    public void resendEmail(String email) {
        _isLoading.postValue(true);
        // Only onCompleted counts as success; onNext items are ignored.
        mNetworkManager.resendEmailActivation(email, new Observer<Object>() {
            @Override
            public void onCompleted() {
                _isLoading.postValue(false);
                // This shares isSuccess with login, so an observer sees true both after a login of
                // an active account and after a resend.
                _isSuccess.postValue(true);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "resendEmail");
                _isLoading.postValue(false);
                _isSuccess.postValue(false);
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    public void cancelResendEmail() {
        mNetworkManager.cancelResendEmailActivationRequest();
        _isLoading.postValue(false);
    }

    public void activateVoucher(String voucher) {
        mNetworkManager.handleActivateVoucherAction(voucher, false);
    }

    /**
     * The trial is offered while the back end has not seen this device (code 0) and it was not
     * asked for from here before. isTrialLoading is true until the answer comes.
     */
    public void checkUserDeviceId() {
        // Set before the request, so a caller that checks isTrialLoading right after this call
        // sees true.
        trialLoading = true;
        mNetworkManager.checkDeviceId(deviceId(), Settings.getPlatformName(), new Callback<CheckDeviceIdResponse>() {
            @Override
            public void success(CheckDeviceIdResponse response, Response ignored) {
                trialLoading = false;
                Integer code = response != null ? response.getCode() : null;
                // Example: code 0 with the clicked flag unset gives true, code 0 with the flag set
                // gives false, and a null response or null code gives false.
                _isTrialEnabled.postValue(code != null && code == SUCCESS_RESPONSE_CODE
                        && !PrefUtils.isTrialButtonWasClicked(context()));
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                trialLoading = false;
                // A failed check hides the trial instead of keeping the previous value.
                _isTrialEnabled.postValue(false);
            }
        });
    }

    /**
     * Asks the back end for this device's free time; code 5 means the device had it already.
     */
    public void trialClick() {
        _isLoading.postValue(true);
        mNetworkManager.getFreeTime(deviceId(), Settings.getPlatformName(), Settings.getUrlSiteHome(), new Callback<GetFreeTimeResponse>() {
            @Override
            public void success(GetFreeTimeResponse response, Response ignored) {
                _isLoading.postValue(false);
                Integer code = response != null ? response.getCode() : null;
                // A null response or code only clears loading: no message and no state change.
                if (code == null) {
                    return;
                }
                if (code == SUCCESS_RESPONSE_CODE) {
                    // The stored flag makes later checkUserDeviceId answers offer no trial,
                    // whatever code the server returns.
                    PrefUtils.setTrialButtonWasClicked(context(), true);
                    _isTrialEnabled.postValue(false);
                    // The confirmation text goes out through the error value, so pages show it by
                    // the same path as failures.
                    _error.postValue(context().getString(R.string.trial_time_was_successfully_enabled));
                    // The profile is reloaded with refresh set, so the page receives the profile
                    // as it stands after the trial is granted.
                    obtainUserProfile(true);
                } else if (code == RESPONSE_CODE_USED) {
                    PrefUtils.setTrialButtonWasClicked(context(), true);
                    _isTrialEnabled.postValue(false);
                    _error.postValue(context().getString(R.string.user_alredy_have_free_voucher));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _isLoading.postValue(false);
                _error.postValue("");
            }
        });
    }

    public LiveData<Boolean> getIsTrialEnabled() {
        return isTrialEnabled;
    }

    public boolean isTrialEnabled() {
        // Null and false both give false, as before checkUserDeviceId answers. A posted value
        // counts only once LiveData has delivered it on the main thread.
        return Boolean.TRUE.equals(isTrialEnabled.getValue());
    }

    public boolean isTrialLoading() {
        return trialLoading;
    }

    private String deviceId() {
        // ANDROID_ID is read again on each call and sent to both trial endpoints.
        return android.provider.Settings.Secure.getString(context().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Any running connection belongs to the account being replaced, so it is stopped.
     */
    public void disconnectAndCloseSmoke() {
        // Acts only when the stored flag says connected; the flag is cleared after the stop so the
        // app stops reporting a connection.
        if (PrefUtils.isConnected(context())) {
            mNetworkManager.forceStopVpnConnection(false);
            PrefUtils.setConnected(context(), false);
            // The Smoke connection is closed after the VPN stop, and only when either Smoke flag
            // is set.
            if (PrefUtils.isUseSmoke(context()) || PrefUtils.isUseSmokeV2(context())) {
                closeSmokeConnection();
            }
        }
    }

    public void closeSmokeConnection() {
        mNetworkManager.closeSmokeConnection("account");
    }

    /**
     * Drops the stored account and the connection; the app is the free version again.
     */
    public void logout() {
        Context context = context();
        // The connection is stopped before NetworkManager is flushed and the stored credentials
        // and session id are removed. The account is then marked inactive and the free flag is
        // set.
        disconnectAndCloseSmoke();
        mNetworkManager.flush();
        PrefUtils.removeUsername(context);
        PrefUtils.removePassword(context);
        PrefUtils.removeSessionID(context);
        PrefUtils.setUserActive(context, false);
        PrefUtils.setFreeVersion(context, true);
    }

    /**
     * The login, register and forgot pages observe their own destroy. The profile page that
     * follows a login has its own request, which only its dialog cancels.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Only login and resend requests are cancelled here. Registration, profile, device check
        // and free time callbacks can still post after the page is gone.
        mNetworkManager.cancelAuthorizationRequest();
        mNetworkManager.cancelResendEmailActivationRequest();
    }

    private static Context context() {
        // Uses the application context, so no page context is held across the request callbacks.
        return App.getAppContext();
    }
}
