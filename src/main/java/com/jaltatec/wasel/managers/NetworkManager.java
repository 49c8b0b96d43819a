/*
 * Builds each back-end address from the current anchor and sends it through one Retrofit
 * NetworkService on one OkHttp client, passing the full address with every call. Requests run on
 * RxJava's io scheduler and answer on the main thread. Callers still using the older
 * retrofit.Callback get their answers adapted by deliver and enqueue. Each request kind with a
 * stored subscription or call cancels the previous one before starting. Connection state from the
 * OpenVPN listener and from the smoke v2 callbacks all goes through onLevel, which stores it,
 * saves the connected flag and tells the screens.
 */
package com.jaltatec.wasel.managers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.text.TextUtils;
import android.widget.Toast;

import com.jaltatec.smoke2library.SmokeOptions;
import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.database.PurchaseTable;
import com.jaltatec.wasel.de.blinkt.openvpn.VpnProfile;
import com.jaltatec.wasel.de.blinkt.openvpn.core.OpenVPNService;
import com.jaltatec.wasel.de.blinkt.openvpn.core.ProfileManager;
import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus;
import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.network.DynamicEndpoint;
import com.jaltatec.wasel.network.NetworkService;
import com.jaltatec.wasel.pojo.Server;
import com.jaltatec.wasel.pojo.SmokeServer;
import com.jaltatec.wasel.pojo.SmokeV2Server;
import com.jaltatec.wasel.pojo.events.FlushEvent;
import com.jaltatec.wasel.pojo.events.RequestRightsEvent;
import com.jaltatec.wasel.pojo.events.UpdateViewEvent;
import com.jaltatec.wasel.pojo.events.VoucherActivationEvent;
import com.jaltatec.wasel.pojo.responses.CheckDeviceIdResponse;
import com.jaltatec.wasel.pojo.responses.FreeVpnResponse;
import com.jaltatec.wasel.pojo.responses.GetFreeTimeResponse;
import com.jaltatec.wasel.pojo.responses.LoginResponse;
import com.jaltatec.wasel.pojo.responses.ProfileResponse;
import com.jaltatec.wasel.pojo.responses.PurchaseResponse;
import com.jaltatec.wasel.pojo.responses.RegistrationResponse;
import com.jaltatec.wasel.realm.RealmServer;
import com.jaltatec.wasel.realm.RealmSmokeServer;
import com.jaltatec.wasel.realm.RealmSmokeV2Server;
import com.jaltatec.wasel.realm.RealmPort;
import com.jaltatec.wasel.services.SmokeV2VpnService;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Pricing;
import com.jaltatec.wasel.utils.Settings;
import com.jaltatec.wasel.utils.Utils;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.mime.TypedByteArray;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The app's link to the back end and to the VPN engines. Requests go to the primary anchor of
 * ParentServerTable (or the address given to the endpoint); the connection state of both engines
 * is kept here and told to the screens through UpdateViewEvent on the bus.
 */
public class NetworkManager implements VpnStatus.StateListener {

    /**
     * Sent as the "os" parameter in server, free time and free VPN requests.
     */
    private static final String OS = "android";

    private final Context mContext;
    private final Bus mBus;
    private final SSHManager mSSHManager;
    private final DynamicEndpoint mEndpoint;
    private final NetworkService mService;
    private final ScanManager mScanManager;
    private final OkHttpClient mClient;
    /**
     * Bus posts go through this handler, so they reach the bus on the main thread whatever thread
     * the event came from.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because the engines and network callbacks write these while the screens read them.
     */
    private volatile VpnStatus.ConnectionStatus mConnectionStatus = VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED;
    private volatile boolean mConnectionInProgress;
    /**
     * Set true by getServersForPing and cleared only through the two setters, so the caller must
     * reset it. While set, canPerformRequest returns false.
     */
    private volatile boolean mGetServiceRequestInProgress;
    private volatile boolean mActivityIsPaused;
    /**
     * Kept while the screens ask for VPN consent. onRightsConfirmed and onRightsNotConfirmed clear
     * them.
     */
    private String[] mPendingServers;
    private Action1<VpnProfile> mPendingHandler;

    /**
     * One handle per request kind, so starting a new request of that kind can cancel the one still
     * running.
     */
    private Subscription mGetServersSubscription;
    private Subscription mAuthorizationSubscription;
    private Subscription mUserProfileSubscription;
    private Subscription mResendEmailSubscription;
    private Call<?> mFlushCall;

    public NetworkManager(Context context, Bus bus, SSHManager sshManager) {
        mContext = context;
        mBus = bus;
        mSSHManager = sshManager;
        mEndpoint = new DynamicEndpoint(context);
        mScanManager = new ScanManager(context);
        // Shared by the Retrofit service and by the direct requests in findAnchor and getPublicIP,
        // so all of them use these timeouts.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Every call passes its full address, so the base address is never used.
        mService = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1/")
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(NetworkService.class);
        // From here the OpenVPN engine's state reaches this object through updateState.
        VpnStatus.addStateListener(this);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * The full address of a back end path on the current anchor; null when there is no anchor.
     */
    private String url(String path) {
        // No endpoint name and no primary anchor address both empty is the "no anchor" case that
        // every request method checks before sending.
        if (TextUtils.isEmpty(mEndpoint.getName())
                && TextUtils.isEmpty(ParentServerTable.getInstance().getPrimaryAddress(mContext))) {
            return null;
        }
        String base = mEndpoint.getUrl(false);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + path;
    }

    private String deviceId() {
        // May be null. Callers pass it through encode or a null check.
        return Secure.getString(mContext.getContentResolver(), Secure.ANDROID_ID);
    }

    private static String encode(String value) {
        // Percent-encodes for a query string and turns null into "", so a missing value still
        // yields "key=".
        return android.net.Uri.encode(value == null ? "" : value);
    }

    private String credentials() {
        // For example, username "a b" gives "username=a%20b&password=...". Both values come from
        // the stored preferences.
        return "username=" + encode(PrefUtils.getUsername(mContext))
                + "&password=" + encode(PrefUtils.getPassword(mContext));
    }

    private static <T> Observable<T> noAnchor() {
        // Returned as an error observable, so the subscriber's onError hears about the missing
        // anchor instead of the call throwing.
        return Observable.error(new IOException("No anchor"));
    }

    // ---- Server lists ----

    /**
     * The OpenVPN servers: with TCP/UDP variants (tcpUdp true) or the plain list.
     */
    public Observable<List<Server>> getServersObservable(boolean tcpUdp) {
        String url = url(NetworkService.SERVERS_INFO);
        if (url == null) return noAnchor();
        Map<String, Object> params = new HashMap<>();
        params.put("with_tcp_udp", tcpUdp ? 1 : 0);
        params.put("os", OS);
        return mService.getServers(url, params, Settings.getRemotePool());
    }

    public Observable<List<SmokeServer>> getSmokeServersObservable() {
        String url = url(NetworkService.SMOKE_OBSERVABLE);
        if (url == null) return noAnchor();
        return mService.getSmokeObservable(url, Settings.getRemotePool());
    }

    public Observable<List<SmokeV2Server>> getSmokeV2ServersObservable() {
        String url = url(NetworkService.SMOKE_V2_LIST_SERVERS);
        if (url == null) return noAnchor();
        // The stored credentials go in the query string, not in the body.
        return mService.getSmokeV2Observable(url + "?" + credentials(), Settings.getRemotePool());
    }

    public void getServers(Observer<List<Server>> subscriber, boolean tcpUdp) {
        // A list request still running is unsubscribed first, so only the latest subscriber gets a
        // result.
        cancelGetServersSubscription();
        mGetServersSubscription = getServersObservable(tcpUdp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getServersForPing(retrofit.Callback<List<Server>> callback) {
        // Set before the anchor check, so the flag is set on every path, including the early
        // failure below.
        mGetServiceRequestInProgress = true;
        String url = url(NetworkService.SERVERS_FOR_PING);
        if (url == null) {
            // No address has been built at this point, so the error carries an empty URL.
            callback.failure(RetrofitError.networkError("", new IOException("No anchor")));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("os", OS);
        // deliver turns the observable into success or failure calls on the main thread.
        deliver(mService.getServersForPingObservable(url, params, Settings.getRemotePool()), url, callback);
    }

    public void getSmokeServers(retrofit.Callback<List<SmokeServer>> callback) {
        String url = url(NetworkService.SMOKE_OBSERVABLE);
        if (url == null) {
            callback.failure(RetrofitError.networkError("", new IOException("No anchor")));
            return;
        }
        deliver(mService.getSmokeObservable(url, Settings.getRemotePool()), url, callback);
    }

    // ---- Scan of the anchors (the older version's screens) ----

    public void subscribeForScanEvents(ScanManager.IConnectionObserver observer) {
        mScanManager.subscribe(observer);
    }

    public void unsubscribeFromScanEvents(ScanManager.IConnectionObserver observer) {
        mScanManager.unsubscribe(observer);
    }

    public void scan() {
        // findAnchor(true) is handed over unsubscribed, so the reachability request only runs if
        // ScanManager subscribes to it.
        mScanManager.scan(ParentServerTable.getInstance().getPrimaryAddress(mContext), findAnchor(true));
    }

    public ProfileManager getProfileManager() {
        return ProfileManager.getInstance();
    }

    public void cancelGetServersSubscription() {
        unsubscribe(mGetServersSubscription);
        mGetServersSubscription = null;
    }

    /**
     * The primary anchor's host, without scheme and trailing slash; with checkReachable the
     * anchor must answer first.
     */
    public Observable<String> findAnchor(boolean checkReachable) {
        // fromCallable does the work on whatever scheduler the subscriber chooses; nothing here
        // moves it off the calling thread.
        return Observable.fromCallable(() -> {
            String address = ParentServerTable.getInstance().getPrimaryAddress(mContext);
            if (TextUtils.isEmpty(address)) {
                throw new IOException("No anchor");
            }
            if (checkReachable) {
                // The address is non-empty here, so url("/") is not null. Any HTTP status counts
                // as reachable; only an IOException fails the observable. The response is closed
                // at once.
                try (okhttp3.Response ignored = mClient.newCall(new Request.Builder().url(url("/")).build()).execute()) {
                    // any answer will do
                }
            }
            String host = address.replace("https://", "").replace("http://", "");
            return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        });
    }

    /**
     * This device's public address, from NetworkService.CHECK_PUBLIC_IP_URL (or the system
     * property checkip.url, which points it at this machine where the app runs under the host).
     */
    public Observable<String> getPublicIP() {
        return Observable.fromCallable(() -> {
            String url = System.getProperty("checkip.url", NetworkService.CHECK_PUBLIC_IP_URL);
            try (okhttp3.Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body becomes an IOException, so the subscriber
                // gets onError instead of an empty address.
                if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                // Trimmed because the plain-text answer may end with a newline.
                return body.string().trim();
            }
        });
    }

    // ---- Account ----

    public void authorize(Action1<LoginResponse> onResult, String username, String password, Action1<Throwable> onError) {
        // The previous login request is cancelled, so only the latest onResult or onError fires.
        cancelAuthorizationRequest();
        String url = url(NetworkService.LOGIN);
        if (url == null) {
            // Without an anchor, onError runs at once on the caller's thread, not on the main
            // thread through Rx.
            onError.call(new IOException("No anchor"));
            return;
        }
        mAuthorizationSubscription = mService.authenticate(url, username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError);
    }

    public void cancelAuthorizationRequest() {
        unsubscribe(mAuthorizationSubscription);
        mAuthorizationSubscription = null;
    }

    public void registrationRequest(String email, String password, String country, retrofit.Callback<RegistrationResponse> callback) {
        String url = url(NetworkService.REGISTER);
        if (url == null) {
            callback.failure(RetrofitError.networkError("", new IOException("No anchor")));
            return;
        }
        // enqueue adapts the answer; an HTTP error reaches the callback with its status and body.
        enqueue(mService.registrationRequest(url, email, password, country), url, callback);
    }

    /**
     * The profile of the stored account.
     */
    public void getUserProfile(Action1<ProfileResponse> onResult, Action1<Throwable> onError) {
        cancelGetUserProfileSubscription();
        String url = url(NetworkService.USER_PROFILE);
        if (url == null) {
            onError.call(new IOException("No anchor"));
            return;
        }
        // The stored credentials go in the query string, as in the smoke v2 list.
        mUserProfileSubscription = mService.getUserProfile(url + "?" + credentials())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError);
    }

    public void cancelGetUserProfileSubscription() {
        unsubscribe(mUserProfileSubscription);
        mUserProfileSubscription = null;
    }

    public void resendEmailActivation(String email, Observer<Object> observer) {
        cancelResendEmailActivationRequest();
        String url = url(NetworkService.RESEND_EMAIL);
        if (url == null) {
            observer.onError(new IOException("No anchor"));
            return;
        }
        // The email is sent as given; the overload below passes the stored username.
        mResendEmailSubscription = mService.resendEmailActivation(url, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends the activation link to the stored username.
     */
    public void resendEmailActivation(Observer<Object> observer) {
        resendEmailActivation(PrefUtils.getUsername(mContext), observer);
    }

    public void cancelResendEmailActivationRequest() {
        unsubscribe(mResendEmailSubscription);
        mResendEmailSubscription = null;
    }

    /**
     * Tells the back end to drop the stored account's sessions.
     */
    public void flush() {
        String url = url(NetworkService.FLUSH_ME);
        String username = PrefUtils.getUsername(mContext);
        // With no anchor or no stored username it returns before STARTED, so listeners see neither
        // event.
        if (url == null || TextUtils.isEmpty(username)) {
            return;
        }
        // A flush still running is cancelled before the new one is sent.
        cancelFlushRequest();
        post(new FlushEvent(FlushEvent.Status.STARTED));
        Call<?> call = mService.flush(url, username);
        mFlushCall = call;
        // FINISHED is posted whether the call succeeded, failed or returned an HTTP error, so
        // listeners can't tell the outcomes apart from the event.
        call.enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(Call c, Response response) {
                post(new FlushEvent(FlushEvent.Status.FINISHED));
            }

            @Override
            public void onFailure(Call c, Throwable t) {
                Timber.d(t, "flush");
                post(new FlushEvent(FlushEvent.Status.FINISHED));
            }
        });
    }

    public void cancelFlushRequest() {
        if (mFlushCall != null) {
            mFlushCall.cancel();
            mFlushCall = null;
        }
    }

    // ---- Free time, device and vouchers ----

    /**
     * The free account of this device with the free time it has left; null without an anchor.
     */
    public Call<FreeVpnResponse> getFreeVpn() {
        String url = url(NetworkService.FREE_VPN);
        if (url == null) return null;
        // Returns an unexecuted call, so the caller chooses to execute or enqueue it. The query
        // looks like "?device_id=<encoded id>&os=android".
        return mService.getFreeVpn(url + "?device_id=" + encode(deviceId()) + "&os=" + OS);
    }

    public void getFreeTime(String deviceId, String os, String site, retrofit.Callback<GetFreeTimeResponse> callback) {
        String url = url(NetworkService.FREE_TIME);
        if (url == null) {
            callback.failure(RetrofitError.networkError("", new IOException("No anchor")));
            return;
        }
        // Device id, os and site are sent as passed in, not taken from this class.
        enqueue(mService.getFreeTime(url, deviceId, os, site), url, callback);
    }

    public void checkDeviceId(String deviceId, String os, retrofit.Callback<CheckDeviceIdResponse> callback) {
        String url = url(NetworkService.CHECK_DEVICE);
        if (url == null) {
            callback.failure(RetrofitError.networkError("", new IOException("No anchor")));
            return;
        }
        enqueue(mService.checkDeviceId(url, deviceId, os), url, callback);
    }

    /**
     * Activates a voucher for this device. The screens hear IN_PROGRESS, then COMPLETED when the
     * back end accepted it; a refused voucher or a failed request gets FAILED and the token
     * validation message.
     */
    public void handleActivateVoucherAction(String voucher, boolean fromFirebase) {
        String url = url(NetworkService.ACTIVATE_VOUCHER);
        // An empty voucher or no anchor returns silently, with no IN_PROGRESS or FAILED event.
        if (TextUtils.isEmpty(voucher) || url == null) {
            return;
        }
        post(new VoucherActivationEvent(VoucherActivationEvent.VoucherActivationAction.IN_PROGRESS));
        // The query is built by hand, each value encoded. A null username becomes "username=".
        String full = url + "?voucher=" + encode(voucher) + "&device_id=" + encode(deviceId())
                + "&username=" + encode(PrefUtils.getUsername(mContext));
        mService.activateVoucher(full)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only an activated answer stores the voucher. The paid date is stored only
                    // when the answer has one, so an earlier stored date is kept otherwise.
                    if (response != null && response.isActivated()) {
                        PrefUtils.setUserVoucher(mContext, voucher);
                        if (!TextUtils.isEmpty(response.getPaidDateString())) {
                            PrefUtils.setUserDate(mContext, response.getPaidDateString());
                        }
                        post(new VoucherActivationEvent(VoucherActivationEvent.VoucherActivationAction.COMPLETED));
                    } else {
                        post(new VoucherActivationEvent(VoucherActivationEvent.VoucherActivationAction.FAILED));
                        // Safe to show here because observeOn puts both branches on the main
                        // thread.
                        Toast.makeText(mContext, R.string.token_validation_error, Toast.LENGTH_LONG).show();
                    }
                }, throwable -> {
                    Timber.d(throwable, "activateVoucher");
                    post(new VoucherActivationEvent(VoucherActivationEvent.VoucherActivationAction.FAILED));
                    Toast.makeText(mContext, R.string.token_validation_error, Toast.LENGTH_LONG).show();
                });
    }

    // ---- Purchases ----

    /**
     * Reports a purchase to the back end; the row of PurchaseTable is marked reported only when
     * the back end accepts it.
     */
    public void reportPurchase(Pricing pricing, long id, String token, String orderId, Action1<PurchaseResponse> onReported) {
        String url = url(NetworkService.REPORT_PURCHASE);
        // Without an anchor nothing is sent and the row stays unreported, so
        // checkUnreportedPurchases will try it again.
        if (url == null) return;
        Map<String, Object> params = new HashMap<>();
        // Each null becomes "", so every key is always sent. If the plan lookup gave null, the sku
        // is sent empty.
        params.put("sku", pricing != null ? pricing.getSku() : "");
        params.put("token", token != null ? token : "");
        params.put("order_id", orderId != null ? orderId : "");
        params.put("username", PrefUtils.getUsername(mContext) != null ? PrefUtils.getUsername(mContext) : "");
        params.put("device_id", deviceId() != null ? deviceId() : "");
        mService.reportPurchase(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Accepted means a non-null answer with an empty error. Any other answer, like
                    // a failure, leaves the row unreported.
                    if (response != null && TextUtils.isEmpty(response.getError())) {
                        PurchaseTable.setReported(mContext, id);
                        PrefUtils.setLastPurchaseReportTime(mContext, System.currentTimeMillis());
                        if (onReported != null) onReported.call(response);
                    }
                }, throwable -> Timber.d(throwable, "reportPurchase"));
    }

    public void reportPurchase(Pricing pricing, long id, String token, String orderId) {
        reportPurchase(pricing, id, token, orderId, null);
    }

    public void checkUnreportedPurchases() {
        // Columns read by index: 0 row id, 1 sku, 2 token, 3 order id. All requests start in this
        // loop, one per row, and the cursor closes right after they are started.
        try (Cursor cursor = PurchaseTable.getUnreported(mContext)) {
            while (cursor.moveToNext()) {
                reportPurchase(Pricing.getPlanBySku(cursor.getString(1)), cursor.getLong(0),
                        cursor.getString(2), cursor.getString(3));
            }
        }
    }

    // ---- Connection ----

    public VpnStatus.ConnectionStatus getConnectionStatus() {
        return mConnectionStatus;
    }

    public void setConnectionStatus(VpnStatus.ConnectionStatus status) {
        mConnectionStatus = status;
    }

    public boolean isConnectionInProgress() {
        return mConnectionInProgress;
    }

    /**
     * Both setters write the same flag.
     */
    public void setIsConnectionInProgress(boolean inProgress) {
        mConnectionInProgress = inProgress;
    }

    public void setConnectionInProgress(boolean inProgress) {
        mConnectionInProgress = inProgress;
    }

    public void setmGetServiceRequestInProgress(boolean inProgress) {
        mGetServiceRequestInProgress = inProgress;
    }

    /**
     * Both setters write the same flag.
     */
    public void setGetServiceRequestInProgress(boolean inProgress) {
        mGetServiceRequestInProgress = inProgress;
    }

    public void setActivityIsPaused(boolean paused) {
        mActivityIsPaused = paused;
    }

    /**
     * A request can be made when the device is online and no server list request is running.
     */
    public boolean canPerformRequest() {
        // Also false after getServersForPing until a setter clears the flag, even when the device
        // is online.
        return isOnline(mContext) && !mGetServiceRequestInProgress;
    }

    /**
     * Connects to the first of the named servers with the engine the settings choose. Without
     * the user's VPN consent the screens are asked for it first (RequestRightsEvent), and the
     * connection goes on in onRightsConfirmed.
     */
    public void connect(String[] servers, Context context, Action1<VpnProfile> handler) {
        // Null or empty input does nothing: no event and no change to the in-progress flag.
        if (servers == null || servers.length == 0) {
            return;
        }
        // A non-null intent from VpnService.prepare means the user hasn't granted VPN consent yet.
        if (VpnService.prepare(mContext) != null) {
            mPendingServers = servers;
            mPendingHandler = handler;
            post(new RequestRightsEvent());
            return;
        }
        // Set before the engine starts. onLevel clears it on a connected, not connected or auth
        // failed level, and the failure paths below clear it directly.
        mConnectionInProgress = true;
        // Only the first name is used; the other entries are ignored.
        String name = servers[0];
        if (PrefUtils.isUseSmokeV2(mContext)) {
            connectSmokeV2(name);
        } else {
            VpnProfile profile = profileFor(name);
            if (profile == null) {
                mConnectionInProgress = false;
                // Posting the not connected level makes the screens leave their connecting state.
                smokeV2Disconnected();
                return;
            }
            // The profile is registered and passed to the handler before the service starts, so
            // the handler sees it before any state change.
            ProfileManager.getInstance().addProfile(profile);
            if (handler != null) {
                handler.call(profile);
            }
            Intent intent = new Intent(mContext, OpenVPNService.class);
            intent.putExtra(OpenVPNService.EXTRA_PROFILE, profile);
            mContext.startService(intent);
        }
    }

    public void connect(Server server, Context context, Action1<VpnProfile> handler) {
        connect(new String[]{server.getName()}, context, handler);
    }

    private VpnProfile profileFor(String name) {
        // A smoke user looks up the row without TCP/UDP variants first, everyone else the row with
        // them.
        boolean withTcpUdp = !PrefUtils.isUseSmoke(mContext);
        RealmServer server = Utils.executeRealm(realm -> realm.where(RealmServer.class)
                .equalTo("name", name).equalTo("withTcpUdp", withTcpUdp).findFirst());
        if (server == null) {
            // Fallback: any row with this name, whatever its withTcpUdp value.
            server = Utils.executeRealm(realm -> realm.where(RealmServer.class).equalTo("name", name).findFirst());
        }
        VpnProfile profile = new VpnProfile(name);
        if (server != null) {
            profile.mServerName = server.getAddress();
            profile.mServerPort = String.valueOf(server.getPort());
            // Anything but "tcp" in any letter case, null included, means UDP. For example, "TCP"
            // gives TCP and "udp" gives UDP.
            profile.mUseUdp = !"tcp".equalsIgnoreCase(server.getProtocol());
            return profile;
        }
        RealmSmokeServer smokeServer = Utils.executeRealm(realm -> realm.where(RealmSmokeServer.class)
                .equalTo("name", name).findFirst());
        if (smokeServer != null) {
            // A smoke server only sets the address and TCP; the port stays as VpnProfile sets it.
            profile.mServerName = smokeServer.getMainIp();
            profile.mUseUdp = false;
            return profile;
        }
        return null;
    }

    private void connectSmokeV2(String name) {
        RealmSmokeV2Server server = Utils.executeRealm(realm -> realm.where(RealmSmokeV2Server.class)
                .equalTo("name", name).findFirst());
        // A missing server or an empty listen pool aborts with the not connected level, since
        // there is no address to use.
        if (server == null || server.getListenIpPool().isEmpty()) {
            mConnectionInProgress = false;
            smokeV2Disconnected();
            return;
        }
        SmokeOptions options = new SmokeOptions();
        // Always the first listen address of the pool.
        options.server_ip = server.getListenIpPool().get(0).getListenIp();
        options.server_port = randomPort(server);
        options.key = server.getPublicKey();
        options.excluded_routes = TextUtils.join("\n", new ExcludedIpsManager(mContext).getAllExcludedIps());
        // The smoke v2 settings of the connection settings screen.
        options.mtu = number(PrefUtils.getSmokeV2TunMtu(mContext), options.mtu);
        // The setting is in seconds and the option in milliseconds. For example, "20" gives 20000.
        // An unreadable setting keeps the default, rounded down to whole seconds.
        options.connection_timeout = number(PrefUtils.getSmokeV2ConnectionTimeout(mContext), options.connection_timeout / 1000) * 1000;
        String dns = PrefUtils.getSmokeV2Dns(mContext).trim();
        if (!dns.isEmpty()) {
            // Split on commas and whitespace, so "a, b c" gives [a, b, c]. An empty setting keeps
            // the options' default DNS list.
            options.dns_list = dns.split("[,\\s]+");
        }
        // The options and the server name are saved before the connect intent is posted.
        PrefUtils.setSmokeV2LastOptions(mContext, options);
        PrefUtils.setSmokeV2LastSelectedServer(mContext, name);
        Intent intent = new Intent(mContext, SmokeV2VpnService.class);
        intent.setAction(Settings.getActionConnectVpn());
        SmokeV2VpnService.postIntent(mContext, intent);
    }

    private static int number(String value, int otherwise) {
        try {
            // Surrounding spaces are allowed. Any non-number falls back to the given default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static int randomPort(RealmSmokeV2Server server) {
        List<RealmPort> ports = server.getPorts();
        Random random = new Random();
        // An explicit port list wins, with a uniformly random pick from it.
        if (ports != null && !ports.isEmpty()) {
            return Integer.parseInt(ports.get(random.nextInt(ports.size())).getPort().trim());
        }
        int first = server.getPortsRange() != null ? server.getPortsRange().getFirst() : 0;
        int last = server.getPortsRange() != null ? server.getPortsRange().getLast() : 0;
        // Inclusive range: first 1000 and last 1003 give 1000 + nextInt(4), so 1000 to 1003. With
        // no range, or last not above first, the result is first, which is 0 without a range.
        return last > first ? first + random.nextInt(last - first + 1) : first;
    }

    public void onRightsConfirmed() {
        String[] servers = mPendingServers;
        Action1<VpnProfile> handler = mPendingHandler;
        // Cleared before connect, because when consent is still missing, connect stores them again
        // and asks once more.
        mPendingServers = null;
        mPendingHandler = null;
        if (servers != null) {
            connect(servers, mContext, handler);
        }
    }

    public void onRightsNotConfirmed() {
        mPendingServers = null;
        mPendingHandler = null;
        mConnectionInProgress = false;
        // The not connected level resets the screens' connecting state.
        smokeV2Disconnected();
    }

    /**
     * Connects again to the selected server, as after the network came back.
     */
    public void flushScanAndReconnect() {
        String server = PrefUtils.getSelectedServer(mContext);
        // With no selected server, nothing happens.
        if (!TextUtils.isEmpty(server)) {
            connect(new String[]{server}, mContext, null);
        }
    }

    /**
     * Stops both engines. With reconnect the smoke v2 service arms its reconnect alarm.
     */
    public void forceStopVpnConnection(boolean reconnect) {
        mConnectionInProgress = false;
        if (OpenVPNService.isVpnRunning) {
            closeOpenVpnService();
        }
        if (SmokeV2VpnService.isServiceRunning) {
            closeSmokeV2Connection("forceStop", reconnect);
        }
        // Posted right away instead of waiting for the engines, so the screens show disconnected
        // at once.
        onLevel(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
        PrefUtils.setConnected(mContext, false);
    }

    public void closeSmokeConnection(String reason) {
        Timber.d("closeSmokeConnection: %s", reason);
        // The SSH tunnel is closed first, then the smoke v2 service if it runs. The reason is only
        // logged.
        mSSHManager.closeTunnel();
        if (SmokeV2VpnService.isServiceRunning) {
            closeSmokeV2Connection(reason, false);
        }
    }

    public void closeSmokeConnection() {
        closeSmokeConnection("");
    }

    public void closeSmokeV2Connection(String reason, boolean reconnect) {
        Timber.d("closeSmokeV2Connection: %s, %s", reason, reconnect);
        // Without an action: the service reads the reconnect extra only on an intent that has none.
        Intent intent = new Intent(mContext, SmokeV2VpnService.class);
        intent.putExtra(SmokeV2VpnService.SMOKE_V2_VPN_SERVICE_CLOSE_WITH_RECONNECT, reconnect);
        SmokeV2VpnService.postIntent(mContext, intent);
    }

    public void closeSmokeV2VpnServiceWithNotification() {
        Intent intent = new Intent(mContext, SmokeV2VpnService.class);
        intent.setAction(Settings.getActionDisconnectVpn());
        // Unlike closeSmokeV2Connection, this uses the disconnect action and sets the notification
        // extra to false.
        intent.putExtra(SmokeV2VpnService.SMOKE_V2_VPN_SERVICE_DESTROY_NOTIF_LEFT, false);
        SmokeV2VpnService.postIntent(mContext, intent);
    }

    public void closeOpenVpnServiceWithNotification() {
        // Sends the same disconnect intent as closeOpenVpnService.
        closeOpenVpnService();
    }

    private void closeOpenVpnService() {
        Intent intent = new Intent(mContext, OpenVPNService.class);
        intent.setAction(OpenVPNService.DISCONNECT_VPN);
        mContext.startService(intent);
    }

    public void smokeV2Connecting() {
        // The smoke v2 service reports through these three methods instead of the OpenVPN
        // listener; each one maps to a level for onLevel.
        onLevel(VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
    }

    public void smokeV2Connected() {
        onLevel(VpnStatus.ConnectionStatus.LEVEL_CONNECTED);
    }

    public void smokeV2Disconnected() {
        onLevel(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, VpnStatus.ConnectionStatus level) {
        // The OpenVPN engine's initial state is heard on registration; only changes matter.
        if (level != mConnectionStatus && !PrefUtils.isUseSmokeV2(mContext)) {
            onLevel(level);
        }
    }

    private void onLevel(VpnStatus.ConnectionStatus level) {
        mConnectionStatus = level;
        boolean connected = level == VpnStatus.ConnectionStatus.LEVEL_CONNECTED;
        // LEVEL_NONETWORK is shown as disconnected below but does not clear the in-progress flag;
        // only these three levels do.
        if (connected || level == VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED
                || level == VpnStatus.ConnectionStatus.LEVEL_AUTH_FAILED) {
            mConnectionInProgress = false;
        }
        // Saved for every level, so any level other than connected stores false.
        PrefUtils.setConnected(mContext, connected);
        int event;
        String status;
        // Event 0 with the connected text for connected; 4 with the disconnected text for not
        // connected, auth failed or no network; 1 with the connecting text for every other level.
        if (connected) {
            event = 0;
            status = mContext.getString(R.string.state_connected);
        } else if (level == VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED
                || level == VpnStatus.ConnectionStatus.LEVEL_AUTH_FAILED
                || level == VpnStatus.ConnectionStatus.LEVEL_NONETWORK) {
            event = 4;
            status = mContext.getString(R.string.state_disconnected);
        } else {
            event = 1;
            status = mContext.getString(R.string.state_connecting);
        }
        // The lambda takes the values worked out now, so a later level can't change what this
        // event carries.
        mMainHandler.post(() -> mBus.post(new UpdateViewEvent(mContext, connected, event, status)));
    }

    // ---- Helpers ----

    private void post(Object event) {
        mMainHandler.post(() -> mBus.post(event));
    }

    private static void unsubscribe(Subscription subscription) {
        // Null-safe and skips handles already finished, so the cancel methods may run at any time.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private <T> void deliver(Observable<T> observable, String url, retrofit.Callback<T> callback) {
        // The observable yields only the body, so success gets a made-up answer for the URL with
        // status 200, "OK", no headers and no body.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callback.success(result, new retrofit.client.Response(url, 200, "OK",
                                Collections.<Header>emptyList(), null)),
                        throwable -> callback.failure(toRetrofitError(url, throwable)));
    }

    /**
     * Runs a call and answers in the older callback form: an HTTP error carries its status and
     * body, a failure without an answer is a network error.
     */
    private <T> void enqueue(Call<T> call, String url, retrofit.Callback<T> callback) {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // isSuccessful covers 2xx. Retrofit on Android runs these callbacks on the main
                // thread by default.
                if (response.isSuccessful()) {
                    callback.success(response.body(), new retrofit.client.Response(url, response.code(),
                            response.message(), Collections.<Header>emptyList(), null));
                } else {
                    callback.failure(RetrofitError.httpError(url, errorResponse(url, response), null, null));
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                callback.failure(toRetrofitError(url, t));
            }
        });
    }

    private static RetrofitError toRetrofitError(String url, Throwable throwable) {
        // An HTTP error carrying an answer keeps its status and body. Any other IOException is a
        // network error, and the rest are unexpected errors.
        if (throwable instanceof retrofit2.HttpException) {
            Response<?> response = ((retrofit2.HttpException) throwable).response();
            if (response != null) {
                return RetrofitError.httpError(url, errorResponse(url, response), null, null);
            }
        }
        if (throwable instanceof IOException) {
            return RetrofitError.networkError(url, (IOException) throwable);
        }
        return RetrofitError.unexpectedError(url, throwable);
    }

    private static retrofit.client.Response errorResponse(String url, Response<?> response) {
        byte[] bytes = new byte[0];
        // The error body can be read only once and is closed here. A read failure is logged and
        // leaves an empty body.
        try (ResponseBody body = response.errorBody()) {
            if (body != null) {
                bytes = body.bytes();
            }
        } catch (IOException e) {
            Timber.d(e, "errorResponse");
        }
        List<Header> headers = new ArrayList<>();
        // The body is always labelled application/json, whatever the server sent.
        return new retrofit.client.Response(url, response.code(), response.message(), headers,
                new TypedByteArray("application/json", bytes));
    }
}
