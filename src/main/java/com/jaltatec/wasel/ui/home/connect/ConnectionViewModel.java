/*
 * Backs the connect screen by publishing LiveData for the protocol switches, the resolved server,
 * a combined connection status, the public IP, the session timer, prompts to show and ping
 * progress, and by driving connect and disconnect. Servers are resolved by RxJava chains that read
 * the preferences and the Realm tables, and reload and ping the list from the network when the
 * table is empty. Connecting runs a chain of check stages ending in NetworkManager.connect, held
 * in subscription so a second tap aborts it. Otto bus events and preference callbacks feed state
 * back, and cachedServer carries the chosen server between stages.
 */
package com.jaltatec.wasel.ui.home.connect;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.database.LogsTable;
import com.jaltatec.wasel.de.blinkt.openvpn.core.OpenVPNService;
import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus.ConnectionStatus;
import com.jaltatec.wasel.managers.AnchorPingManager;
import com.jaltatec.wasel.managers.DnsPingManager;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.SmokePingManager;
import com.jaltatec.wasel.managers.SmokeV2PingManager;
import com.jaltatec.wasel.pojo.PingedServer;
import com.jaltatec.wasel.pojo.Server;
import com.jaltatec.wasel.pojo.SmokeServer;
import com.jaltatec.wasel.pojo.SmokeV2Server;
import com.jaltatec.wasel.pojo.events.ConnectionEvent;
import com.jaltatec.wasel.pojo.events.ShowToastEvent;
import com.jaltatec.wasel.pojo.events.StatusRequestEvent;
import com.jaltatec.wasel.pojo.events.UpdateTimerEvent;
import com.jaltatec.wasel.pojo.events.UpdateViewEvent;
import com.jaltatec.wasel.pojo.responses.FreeVpnResponse;
import com.jaltatec.wasel.realm.DefaultServer;
import com.jaltatec.wasel.realm.RealmServer;
import com.jaltatec.wasel.realm.RealmSmokeServer;
import com.jaltatec.wasel.realm.RealmSmokeV2Server;
import com.jaltatec.wasel.receivers.TimeCountService;
import com.jaltatec.wasel.services.SmokeV2VpnService;
import com.jaltatec.wasel.ui.home.server_list.ServersViewModel;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.utils.ActionProvider;
import com.jaltatec.wasel.utils.AlarmHelper;
import com.jaltatec.wasel.utils.CommonUtils;
import com.jaltatec.wasel.utils.LogWriter;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Utils;

import io.realm.exceptions.RealmFileException;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Implements PrefUtils.ValueObserver so that onValueChanged can refresh the switch LiveData when a
 * matching preference key changes. The constructor registers this instance with both PrefUtils and
 * the injected Bus, and onCleared removes it from both, so the two registrations live exactly as
 * long as the ViewModel.
 */
public class ConnectionViewModel extends ViewModel implements PrefUtils.ValueObserver {
    public static final String TAG = "ConnectionViewModel";
    /**
     * Each pair below keeps the MutableLiveData private and exposes the same object typed as
     * LiveData, so observers can read but not write. Writes here use postValue, which is allowed
     * from the RxJava io threads, Retrofit callbacks and bus callbacks this class runs on; only
     * the consume methods use setValue.
     */
    private MutableLiveData<Boolean> _useSsh = new MutableLiveData<>();
    private LiveData<Boolean> useSsh = _useSsh;

    private MutableLiveData<Boolean> _useSmoke = new MutableLiveData<>();
    private LiveData<Boolean> useSmoke = _useSmoke;

    private MutableLiveData<Boolean> _useSmokeV2 = new MutableLiveData<>();
    private LiveData<Boolean> useSmokeV2 = _useSmokeV2;

    private MutableLiveData<Boolean> _isDefault = new MutableLiveData<>();
    private LiveData<Boolean> isDefault = _isDefault;

    private MutableLiveData<Server> _server = new MutableLiveData<>();
    private LiveData<Server> server = _server;

    private MutableLiveData<String> _error = new MutableLiveData<>();
    private LiveData<String> error = _error;

    private MutableLiveData<CombinedStatus> _status = new MutableLiveData<>();
    private LiveData<CombinedStatus> status = _status;

    private MutableLiveData<String> _ipAddress = new MutableLiveData<>();
    private LiveData<String> ipAddress = _ipAddress;

    private MutableLiveData<String> _timerTime = new MutableLiveData<>();
    private LiveData<String> timerTime = _timerTime;

    /**
     * Pairs a prompt to show with a flag. The forced rate prompt and the prompts raised from
     * mainButtonClicked pass true, while the other prompts chosen in updateViews pass false.
     * consumeAction resets it to null once the UI has shown it.
     */
    private MutableLiveData<Pair<Action, Boolean>> _action = new MutableLiveData<>();
    private LiveData<Pair<Action, Boolean>> action = _action;

    private MutableLiveData<Integer> _pingProgress = new MutableLiveData<>();
    private LiveData<Integer> pingProgress = _pingProgress;

    /**
     * Works as a toggle rather than a value: getReloadServersEventValue posts the negation of the
     * current value, so each request differs from the previous one and observers see a change
     * every time.
     */
    private MutableLiveData<Boolean> _reloadServersEvent = new MutableLiveData<>();
    private LiveData<Boolean> reloadServersEvent = _reloadServersEvent;

    /**
     * Wrapped in ConnectionViewEvent so one post is acted on once through getContentIfNotHandled,
     * even if the observer reattaches and receives the same stored value again.
     */
    private final MutableLiveData<ConnectionViewEvent<Boolean>> _openProfileEvent = new MutableLiveData<>();
    private final LiveData<ConnectionViewEvent<Boolean>> openProfileEvent = _openProfileEvent;

    /**
     * Guard for retrieveAndSaveFreeVpnCredentials: it is set before the request is enqueued and
     * cleared in both Retrofit callbacks, so overlapping calls from the constructor, updateViews
     * and the connect error path do not start a second request while one is running.
     */
    private boolean isTimeChecking = false;

    @Inject
    Bus mBus;
    @Inject
    NetworkManager mNetworkManager;

    private boolean connectAfterDrop = false;
    /**
     * The running connect pipeline. Non-null and not unsubscribed means an attempt is in progress:
     * mainButtonClicked then aborts instead of connecting, and connectDefault and connectSmokeV2
     * return without starting another. It is set to null by the disconnect paths and when
     * updateViews sees a connected or level-4 disconnected event.
     */
    private Subscription subscription;
    /**
     * The ping managers are kept in fields so the cancellation lambdas registered on the emitters
     * can reach the instance created inside the emitter and stop it when the chain is
     * unsubscribed.
     */
    private SmokePingManager pingManager;
    private SmokeV2PingManager pingSmokeV2Manager;
    private DnsPingManager dnsPingManager;
    private AnchorPingManager anchorPingManager;

    /**
     * The last resolved server, shared by the selection observables, the connect stages and
     * updateViews. selectedServers reads its name for the second and third stages. It is cleared
     * before each connect, on disconnect and on protocol switches, so the next resolution does not
     * reuse a server from another protocol.
     */
    private Server cachedServer = null;
    /**
     * Threshold in the same unit as PrefUtils.getFreeUserConnectionTime, which
     * saveFreeVpnCredentials writes as the response's remaining time times 60.
     * checkIsShouldWatchRewardAdObservable refuses free-version users below it: a remaining time
     * of 3 stores 180, which is below 181 and refused, while 4 stores 240 and passes.
     */
    private static final int _3_MINUTE = 181;
    /**
     * Last UpdateViewEvent handled by this instance; updateViews compares the next event against
     * it to decide whether a prompt may be shown again.
     */
    private UpdateViewEvent lastEvent = null;

    /**
     * Injection has to run first because every later step uses mNetworkManager. The bus is
     * registered just before StatusRequestEvent is posted, so any UpdateViewEvent sent in reply
     * reaches updateViews on this instance.
     */
    public ConnectionViewModel() {
        super();
        Timber.d("ConnectionViewModel: INIT");
        App.getInstance().component().inject(this);
        // A freshly created ViewModel has no connect pipeline running, so the in-progress flag
        // kept by NetworkManager is reset here.
        mNetworkManager.setIsConnectionInProgress(false);
        // The stored connected flag is cleared when the status is unknown or when both VPN
        // service flags are off.
        if (mNetworkManager.getConnectionStatus() == null || !OpenVPNService.isVpnRunning && !SmokeV2VpnService.isVpnRunning) {
            PrefUtils.setConnected(App.getAppContext(), false);
        }

        // Account data is only refreshed while not connected. Free-version users revalidate their
        // free time; paid users are re-authorized with the stored username and password, and an
        // "error" status from the server wipes both and switches the app to the free version.
        if (mNetworkManager.getConnectionStatus() != ConnectionStatus.LEVEL_CONNECTED) {
            if (PrefUtils.isFreeVersion(App.getAppContext())) {
                validateFreeVersionTime();
            } else {
                String username = PrefUtils.getUsername(App.getAppContext());
                String password = PrefUtils.getPassword(App.getAppContext());

                mNetworkManager.authorize(response -> {
                    if (response != null && response.getStatus().equals("error")) {
                        PrefUtils.setUsername(App.getAppContext(), "");
                        PrefUtils.setPassword(App.getAppContext(), "");
                        PrefUtils.setFreeVersion(App.getAppContext(), true);
                    }
                }, username, password, Throwable::printStackTrace);
            }
        }

        // Seeds the switch LiveData from the stored preferences; later changes arrive through
        // onValueChanged once the observer below is registered.
        _useSsh.postValue(PrefUtils.isUseSSH(App.getAppContext()));
        _useSmoke.postValue(PrefUtils.isUseSmoke(App.getAppContext()));
        _useSmokeV2.postValue(PrefUtils.isUseSmokeV2(App.getAppContext()));
        _isDefault.postValue(PrefUtils.isDefault(App.getAppContext()));

        PrefUtils.addObserver(this);
        // The disconnected status is shown unless the status is LEVEL_CONNECTED and at least one
        // VPN service flag is set, so a stale connected status with no running service still shows
        // as disconnected.
        if (mNetworkManager.getConnectionStatus() != ConnectionStatus.LEVEL_CONNECTED || !OpenVPNService.isVpnRunning && !SmokeV2VpnService.isVpnRunning) {
            showDisconnectedStatus(PrefUtils.getSelectedServer(App.getAppContext()));
        }
        showSelectedServer();
        mBus.register(this);
        mBus.post(new StatusRequestEvent());
    }

    /**
     * Resolves the selected server on the io scheduler and publishes it, caching it for the
     * connect stages. Errors are swallowed, so when no server can be resolved the server LiveData
     * keeps its previous value.
     */
    private void showSelectedServer() {
        selectedServerObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(server -> {
            _server.postValue(server);
            cachedServer = server;
        }, throwable -> {
        });
    }

    /**
     * Clears the cache so nothing stale is reused, takes the server list from the database or,
     * when it is null or empty, reloads it from the network, and lets findFastestServer pick by
     * stored ping. As in showSelectedServer, a failure leaves the displayed server unchanged.
     */
    public void showFastestServer() {
        cachedServer = null;
        fromDbObservable()
                .flatMap(list -> {
                    if (list != null && !list.isEmpty()) {
                        Timber.d("selectedServerObservable: Servers DB is not empty");
                        return Observable.create(emitter -> emitter.onNext(list), Emitter.BackpressureMode.BUFFER);
                    }
                    Timber.d("selectedServerObservable: Servers DB is empty");
                    return loadFromNet();
                })
                .flatMap(this::findFastestServer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(server -> {
            _server.postValue(server);
            cachedServer = server;
        }, throwable -> {
        });
    }

    /**
     * Requests new free credentials on the first run, when no check time is stored (zero or
     * negative), or, while not connected, once Utils.isDayPast reports a day since the last
     * successful check. While connected a past-due check is skipped; the disconnect path in
     * updateViews fetches credentials again later.
     */
    private void validateFreeVersionTime() {
        long lastCheckTime = PrefUtils.getLastTimeFreeVersionApiCheck(App.getAppContext());
        log(String.format("validateFreeVersionTime: %s", lastCheckTime));
        if (lastCheckTime <= 0) {
            log("validateFreeVersionTime: first");
            retrieveAndSaveFreeVpnCredentials();
        } else if (!PrefUtils.isConnected(App.getAppContext())) {
            if (Utils.isDayPast(lastCheckTime)) {
                log("validateFreeVersionTime: day past");
                retrieveAndSaveFreeVpnCredentials();
            }
        }
    }

    /**
     * Fetches free credentials asynchronously through Retrofit's enqueue. A successful response
     * stores the check time, saves the credentials and posts the new remaining time; a failure or
     * an unsuccessful response only clears the guard and leaves the stored check time, so
     * validateFreeVersionTime will try again.
     */
    private void retrieveAndSaveFreeVpnCredentials() {
        log("retrieveAndSaveFreeVpnCredentials: ");
        if (isTimeChecking) {
            return;
        }
        isTimeChecking = true;
        Call<FreeVpnResponse> freeVpnCall = mNetworkManager.getFreeVpn();
        if (freeVpnCall != null) {
            freeVpnCall.enqueue(new Callback<FreeVpnResponse>() {
                @Override
                public void onResponse(Call<FreeVpnResponse> call, Response<FreeVpnResponse> response) {
                    isTimeChecking = false;
                    if (response.isSuccessful()) {
                        PrefUtils.setLastTimeFreeVersionApiCheck(App.getAppContext(), Utils.getCurrentTimeMillis());
                        FreeVpnResponse freeVpnResponse = response.body();
                        saveFreeVpnCredentials(freeVpnResponse);
                        updateRemainingFreeTime();
                    }
                }

                @Override
                public void onFailure(Call<FreeVpnResponse> call, Throwable t) {
                    isTimeChecking = false;
                }
            });
        }
    }

    /**
     * Replaces the credentials file: it is deleted first, then rewritten in private mode as the
     * username, a newline and the password. The remaining time from the response is multiplied by
     * 60 before it is stored, so 45 becomes 2700, and it falls back to 0 if reading it throws. Any
     * other exception is printed and swallowed, so a partial save is possible.
     */
    private void saveFreeVpnCredentials(FreeVpnResponse freeVpnResponse) {
        if (freeVpnResponse == null) {
            return;
        }
        Context context = App.getAppContext();
        try {
            File oldFile = new File(context.getFilesDir(), "VpnAuthCredentials");
            oldFile.delete();
            int time = 0;
            try {
                time = freeVpnResponse.getRemainingTime();
            } catch (Exception ignore){}
            time = time * 60;
            Timber.d("saveFreeVpnCredentials: " + time);
            PrefUtils.updateFreeUserConnectionTime(App.getAppContext(), (int) time, freeVpnResponse.getUsername());
            PrefUtils.setFreeUserUsername(App.getAppContext(), freeVpnResponse.getUsername());
            // The username from the response is also stored as the free IP address preference,
            // which onValueChanged watches under the free_ip_address key.
            PrefUtils.setFreeIpAddress(App.getAppContext(), freeVpnResponse.getUsername());
            PrefUtils.setFreeUserPassword(App.getAppContext(), freeVpnResponse.getPassword());

            String credentials = freeVpnResponse.getUsername() + "\n" + freeVpnResponse.getPassword();
            FileOutputStream outputStream;
            outputStream = context.openFileOutput("VpnAuthCredentials", Context.MODE_PRIVATE);
            outputStream.write(credentials.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts DISCONNECTED with the refreshed leftTime so the screen shows the new free time; paid
     * users are left untouched.
     */
    private void updateRemainingFreeTime() {
        if (PrefUtils.isFreeVersion(App.getAppContext())) {
            _status.postValue(new CombinedStatus(Status.DISCONNECTED, savedServer(), leftTime()));
        }
    }

    /**
     * Resolves the server to show or connect to. With no selected server it fails. In fastest mode
     * it returns cachedServer, else the stored fastest server if it still exists in the active
     * protocol's table and suits the user's tier, else it recomputes the fastest from the list.
     * Otherwise it looks the selected name up in the active protocol's table. Errors always carry
     * the message "Server not selected".
     */
    private Observable<Server> selectedServerObservable() {
        return Observable.create(emitter -> {
            String server = PrefUtils.getSelectedServer(App.getAppContext());
            Timber.d("selectedServerObservable: from PrefUtils: %s", server);
            if (server != null) {
                if (PrefUtils.isFastest(App.getAppContext())) {
                    if (cachedServer != null) {
                        emitter.onNext(cachedServer);
                    } else {
                        String sv = PrefUtils.getFastestServer(App.getAppContext());
                        // Stored names may carry a transport suffix; DefaultServer is matched on
                        // the bare name, so "Paris-UDP-TUN" is looked up as "Paris", while the
                        // protocol tables below are queried with the full stored name.
                        String s = sv.replace("-UDP-TUN", "").replace("-TCP-TUN", "");
                        DefaultServer ds = Utils.executeRealm(realm -> realm.where(DefaultServer.class).equalTo("name", s).findFirst());
                        // A missing DefaultServer entry or an empty stored name sends the code
                        // straight to recomputing the fastest server.
                        if (ds == null || (TextUtils.isEmpty(sv))) {
                            // Recomputes the fastest server: the list is validated against the
                            // current selection, sorted by ServersViewModel.sortObservable, and
                            // findFastest picks the first eligible entry. Its result or error is
                            // forwarded to this emitter, and the return keeps the code below from
                            // emitting a second result.
                            fromDbObservable()
                                    .flatMap(list -> {
                                        if (list != null && !list.isEmpty()) {
                                            Timber.d("selectedServerObservable: Servers DB is not empty");
                                            return Observable.create(listEmitter -> listEmitter.onNext(list), Emitter.BackpressureMode.BUFFER);
                                        }
                                        Timber.d("selectedServerObservable: Servers DB is empty");
                                        return loadFromNet();
                                    })
                                    .flatMap(ServersViewModel::validateCurrentServerObservable)
                                    .flatMap(pair -> ServersViewModel.sortObservable(pair, false))
                                    .flatMap(pair -> findFastest(pair.first))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(emitter::onNext, emitter::onError);
                            return;
                        }
                        Timber.d("selectedServerObservable: FASTEST %s", ds.getName());
                        // Protocols are tested in a fixed order, SSH, then Smoke, then SmokeV2,
                        // then plain OpenVPN, so the first enabled flag decides which table is
                        // read. SSH and Smoke both read RealmSmokeServer.
                        if (PrefUtils.isUseSSH(App.getAppContext())) {
                            RealmSmokeServer smokeServer = Utils.executeRealm(realm -> realm.where(RealmSmokeServer.class).equalTo("name", sv).findFirst());
                            // A private server is only accepted for users that are neither on the
                            // free version nor on free SmokeV2; for them, or when the entry is
                            // missing, control falls through to recomputing the fastest server.
                            if (smokeServer != null && (!smokeServer.isOpenvpnPrivate() || (!PrefUtils.isFreeVersion(App.getAppContext()) && !PrefUtils.isFreeSmokeV2(App.getAppContext())))) {
                                emitter.onNext(cachedServer = convert(smokeServer));
                                return;
                            }
                        } else if (PrefUtils.isUseSmoke(App.getAppContext())) {
                            RealmSmokeServer smokeServer = Utils.executeRealm(realm -> realm.where(RealmSmokeServer.class).equalTo("name", sv).findFirst());
                            if (smokeServer != null && (!smokeServer.isOpenvpnPrivate() || (!PrefUtils.isFreeVersion(App.getAppContext()) && !PrefUtils.isFreeSmokeV2(App.getAppContext())))) {
                                emitter.onNext(cachedServer = convert(smokeServer));
                                return;
                            }
                        } else if (PrefUtils.isUseSmokeV2(App.getAppContext())) {
                            RealmSmokeV2Server smokeV2Server = Utils.executeRealm(realm -> realm.where(RealmSmokeV2Server.class).equalTo("name", sv).findFirst());
                            // SmokeV2 servers carry no private check here: the stored fastest one
                            // is used only for users that are neither free-version nor free
                            // SmokeV2, otherwise it is recomputed.
                            if (smokeV2Server != null && (!PrefUtils.isFreeVersion(App.getAppContext()) && !PrefUtils.isFreeSmokeV2(App.getAppContext()))) {
                                emitter.onNext(cachedServer = convert(smokeV2Server));
                                return;
                            }
                        } else {
                            // Plain OpenVPN entries also need withTcpUdp set to true;
                            // hasSelectedServer applies the same filter, so a server chosen here
                            // also passes the second stage.
                            RealmServer realmServer = Utils.executeRealm(realm -> realm.where(RealmServer.class).equalTo("name", sv).equalTo("withTcpUdp", true).findFirst());
                            if (realmServer != null && (!realmServer.isOpenvpnPrivate() || (!PrefUtils.isFreeVersion(App.getAppContext()) && !PrefUtils.isFreeSmokeV2(App.getAppContext())))) {
                                Timber.d("selectedServerObservable: tcp/udp -> %s", realmServer.getName());
                                emitter.onNext(cachedServer = convert(realmServer));
                                return;
                            }
                        }
                        // Reached when the stored fastest server is missing from the active table
                        // or not allowed for the user's tier; runs the same recompute chain as
                        // above.
                        fromDbObservable()
                                .flatMap(list -> {
                                    if (list != null && !list.isEmpty()) {
                                        Timber.d("selectedServerObservable: Servers DB is not empty");
                                        return Observable.create(listEmitter -> listEmitter.onNext(list), Emitter.BackpressureMode.BUFFER);
                                    }
                                    Timber.d("selectedServerObservable: Servers DB is empty");
                                    return loadFromNet();
                                })
                                .flatMap(ServersViewModel::validateCurrentServerObservable)
                                .flatMap(pair -> ServersViewModel.sortObservable(pair, false))
                                .flatMap(pair -> findFastest(pair.first))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(emitter::onNext, emitter::onError);
                    }
                } else {
                    // A manually selected server must have a DefaultServer entry under its bare
                    // name and an entry in the active protocol's table under its full name; unlike
                    // fastest mode, a private server is not filtered here, as thirdStageObservable
                    // checks that later.
                    String s = server.replace("-UDP-TUN", "").replace("-TCP-TUN", "");
                    DefaultServer dbServer = Utils.executeRealm(realm -> realm.where(DefaultServer.class).equalTo("name", s).findFirst());
                    if (dbServer == null) {
                        emitter.onError(new IllegalArgumentException("Server not selected"));
                        return;
                    }
                    Timber.d("selectedServerObservable: %s", dbServer.getName());
                    if (PrefUtils.isUseSSH(App.getAppContext())) {
                        RealmSmokeServer smokeServer = Utils.executeRealm(realm -> realm.where(RealmSmokeServer.class).equalTo("name", server).findFirst());
                        if (smokeServer != null) {
                            emitter.onNext(cachedServer = convert(smokeServer));
                            return;
                        }
                        emitter.onError(new IllegalArgumentException("Server not selected"));
                    } else if (PrefUtils.isUseSmoke(App.getAppContext())) {
                        RealmSmokeServer realmSmokeServer = Utils.executeRealm(realm -> realm.where(RealmSmokeServer.class).equalTo("name", server).findFirst());
                        if (realmSmokeServer != null) {
                            emitter.onNext(cachedServer = convert(realmSmokeServer));
                            return;
                        }
                        emitter.onError(new IllegalArgumentException("Server not selected"));
                    } else if (PrefUtils.isUseSmokeV2(App.getAppContext())) {
                        RealmSmokeV2Server smokeV2Server = Utils.executeRealm(realm -> realm.where(RealmSmokeV2Server.class).equalTo("name", server).findFirst());
                        if (smokeV2Server != null) {
                            emitter.onNext(cachedServer = convert(smokeV2Server));
                            return;
                        }
                        emitter.onError(new IllegalArgumentException("Server not selected"));
                    } else {
                        RealmServer realmServer = Utils.executeRealm(realm -> realm.where(RealmServer.class).equalTo("name", server).equalTo("withTcpUdp", true).findFirst());
                        if (realmServer != null) {
                            Timber.d("selectedServerObservable: tcp/udp -> %s", realmServer.getName());
                            emitter.onNext(cachedServer = convert(realmServer));
                            return;
                        }
                        emitter.onError(new IllegalArgumentException("Server not selected"));
                    }
                }
            } else {
                emitter.onError(new IllegalArgumentException("Server not selected"));
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Rebuilds the server database from the network in a fixed order: delete everything, fetch and
     * save both standard lists (flag true, then false), then the Smoke list and the SmokeV2 list,
     * ping the servers of the active kind, select Smoke entries, copy them to the temporary
     * variables, and finally read the list back through fromDbObservable. Any failing step stops
     * the chain and its error reaches the caller.
     */
    private Observable<List<Server>> loadFromNet() {
        return Observable.create(emitter -> {
            ServersViewModel.justObservable()
                    .flatMap(empty -> ServersViewModel.deleteAllServers().subscribeOn(Schedulers.io()))
                    .flatMap(empty -> mNetworkManager.getServersObservable(true))
                    .flatMap(list -> ServersViewModel.saveServersObservable(list, true).subscribeOn(Schedulers.io()))
                    .flatMap(empty -> mNetworkManager.getServersObservable(false))
                    .flatMap(list -> ServersViewModel.saveServersObservable(list, false).subscribeOn(Schedulers.io()))
                    .flatMap(empty -> mNetworkManager.getSmokeServersObservable().subscribeOn(Schedulers.io()))
                    .flatMap(ServersViewModel::saveSmokeObservable)
                    .flatMap(empty -> mNetworkManager.getSmokeV2ServersObservable().subscribeOn(Schedulers.io()))
                    .flatMap(ServersViewModel::saveSmokeV2Observable)
                    .flatMap(empty -> pingResultsObservable())
                    .flatMap(result -> ServersViewModel.selectSmokeObservable(false))
                    .flatMap(result -> ServersViewModel.saveLoadedServersToTempVars())
                    .flatMap(result -> fromDbObservable())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(emitter::onNext, emitter::onError);
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Copies the fields the screen and connect stages use into a plain Server so no Realm object
     * leaves the query. This overload takes outIP from the entry's out IP; the DefaultServer and
     * Smoke overloads use the main IP instead.
     */
    private Server convert(RealmServer realmServer) {
        Server server = new Server();
        server.setCountryCode(realmServer.getCountryCode());
        server.setSshUserKey(realmServer.getSshUserKey());
        server.setName(realmServer.getName());
        server.setSshUsername(realmServer.getSshUsername());
        server.setOutIP(realmServer.getOutIP());
        return server;
    }

    private Server convert(DefaultServer realmServer) {
        Server server = new Server();
        server.setCountryCode(realmServer.getCountryCode());
        server.setSshUserKey(realmServer.getSshUserKey());
        server.setName(realmServer.getName());
        server.setSshUsername(realmServer.getSshUsername());
        server.setOutIP(realmServer.getMainIp());
        return server;
    }

    private Server convert(RealmSmokeServer realmServer) {
        Server server = new Server();
        server.setCountryCode(realmServer.getCountryCode());
        server.setSshUserKey(realmServer.getSshUserKey());
        server.setName(realmServer.getName());
        server.setSshUsername(realmServer.getSshUsername());
        server.setOutIP(realmServer.getMainIp());
        return server;
    }

    /**
     * SmokeV2 entries have no SSH username or key, so only the country code, name and main IP are
     * copied.
     */
    private Server convert(RealmSmokeV2Server realmServer) {
        Server server = new Server();
        server.setCountryCode(realmServer.getCountryCode());
        server.setName(realmServer.getName());
        server.setOutIP(realmServer.getMainIp());
        return server;
    }

    /**
     * Pings the servers of the active kind and emits 1 once the ping finishes; the value is only a
     * completion signal that loadFromNet ignores. Progress percentages are posted to pingProgress
     * while it runs. An empty list emits at once, and unsubscribing stops the ping through the
     * registered cancellation.
     */
    private Observable<Integer> pingResultsObservable() {
        Timber.d("pingResultsObservable: %s", Thread.currentThread().getName());
        return Observable.create(integerEmitter -> {
            if (PrefUtils.isUseSmokeV2(App.getAppContext())) {
                List<SmokeV2Server> smokeServers = Utils.executeRealm(ServersViewModel::loadSmokeV2ServerFromDatabase);
                if (smokeServers != null && smokeServers.isEmpty()) {
                    integerEmitter.onNext(1);
                } else {
                    // The manager is stored in a field before the callback is created, so the
                    // cancellation lambda below stops this same instance.
                    pingSmokeV2Manager = new SmokeV2PingManager(smokeServers);
                    SmokeV2PingManager.PingCallback callback = new SmokeV2PingManager.PingCallback() {
                        @Override
                        public void onFinish() {
                            integerEmitter.onNext(1);
                        }

                        @Override
                        public void onProgressUpdate(int percent) {
                            _pingProgress.postValue(percent);
                        }
                    };
                    pingSmokeV2Manager.pingAndSaveFastestServer(callback, false);
                    integerEmitter.setCancellation(() -> pingSmokeV2Manager.stopPing());
                }
            } else {
                List<SmokeServer> smokeServers = Utils.executeRealm(ServersViewModel::loadSmokeServerFromDatabase);
                if (smokeServers != null && smokeServers.isEmpty()) {
                    integerEmitter.onNext(1);
                } else {
                    pingManager = new SmokePingManager(smokeServers);
                    SmokePingManager.PingCallback callback = new SmokePingManager.PingCallback() {
                        @Override
                        public void onFinish() {
                            integerEmitter.onNext(1);
                        }

                        @Override
                        public void onProgressUpdate(int percent) {
                            _pingProgress.postValue(percent);
                        }
                    };
                    pingManager.pingAndSaveFastestServer(callback, false);
                    integerEmitter.setCancellation(() -> pingManager.stopPing());
                }
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Picks from a list already sorted by sortObservable. Free-version and free SmokeV2 users get
     * the first server whose private value is 0, so for [A private 1, B private 0] it is B; if
     * none qualifies the first server stays. Everyone else gets the first server. The pick must
     * also exist in RealmSmokeServer; its name is then stored as the fastest server, its main IP
     * becomes outIP, and it is cached.
     */
    private Observable<Server> findFastest(List<Server> serverList) {
        return Observable.create(emitter -> {
            if (serverList != null && !serverList.isEmpty()) {
                Server fastest = serverList.get(0);
                // find free server if needed

                if (PrefUtils.isFreeVersion(App.getAppContext()) || PrefUtils.isFreeSmokeV2(App.getAppContext())) {
                    for (Server server : serverList) {
                        if (server.getPrivateValue() == 0) {
                            fastest = server;
                            break;
                        }
                    }
                } else {
                    fastest = serverList.get(0);
                }
                Server selected = fastest;
                RealmSmokeServer smokeServer = Utils.executeRealm(realm -> realm.where(RealmSmokeServer.class)
                        .equalTo("name", selected.getName())
                        .findFirst());
                if (smokeServer != null) {
                    PrefUtils.setFastestServer(App.getAppContext(), fastest.getName());
                    fastest.setOutIP(smokeServer.getMainIp());
                    cachedServer = fastest;
                    emitter.onNext(fastest);
                } else {
                    emitter.onError(new IllegalStateException("No server"));
                }
            } else {
                emitter.onError(new IllegalStateException("No servers"));
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Copies ping, SSL and domain data from PingedServer onto each server, looked up by its bare
     * name, then sorts ascending by ping, so pings 120, 45, 80 become 45, 80, 120. Servers without
     * ping data keep their existing ping. The same RealmSmokeServer check as in findFastest
     * decides whether the pick is emitted.
     */
    private Observable<Server> findFastestServer(List<Server> serverList) {
        return Observable.create(emitter -> {
            if (serverList != null && !serverList.isEmpty()) {
                for (Server server : serverList) {
                    String s = server.getName().replace("-UDP-TUN", "").replace("-TCP-TUN", "");
                    PingedServer ps = null;
                    try {
                        ps = Utils.executeRealm(realm -> realm.where(PingedServer.class).equalTo("name", s).findFirst());
                    } catch (RealmFileException e) {
                        // no ping data available, keep server as is
                    }
                    if (ps != null) {
                        server.setPing(ps.getPing());
                        server.setSslSuccess(ps.isSslSuccess());
                        server.setDomain(ps.getDomain());
                        server.setSslCertInfo(ps.getSslCertInfo());
                    }
                }
                // Collections.sort is stable, so servers with equal pings keep their order from
                // the database.
                Collections.sort(serverList, (o1, o2) -> o1.getPing() - o2.getPing());

                Server fastest = serverList.get(0);
                // find free server if needed

                if (PrefUtils.isFreeVersion(App.getAppContext()) || PrefUtils.isFreeSmokeV2(App.getAppContext())) {
                    for (Server server : serverList) {
                        if (PrefUtils.isUseSmoke(App.getAppContext()) && server.getPrivateValue() == 0) {
                            RealmSmokeServer smokeServer = Utils.executeRealm(realm -> realm.where(RealmSmokeServer.class).equalTo("name", server.getName()).findFirst());
                            if (smokeServer != null && smokeServer.getNasVersion() != null) {
                                fastest = server;
                                break;
                            }
                        } else if (server.getPrivateValue() == 0) {
                            fastest = server;
                            break;
                        }
                    }
                } else {
                    // Paid users get the first server, in ping order, that has a Smoke entry with
                    // a NAS version in Smoke mode or a SmokeV2 entry in SmokeV2 mode; in any other
                    // mode the loop stops at once on the lowest-ping server.
                    fastest = serverList.get(0);
                    for (Server server : serverList) {
                        if (PrefUtils.isUseSmoke(App.getAppContext())) {
                            RealmSmokeServer smokeServer = Utils.executeRealm(realm -> realm.where(RealmSmokeServer.class).equalTo("name", server.getName()).findFirst());
                            if (smokeServer != null && smokeServer.getNasVersion() != null) {
                                fastest = server;
                                break;
                            }
                        } else if (PrefUtils.isUseSmokeV2(App.getAppContext())) {
                            RealmSmokeV2Server smokeServer = Utils.executeRealm(realm -> realm.where(RealmSmokeV2Server.class).equalTo("name", server.getName()).findFirst());
                            if (smokeServer != null) {
                                fastest = server;
                                break;
                            }
                        } else {
                            fastest = serverList.get(0);
                            break;
                        }
                    }
                }

                Server selected = fastest;
                RealmSmokeServer smokeServer = Utils.executeRealm(realm -> realm.where(RealmSmokeServer.class)
                        .equalTo("name", selected.getName())
                        .findFirst());
                if (smokeServer != null) {
                    PrefUtils.setFastestServer(App.getAppContext(), fastest.getName());
                    fastest.setOutIP(smokeServer.getMainIp());
                    cachedServer = fastest;
                    emitter.onNext(fastest);
                } else {
                    emitter.onError(new IllegalStateException("No server"));
                }
            } else {
                emitter.onError(new IllegalStateException("No servers"));
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Reads the server list from Realm on the subscribing thread. The list counts as standard only
     * when Smoke, SSH and advanced custom settings are all off. The list is emitted as it is, null
     * or empty included, so each caller checks it and falls back to loadFromNet.
     */
    private Observable<List<Server>> fromDbObservable() {
        return Observable.create(emitter -> {
            Timber.d("fromDbObservable: %s", Thread.currentThread().getName());
            boolean standard = !PrefUtils.isUseSmoke(App.getAppContext()) && !PrefUtils.isUseSSH(App.getAppContext()) && !PrefUtils.isCustomSettingsUseAdvanced(App.getAppContext());
            List<Server> servers = Utils.executeRealm(realm -> ServersViewModel.loadServerFromDatabase(realm, standard));
            emitter.onNext(servers);
        }, Emitter.BackpressureMode.BUFFER);
    }

    public LiveData<Boolean> getIsDefault() {
        return isDefault;
    }

    public LiveData<Boolean> getUseSmoke() {
        return useSmoke;
    }

    public LiveData<Boolean> getUseSmokeV2() {
        return useSmokeV2;
    }

    public LiveData<Boolean> getUseSsh() {
        return useSsh;
    }

    public LiveData<Server> getServer() {
        return server;
    }

    public LiveData<String> getIpAddress() {
        return ipAddress;
    }

    public LiveData<String> getTimerTime() {
        return timerTime;
    }

    public LiveData<String> getError() {
        return error;
    }

    public LiveData<CombinedStatus> getStatus() {
        return status;
    }

    public LiveData<Pair<Action, Boolean>> getAction() {
        return action;
    }

    public LiveData<Integer> getPingProgress() {
        return pingProgress;
    }

    public LiveData<Boolean> getReloadServersEvent() {
        return reloadServersEvent;
    }

    public LiveData<ConnectionViewEvent<Boolean>> getOpenProfileEvent() {
        return openProfileEvent;
    }

    /**
     * Returns the next toggle value: false while nothing has been posted, otherwise the negation
     * of the current value, so the posted values run false, true, false and so on.
     */
    private boolean getReloadServersEventValue() {
        Boolean value = reloadServersEvent.getValue();
        if (value != null) {
            return !value.booleanValue();
        } else {
            return false;
        }
    }

    /**
     * Cancels NetworkManager's server-fetch subscription; unlike onCleared it leaves the bus and
     * preference registrations in place.
     */
    public void onDestroy() {
        mNetworkManager.cancelGetServersSubscription();
    }

    /**
     * Removes this instance from the Bus and from PrefUtils so neither keeps delivering events to
     * a cleared ViewModel.
     */
    @Override
    protected void onCleared() {
        mBus.unregister(this);
        PrefUtils.removeObserver(this);
        super.onCleared();
    }

    /**
     * Each protocol key refreshes its own switch and re-reads isDefault alongside it. The
     * free_ip_address value is shown as the IP only for free-version users, and the new value is
     * cast to String, so that key must carry a String.
     */
    @Override
    public void onValueChanged(String newKey, Object newValue) {
        Timber.d("onValueChanged: k -> " + newKey + ", v -> " + newValue);
        if (newKey.equals("preference_use_smoke")) {
            _useSmoke.postValue(PrefUtils.isUseSmoke(App.getAppContext()));
            _isDefault.postValue(PrefUtils.isDefault(App.getAppContext()));
        } else if (newKey.equals("preference_use_smoke_v2")) {
            _useSmokeV2.postValue(PrefUtils.isUseSmokeV2(App.getAppContext()));
            _isDefault.postValue(PrefUtils.isDefault(App.getAppContext()));
        } else if (newKey.equals("preferences_us_ssh")) {
            _useSsh.postValue(PrefUtils.isUseSSH(App.getAppContext()));
            _isDefault.postValue(PrefUtils.isDefault(App.getAppContext()));
        } else if (newKey.equals("free_ip_address")) {
            if (PrefUtils.isFreeVersion(App.getAppContext())) {
                String ip = (String) newValue;
                _ipAddress.postValue(ip);
            }
        } else if(newKey.equals("")){
            _isDefault.postValue(PrefUtils.isDefault(App.getAppContext()));
        }
    }

    /**
     * CONNECT takes the same connect path as the main button; DISCONNECT uses disconnectOnly,
     * which stops the VPN without resetting reconnect preferences or posting a status.
     */
    @Subscribe
    public void onConnectionAction(ConnectionEvent connectionEvent) {
        Timber.d("onConnectionAction: %s", connectionEvent.toString());
        if (connectionEvent.getConnectionAction() == ConnectionEvent.ConnectionAction.CONNECT) {
            connect(App.getAppContext(), "onConnectionAction");
        } else if (connectionEvent.getConnectionAction() == ConnectionEvent.ConnectionAction.DISCONNECT) {
            disconnectOnly();
        }
    }

    /**
     * Runs on every timer tick while connected. The event time is formatted as HH:mm:ss through a
     * Date, so it is rendered in the device's default time zone. Free-version users also have
     * their remaining time re-checked on each tick, which can end the session.
     */
    @Subscribe
    public void onUpdateTimer(UpdateTimerEvent timerEvent) {
        if (PrefUtils.isConnected(App.getAppContext())) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            _timerTime.postValue(dateFormat.format(new Date(timerEvent.getTime())));
            if (PrefUtils.isFreeVersion(App.getAppContext())) {
                validateFreeUserConnectionTime();
            }

        }
    }

    /**
     * A toast carrying the connect error text also stops TimeCountService, so free time is not
     * counted for a session that never started.
     */
    @Subscribe
    public void showToastEvent(ShowToastEvent toastEvent) {
        if (toastEvent.message.contains("Error while trying to connect")) {
            TimeCountService.stopService(App.getAppContext());
        }
    }

    /**
     * Maps VPN state events to a status and prompts. Levels 100 and 404 are ignored. The connected
     * string gives CONNECTED plus a prompt. Disconnected at level 4 gives DISCONNECTED, or
     * CONNECTING and a reconnect when a queued re_connect action is found. Disconnected at level
     * -1 gives DISCONNECTING, and anything else gives CONNECTING. Afterwards the IP shows the
     * server's outIP when connected, otherwise the device address.
     */
    @Subscribe
    public void updateViews(UpdateViewEvent updateViewEvent) {
        log("updateViews: " + updateViewEvent.toString());
        if (updateViewEvent.getLevel() == 100) {
            return;
        }
        if (updateViewEvent.getLevel() == 404) {
            return;
        }
        // The first event ever seen counts as a change. With no event of its own yet, a new
        // instance compares against App.sLastEvent, so reopening the screen in an unchanged state
        // does not bring the prompt back.
        boolean isConnectionChanged = true;
        if (lastEvent != null) {
            // we will update view if the level or connection status changed
            isConnectionChanged = (lastEvent.isConnected() != updateViewEvent.isConnected() || lastEvent.getLevel() != updateViewEvent.getLevel());
        } else {
            if (App.sLastEvent != null) {
                // we will update view if the level or connection status changed
                isConnectionChanged = (App.sLastEvent.isConnected() != updateViewEvent.isConnected() || App.sLastEvent.getLevel() != updateViewEvent.getLevel());
            }
        }
        // Both references are updated before the branches, so the next event is compared against
        // this one even if a branch below returns early or throws.
        App.sLastEvent = updateViewEvent;
        lastEvent = updateViewEvent;
        // The connected test ignores case, while the two disconnected tests below compare exactly.
        if (updateViewEvent.getStatus().equalsIgnoreCase(App.getAppContext().getString(R.string.state_connected))) {
            // Clearing the subscription ends the in-progress state, so the next tap on the main
            // button disconnects instead of aborting.
            subscription = null;
            _status.postValue(new CombinedStatus(Status.CONNECTED, savedServer(), leftTime()));
            if (PrefUtils.isFree(App.getAppContext()) || PrefUtils.isFreeSmokeV2(App.getAppContext())) {
                Timber.d("updateViews: show free banners -> %s", isConnectionChanged);
                if (isConnectionChanged) {
                    _action.postValue(new Pair<>(Utils.decideAction(), false));
                }
            } else {
                // Paid users get one prompt in priority order: a forced rate prompt when
                // repeat-rate is due, a share prompt when repeat-share is due, a forced rate
                // prompt on first use when the rate alarm is off, otherwise a pro action from
                // Utils.decideProAction, which is shown only when it is non-null and the state
                // changed.
                if (PrefUtils.isNeedRepeateRateDialog(App.getAppContext()) && !PrefUtils.isRateDialogWasShown(App.getAppContext())) {
                    // force rate dialog to show
                    _action.postValue(new Pair<>(Action.RATE_US, true));
                } else if (PrefUtils.isNeedRepeateShareDialog(App.getAppContext()) && !PrefUtils.isRateDialogWasShown(App.getAppContext())) {
                    _action.postValue(new Pair<>(Action.SHARE, false));
                } else if (!PrefUtils.isRateAppPopupWasShown(App.getAppContext()) && !PrefUtils.isRateDialogWasShown(App.getAppContext())) {
                    if (!PrefUtils.isRateAlarmOn(App.getAppContext())) {
                        _action.postValue(new Pair<>(Action.RATE_US, true));
                    } else {
                        Action action = Utils.decideProAction();
                        if (action != null && isConnectionChanged) {
                            _action.postValue(new Pair<>(action, false));
                        }
                    }
                } else {
                    Action action = Utils.decideProAction();
                    if (action != null && isConnectionChanged) {
                        _action.postValue(new Pair<>(action, false));
                    }
                }
            }
        } else if (updateViewEvent.getStatus().equals(App.getAppContext().getString(R.string.state_disconnected)) && updateViewEvent.getLevel() == 4) {
            // poll takes and removes the action queued under TAG; only one described as
            // "re_connect" turns this disconnect into a reconnect, and any other action is
            // dropped.
            ActionProvider.DelayedAction delayedAction = ActionProvider.getInstance().poll(TAG);
            if (delayedAction == null || !delayedAction.description.equals("re_connect")) {
                _status.postValue(new CombinedStatus(Status.DISCONNECTED, savedServer(), leftTime()));
                if(PrefUtils.isFreeVersion(App.getAppContext())){
                    // Free-version users fetch new credentials a second after disconnecting. The
                    // no-argument Handler binds to the calling thread's Looper, so this branch
                    // needs updateViews to run on a thread that has one.
                    new Handler().postDelayed(this::retrieveAndSaveFreeVpnCredentials,1000);
                }
            } else {
                _status.postValue(new CombinedStatus(Status.CONNECTING, savedServer(), leftTime()));
                // In the Smoke modes the reconnect waits 1.5 s and runs only if the status is
                // still null or LEVEL_NOTCONNECTED, or neither OpenVPN nor the SmokeV2 service is
                // running. Calling shutdown right after schedule still lets the delayed task run,
                // because a scheduled executor keeps delayed tasks after shutdown by default, and
                // then frees the thread.
                if (PrefUtils.isUseSmoke(App.getAppContext()) || PrefUtils.isUseSmokeV2(App.getAppContext())) {
                    ScheduledExecutorService reconnectExecutor = Executors.newSingleThreadScheduledExecutor();
                    reconnectExecutor
                            .schedule(() -> {
                                ConnectionStatus connectionStatus = mNetworkManager.getConnectionStatus();
                                if (connectionStatus == null
                                        || connectionStatus == ConnectionStatus.LEVEL_NOTCONNECTED
                                        || !OpenVPNService.isVpnRunning && !SmokeV2VpnService.isServiceRunning) {
                                    connect(App.getAppContext(), "updateViews.Disconnected1");
                                    Timber.d("ActionProvider: RE_CONNECT ......");
                                }
                            }, 1500, TimeUnit.MILLISECONDS);
                    reconnectExecutor.shutdown();
                } else {
                    connect(App.getAppContext(), "updateViews.Disconnected2");
                }
            }
            subscription = null;
        } else if (updateViewEvent.getStatus().equals(App.getAppContext().getString(R.string.state_disconnected)) && updateViewEvent.getLevel() == -1) {
            _status.postValue(new CombinedStatus(Status.DISCONNECTING, savedServer(), leftTime()));
        } else {
            _status.postValue(new CombinedStatus(Status.CONNECTING, savedServer(), leftTime()));
        }
        // When connected the server is resolved again so the IP shows its outIP; a failure leaves
        // the IP unchanged.
        if (updateViewEvent.isConnected()) {
            selectedServerObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(server -> {
                        _ipAddress.postValue(server.getOutIP());
                        cachedServer = server;
                    }, throwable -> {
                    });
        } else {
            _ipAddress.postValue(CommonUtils.getIPAddress(true));
        }

    }

    /**
     * Each reset variant disconnects first and then rewrites the preferences, so a running session
     * does not keep the settings it started with.
     */
    public void resetToDefaultBlue() {
        disconnectIfConnected();
        PrefUtils.resetToDefaultV2Blue(App.getAppContext());
    }

    public void resetToDefaultGreen() {
        disconnectIfConnected();
        PrefUtils.resetToDefaultV2Green(App.getAppContext());
    }

    public void resetToDefaultBlack() {
        disconnectIfConnected();
        PrefUtils.resetToDefaultV2Black(App.getAppContext());
    }

    /**
     * Disconnects only when the status is LEVEL_CONNECTED and a VPN service flag is set, using the
     * pausing path of disconnect.
     */
    public void disconnectIfConnected() {
        if (mNetworkManager.getConnectionStatus() == ConnectionStatus.LEVEL_CONNECTED) {
            if (OpenVPNService.isVpnRunning || SmokeV2VpnService.isVpnRunning) {
                disconnect(true);
            }
        }

    }

    /**
     * Four outcomes, checked in order: a running connect pipeline is aborted; a connected session
     * with a running VPN is disconnected; any other non-null status that is not
     * LEVEL_NOTCONNECTED, with OpenVPN or the SmokeV2 service running, is aborted; otherwise a
     * connect starts. After an abort or disconnect, free users who tapped with proAction get a
     * prompt flagged true.
     */
    public void mainButtonClicked(Context context, boolean proAction) {
        ConnectionStatus connectionStatus = mNetworkManager.getConnectionStatus();
        Timber.d("mainButtonClicked: MAINB %s, %s, %s", connectionStatus, OpenVPNService.isVpnRunning, subscription);
        if (subscription != null && !subscription.isUnsubscribed()) {
            Timber.d("mainButtonClicked: UNSUBSCRIBE");
            abort(context);
            if ((PrefUtils.isFreeVersion(context) || PrefUtils.isFreeSmokeV2(App.getAppContext())) && proAction) {
                _action.postValue(new Pair<>(Utils.decideAction(), true));
            }
        } else if (connectionStatus == ConnectionStatus.LEVEL_CONNECTED
                && (OpenVPNService.isVpnRunning || SmokeV2VpnService.isVpnRunning)) {
            disconnect(true);
            if ((PrefUtils.isFreeVersion(context) || PrefUtils.isFreeSmokeV2(App.getAppContext())) && proAction) {
                _action.postValue(new Pair<>(Utils.decideAction(), true));
            }
        } else if (connectionStatus != null
                && connectionStatus != ConnectionStatus.LEVEL_NOTCONNECTED
                && (OpenVPNService.isVpnRunning || SmokeV2VpnService.isServiceRunning)) {
            abort(context);
        } else {
            // From API 28 on, a missing FOREGROUND_SERVICE permission posts the permission name as
            // the error and stops here; on older versions the check does not block the connect.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.FOREGROUND_SERVICE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    _error.postValue(Manifest.permission.FOREGROUND_SERVICE);
                    return;
                }
            }
            // Drops any action queued under TAG, so the next level-4 disconnect event is not taken
            // as a re_connect request after a manual connect.
            ActionProvider.getInstance().poll(TAG);
            connect(context, "mainButtonClicked");
        }
    }

    /**
     * Unsubscribing runs the cancellation hooks of the active stage, such as stopping the DNS ping
     * or, after the third stage, the VPN. Reconnecting is then disabled in the preferences and the
     * reconnect alarm cancelled before disconnect posts DISCONNECTED.
     */
    private void abort(Context context) {
        log("ABORT CLICKED");
        if (subscription != null) {
            subscription.unsubscribe();
        }
        logState();
        PrefUtils.setNeedDestroyNotification(context, true);
        PrefUtils.setNeedReconnect(context, false);
        AlarmHelper.cancelRepeatAmForReconnect(context);
        disconnect(false);
    }

    /**
     * Clears the smoke log table first when that log is enabled, printing any failure. SmokeV2
     * runs its pipeline here; every other mode only posts openProfileEvent for the screen to
     * handle.
     */
    private void connect(Context context, String where) {
        Timber.d("connect: %s", where);
        if (App.SMOKE_LOG_ENABLED) {
            try {
                LogsTable.getInstance().clean(App.getAppContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean useSmokeV2 = PrefUtils.isUseSmokeV2(App.getAppContext());
        if (useSmokeV2) {
            connectSmokeV2(context);
        } else {
            _openProfileEvent.postValue(new ConnectionViewEvent<>(true));
        }
    }

    /**
     * Runs the stages strictly in sequence, each starting after the previous one emits true:
     * resolve and mark the server, the free-time and rewarded-ad gate, the time and presence
     * check, the DNS ping, the account check, and the connect. Any error shows DISCONNECTED for
     * the cached or saved server and posts the message; the free-time-over message also schedules
     * a credentials refresh a second later.
     */
    private void connectDefault(Context context) {
        log("CONNECT CLICKED");
        logState();
        if (subscription != null && !subscription.isUnsubscribed()) {
            return;
        }
        // Clearing the cache makes selectedServerObservable look the server up again instead of
        // returning the one kept from the last resolution.
        cachedServer = null;
        subscription = selectedServerObservable()
                .flatMap(this::validateSelectedObservable)
                .flatMap(validSelected -> checkIsShouldWatchRewardAdObservable(context))
                .flatMap(validWatch -> secondStageObservable(context).subscribeOn(Schedulers.io()))
                .flatMap(validSecondStage -> checkDnsObservable(context))
                .flatMap(validDns -> checkUserObservable(context).subscribeOn(Schedulers.io()))
                .flatMap(validUser -> thirdStageObservable(context).subscribeOn(Schedulers.io()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                            showSelectedServer();
                        },
                        throwable -> {
                            if (cachedServer != null) {
                                showDisconnectedStatus(cachedServer.getName());
                            } else {
                                showDisconnectedStatus(PrefUtils.getSelectedServer(App.getAppContext()));
                            }
                            _error.postValue(throwable.getMessage());
                            if (throwable.getMessage().equals(context.getString(R.string.free_time_is_over))) {
                                // no free time left, request new free VPN credentials
                                new Handler().postDelayed(this::retrieveAndSaveFreeVpnCredentials,1000);
                            }
                        });
    }

    /**
     * Shorter pipeline for SmokeV2: no rewarded-ad gate and no DNS ping, and the account check
     * looks only at the paid date. Errors are handled as in connectDefault, but without the
     * credentials refresh.
     */
    private void connectSmokeV2(Context context) {
        log("CONNECT SmokeV2 CLICKED");
        logState();
        if (subscription != null && !subscription.isUnsubscribed()) {
            return;
        }
        cachedServer = null;
        subscription = selectedServerObservable()
                .flatMap(this::validateSelectedObservable)
                .flatMap(validSelected -> secondStageObservable(context).subscribeOn(Schedulers.io()))
                .flatMap(validSecondStage -> checkUserForSmokeV2Observable(context).subscribeOn(Schedulers.io()))
                .flatMap(validUser -> thirdStageSmokeV2Observable(context).subscribeOn(Schedulers.io()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                            showSelectedServer();
                        },
                        throwable -> {
                            if (cachedServer != null) {
                                showDisconnectedStatus(cachedServer.getName());
                            } else {
                                showDisconnectedStatus(PrefUtils.getSelectedServer(App.getAppContext()));
                            }
                            _error.postValue(throwable.getMessage());
                        });
    }

    /**
     * Stores the resolved server in cachedServer, which selectedServers reads in the later stages,
     * and marks it as CONNECTING. A null server clears the cache, shows the saved server and ends
     * the chain with "Empty server".
     */
    private Observable<Boolean> validateSelectedObservable(Server selected) {
        Timber.d("validateSelectedObservable: %s", selected);
        return Observable.create(emitter -> {
            if (selected != null) {
                cachedServer = selected;
                _status.postValue(new CombinedStatus(Status.CONNECTING, selected.getName(), leftTime()));
                emitter.onNext(true);
            } else {
                cachedServer = null;
                _status.postValue(new CombinedStatus(Status.CONNECTING, savedServer(), leftTime()));
                emitter.onError(new IllegalArgumentException("Empty server"));
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * In every branch it posts DISCONNECTED with the given name and the current free time, then
     * shows the device's own IP address.
     */
    private void showDisconnectedStatus(String selectedServer) {
        if (PrefUtils.isFree(App.getAppContext()) || PrefUtils.isFreeSmokeV2(App.getAppContext())) {
            if (PrefUtils.getFreeUserConnectionTime(App.getAppContext()) <= 0) {
                _status.postValue(new CombinedStatus(Status.DISCONNECTED, selectedServer, leftTime()));
            } else {
                _status.postValue(new CombinedStatus(Status.DISCONNECTED, selectedServer, leftTime()));
            }
        } else {
            _status.postValue(new CombinedStatus(Status.DISCONNECTED, selectedServer, leftTime()));
        }
        _ipAddress.postValue(CommonUtils.getIPAddress(true));

    }

    /**
     * Returns false when a free user picks a server whose DefaultServer entry is private.
     * Otherwise it returns true for free SmokeV2 users and, for everyone else, only while stored
     * time is above 0: a free-version user on a public server with time 0 gets false, a free
     * SmokeV2 user with time 0 gets true.
     */
    private boolean validateFreeUserAndServer(String serverName) {
        String original = serverName.replace("-UDP-TUN", "").replace("-TCP-TUN", "");
        DefaultServer server = Utils.executeRealm(realm -> realm.where(DefaultServer.class)
                .equalTo("name", original)
                .findFirst());
        boolean isFreeUser = PrefUtils.isFreeVersion(App.getAppContext()) || PrefUtils.isFreeSmokeV2(App.getAppContext());
        // free users may not use private servers
        if (!isFreeUser || server == null || !server.isOpenvpnPrivate()) {
            int connectionTime = PrefUtils.getFreeUserConnectionTime(App.getAppContext());
            return PrefUtils.isFreeSmokeV2(App.getAppContext()) || connectionTime > 0;
        }
        return false;
    }

    /**
     * Returns a one-element array with the cached server's name, or null when nothing is cached,
     * which the stages report as no servers available.
     */
    private String[] selectedServers() {
        Server server = cachedServer;
        Timber.d("selectedServers: %s", server);
        if (server != null) {
            return new String[]{server.getName()};
        }
        return null;
    }

    /**
     * Last stage: re-checks free users against private servers, posts CONNECTING, saves the
     * selection, closes any existing Smoke connection in the Smoke modes, starts the connection,
     * and starts the time counter for free-version users. The cancellation hook stops the VPN, so
     * aborting after this stage also tears down the connection it started.
     */
    private Observable<Boolean> thirdStageObservable(Context context) {
        Timber.d("thirdStageObservable: ");
        return Observable.create(emitter -> {
            String[] serverArray = selectedServers();
            if (serverArray == null) {
                emitter.onError(new IllegalStateException(context.getString(R.string.no_servers_available)));
            } else if (mNetworkManager != null) {
                Timber.d("Servers Array: %s", Arrays.asList(serverArray));
                String selectedServer = serverArray[0];
                // validate if free user trying to connect to premium server
                boolean isFU = PrefUtils.isFreeVersion(context) || PrefUtils.isFreeSmokeV2(App.getAppContext());
                if (isFU && !validateFreeUserAndServer(selectedServer)) {
                    emitter.onError(new IllegalStateException(context.getString(R.string.this_server_is_for_premium)));
                    return;
                }

                _status.postValue(new CombinedStatus(Status.CONNECTING, selectedServer, leftTime()));

                Timber.d(" Server for connection and saving == %s", selectedServer);

                // Saved before connecting so savedServer and the next selection read this server
                // even if the connect later fails.
                PrefUtils.setSelectedServer(context, selectedServer);
                if (PrefUtils.isUseSmoke(context) || PrefUtils.isUseSmokeV2(context)) {
                    mNetworkManager.closeSmokeConnection("thirdStageObservable");
                }
                mNetworkManager.connect(serverArray, context, null);
                if (PrefUtils.isFreeVersion(context)) {
                    TimeCountService.startCount(context);
                }
                emitter.setCancellation(() -> mNetworkManager.forceStopVpnConnection(false));
                emitter.onNext(true);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * SmokeV2 variant of the last stage: it does not close a Smoke connection, start the time
     * counter or register a cancellation hook, so an abort relies on disconnect to stop the VPN.
     */
    private Observable<Boolean> thirdStageSmokeV2Observable(Context context) {
        Timber.d("thirdStageSmokeV2Observable: ");
        return Observable.create(emitter -> {
            String[] serverArray = selectedServers();
            if (serverArray == null) {
                emitter.onError(new IllegalStateException(context.getString(R.string.no_servers_available)));
            } else if (mNetworkManager != null) {
                Timber.d("thirdStageSmokeV2Observable: Servers Array: %s", Arrays.asList(serverArray));
                String selectedServer = serverArray[0];
                // validate if free user trying to connect to premium server
                boolean isFU = PrefUtils.isFreeVersion(context) || PrefUtils.isFreeSmokeV2(App.getAppContext());
                if (isFU && !validateFreeUserAndServer(selectedServer)) {
                    emitter.onError(new IllegalStateException(context.getString(R.string.this_server_is_for_premium)));
                    return;
                }

                _status.postValue(new CombinedStatus(Status.CONNECTING, selectedServer, leftTime()));

                Timber.d(" thirdStageSmokeV2Observable: Server for connection and saving == %s", selectedServer);

                PrefUtils.setSelectedServer(context, selectedServer);

                mNetworkManager.connect(serverArray, context, null);
                emitter.onNext(true);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Fails early when NetworkManager cannot make a request, and stops a connection stuck waiting
     * for a server reply or paused. Free-version users fetch credentials synchronously and fail
     * with the free-time-over message when the remaining time is 0 or less, which connectDefault
     * answers with a credentials refresh. Paid users pass only while their paid date is after now.
     */
    private Observable<Boolean> checkUserObservable(Context context) {
        Timber.d("checkUserObservable: ");
        return Observable.create(emitter -> {
            if (!mNetworkManager.canPerformRequest()) {
                Timber.d("canPerformRequest  == false");
                emitter.onError(new IllegalStateException(context.getString(R.string.request_failure)));
            } else {
                Timber.d("canPerformRequest  == true");
                if (mNetworkManager.getConnectionStatus() == ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET || mNetworkManager.getConnectionStatus() == ConnectionStatus.LEVEL_VPNPAUSED) {
                    mNetworkManager.forceStopVpnConnection(false);
                }

                if (PrefUtils.isFreeVersion(context)) {
                    try {
                        Call<FreeVpnResponse> freeVpnCall = mNetworkManager.getFreeVpn();
                        if (freeVpnCall == null) {
                            emitter.onError(new IllegalStateException(context.getString(R.string.request_failure)));
                            return;
                        }
                        // execute blocks the thread; this is allowed because connectDefault
                        // subscribes this stage on Schedulers.io().
                        Response<FreeVpnResponse> freeVpnResponse = freeVpnCall.execute();
                        if (freeVpnResponse.isSuccessful()) {
                            PrefUtils.setLastTimeFreeVersionApiCheck(App.getAppContext(), Utils.getCurrentTimeMillis());
                            FreeVpnResponse response = freeVpnResponse.body();
                            saveFreeVpnCredentials(response);
                            updateRemainingFreeTime();
                            if (response != null) {
                                int timeLeft = 0;
                                try {
                                    timeLeft = response.getRemainingTime();
                                } catch (Exception ignore){
                                }
                                Timber.d("checkUserObservable: %s", timeLeft);
                                if (timeLeft <= 0) {
                                    emitter.onError(new IllegalStateException(context.getString(R.string.free_time_is_over)));
                                } else {
                                    emitter.onNext(true);
                                }
                            } else {
                                emitter.onError(new IllegalStateException(context.getString(R.string.request_failure)));
                            }
                        } else {
                            emitter.onError(new IllegalStateException(context.getString(R.string.request_failure)));
                        }
                    } catch (Exception e) {
                        emitter.onError(new IllegalStateException(context.getString(R.string.request_failure)));
                    }
                } else {
                    DateTime userDate = Utils.getPaidDate(PrefUtils.getUserDate(context));
                    if (userDate != null && userDate.isAfterNow()) {
                        emitter.onNext(true);
                    } else {
                        emitter.onError(new IllegalStateException(context.getString(R.string.expired_user_account_dialog_title)));
                    }
                }
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Same stuck-connection cleanup as checkUserObservable, but the account check is only the paid
     * date, with no request check and no free-version branch.
     */
    private Observable<Boolean> checkUserForSmokeV2Observable(Context context) {
        Timber.d("checkUserForSmokeV2Observable: ");
        return Observable.create(emitter -> {

            if (mNetworkManager.getConnectionStatus() == ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET || mNetworkManager.getConnectionStatus() == ConnectionStatus.LEVEL_VPNPAUSED) {
                mNetworkManager.forceStopVpnConnection(false);
            }

            DateTime userDate = Utils.getPaidDate(PrefUtils.getUserDate(context));
            if (userDate != null && userDate.isAfterNow()) {
                emitter.onNext(true);
            } else {
                emitter.onError(new IllegalStateException(context.getString(R.string.expired_user_account_dialog_title)));
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Outside the Smoke modes the stage waits for the DnsPingManager callback and fails with "DNS
     * ping error" when the result is not working. The cancellation hook detaches the callback
     * before stopping the ping, so a late result does not reach a chain that was already
     * unsubscribed.
     */
    private Observable<Boolean> checkDnsObservable(Context context) {
        Timber.d("checkDnsObservable: ");
        return Observable.create(emitter -> {
            if (!PrefUtils.isUseSmoke(context) && !PrefUtils.isUseSmokeV2(context)) {
                DnsPingManager.PingCallback callback = isWorking -> {
                    Timber.d("afterDnsPing: %s", isWorking);
                    if (isWorking) {
                        emitter.onNext(true);
                    } else {
                        emitter.onError(new IllegalStateException("DNS ping error"));
                    }
                };
                dnsPingManager = new DnsPingManager(context, callback, false);
                emitter.setCancellation(() -> {
                    if (dnsPingManager != null) {
                        dnsPingManager.setCallback(null);
                        dnsPingManager.stopPing();
                    }
                });
            } else {
                emitter.onNext(true);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Free-version users with less than the _3_MINUTE threshold are refused with the
     * free-time-over message; free users who must watch rewarded ads are refused with the message
     * asking them to watch one; everyone else passes.
     */
    private Observable<Boolean> checkIsShouldWatchRewardAdObservable(Context context) {
        Timber.d("checkIsShouldWatchRewardAdObservable: ");
        return Observable.create(emitter -> {
            if (PrefUtils.getFreeUserConnectionTime(context) < _3_MINUTE && PrefUtils.isFreeVersion(context)) {
                emitter.onError(new IllegalStateException(context.getString(R.string.free_time_is_over)));
            } else if (PrefUtils.isNeedWatchRewardedAds(context) && (PrefUtils.isFreeVersion(context) || PrefUtils.isFreeSmokeV2(App.getAppContext()))) {
                emitter.onError(new IllegalStateException(context.getString(R.string.watch_rewarded_ads_get_more_free_time)));
            } else {
                emitter.onNext(true);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Fails when a free-version user has no time left, when nothing is cached, or when the cached
     * server is missing from the database. In SmokeV2 mode the missing-server case also toggles
     * reloadServersEvent, asking the server list to reload.
     */
    private Observable<Boolean> secondStageObservable(Context context) {
        Timber.d("secondStageObservable: ");
        return Observable.create(emitter -> {
            int fuConnectionTime = PrefUtils.getFreeUserConnectionTime(App.getAppContext());

            if ((PrefUtils.isFreeVersion(App.getAppContext())) && fuConnectionTime <= 0) {
                Timber.d("TIME LEFT: no Time - %d", fuConnectionTime);
                emitter.onError(new IllegalStateException(context.getString(R.string.free_time_is_over)));
                return;
            }

            String[] serverArray = selectedServers();
            if (serverArray == null) {
                emitter.onError(new IllegalStateException(context.getString(R.string.no_servers_available)));
                return;
            }

            if (!hasSelectedServer(context, serverArray)) {
                Timber.d("connect: no servers found in db");
                if (PrefUtils.isUseSmokeV2(App.getAppContext())) {
                    _reloadServersEvent.postValue(getReloadServersEventValue());
                }
                emitter.onError(new IllegalStateException(context.getString(R.string.no_servers_available)));
                return;
            }
            emitter.onNext(true);
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Uses the same lookups as selectedServerObservable: a DefaultServer entry under the bare
     * name, then the active protocol's table under the full name, with the withTcpUdp filter for
     * plain OpenVPN. An empty array returns false.
     */
    private boolean hasSelectedServer(Context context, String[] serverArray) {
        if (serverArray.length == 0) {
            return false;
        }
        String server = serverArray[0].replace("-UDP-TUN", "").replace("-TCP-TUN", "");
        DefaultServer option = Utils.executeRealm(realm -> realm.where(DefaultServer.class).equalTo("name", server).findFirst());
        if (option == null) {
            return false;
        }
        if (PrefUtils.isUseSSH(context)) {
            RealmSmokeServer smokeServer = Utils.executeRealm(realm -> realm.where(RealmSmokeServer.class).equalTo("name", serverArray[0]).findFirst());
            return smokeServer != null;
        } else if (PrefUtils.isUseSmoke(context)) {
            RealmSmokeServer realmSmokeServer = Utils.executeRealm(realm -> realm.where(RealmSmokeServer.class).equalTo("name", serverArray[0]).findFirst());
            return realmSmokeServer != null;
        } else if (PrefUtils.isUseSmokeV2(context)) {
            RealmSmokeV2Server realmSmokeV2Server = Utils.executeRealm(realm -> realm.where(RealmSmokeV2Server.class).equalTo("name", serverArray[0]).findFirst());
            return realmSmokeV2Server != null;
        } else {
            RealmServer realmServer = Utils.executeRealm(realm -> realm.where(RealmServer.class).equalTo("name", serverArray[0]).equalTo("withTcpUdp", true).findFirst());
            Timber.d("hasSelectedServer: %s", realmServer);
            return realmServer != null;
        }
    }

    /**
     * Formats the stored free connection time as a string for CombinedStatus.time, in the unit it
     * is stored in.
     */
    private String leftTime() {
        return String.valueOf(PrefUtils.getFreeUserConnectionTime(App.getAppContext()));
    }

    private String savedServer() {
        return PrefUtils.getSelectedServer(App.getAppContext());
    }

    /**
     * Runs on each timer tick for free-version users: it posts CONNECTED with the current
     * remaining time, and once that time is 0 or less it disconnects through the pausing path and
     * posts the free-time-over error.
     */
    private void validateFreeUserConnectionTime() {
        int connectionTime = PrefUtils.getFreeUserConnectionTime(App.getAppContext());
        _status.postValue(new CombinedStatus(Status.CONNECTED, savedServer(), leftTime()));
        if (connectionTime <= 0) {
            disconnect(true);
            _error.postValue(App.getAppContext().getString(R.string.free_time_is_over));
        }
    }

    /**
     * Clears the cache, disables reconnecting and its alarm, and stops the VPN. With isPause true
     * it posts CONNECTING and then feeds a disconnected event at level -1 into updateViews, which
     * posts DISCONNECTING; postValue keeps only the latest pending value, so observers may see
     * just DISCONNECTING. With false it posts DISCONNECTED. Finally it clears the connected flag,
     * the free counter and the subscription.
     */
    private void disconnect(boolean isPause) {
        log("DISCONNECT CLICKED");
        logState();
        cachedServer = null;
        PrefUtils.setNeedReconnect(App.getAppContext(), false);
        PrefUtils.setNeedDestroyNotification(App.getAppContext(), true);
        AlarmHelper.cancelRepeatAmForReconnect(App.getAppContext());
        Timber.d("!!! bvpn: ConnectionViewModel.disconnect(): AlarmHelper.cancelRepeatAmForReconnect(App.getAppContext());");
        mNetworkManager.forceStopVpnConnection(false);
        if (isPause) {
            _status.postValue(new CombinedStatus(Status.CONNECTING, savedServer(), leftTime()));
            updateViews(new UpdateViewEvent(App.getAppContext(), false, -1, App.getAppContext().getString(R.string.state_disconnected)));
            Timber.d("!!! bvpn: ConnectionViewModel.disconnect(): _status.postValue(new CombinedStatus(Status.CONNECTING, savedServer(), leftTime()));");
        } else {
            _status.postValue(new CombinedStatus(Status.DISCONNECTED, savedServer(), leftTime()));
            Timber.d("!!! bvpn: ConnectionViewModel.disconnect(): _status.postValue(new CombinedStatus(Status.DISCONNECTED, savedServer(), leftTime()));");
        }
        PrefUtils.setConnected(App.getAppContext(), false);
        if (PrefUtils.isFreeVersion(App.getAppContext())) {
            TimeCountService.stopCount(App.getAppContext());
            Timber.d("!!! bvpn: ConnectionViewModel.disconnect(): TimeCountService.stopCount(App.getAppContext());");
        }
        subscription = null;
    }

    /**
     * Bus-triggered stop: it clears the cache and the subscription and stops the VPN, but posts no
     * status and leaves the reconnect preferences as they are, so the status LiveData waits for
     * the next UpdateViewEvent.
     */
    private void disconnectOnly() {
        log("DISCONNECT2 CLICKED");
        logState();
        cachedServer = null;
        subscription = null;
        mNetworkManager.forceStopVpnConnection(false);
        PrefUtils.setConnected(App.getAppContext(), false);
        if (PrefUtils.isFreeVersion(App.getAppContext())) {
            TimeCountService.stopCount(App.getAppContext());
        }
    }

    private void logState() {
        log(String.format("CURRENT: state -> %s, useSmoke -> %b, useSSH -> %b, useSmokeV2 -> %b",
                mNetworkManager.getConnectionStatus(),
                PrefUtils.isUseSmoke(App.getAppContext()),
                PrefUtils.isUseSSH(App.getAppContext()),
                PrefUtils.isUseSmokeV2(App.getAppContext())));
    }

    /**
     * Writes through LogWriter with the TAG prefix, apart from the Timber debug output used
     * elsewhere in the class.
     */
    private void log(String text) {
        LogWriter.write(TAG + ": " + text);
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread, so the UI must call this from
     * there after showing the error.
     */
    public void consumeError() {
        _error.setValue(null);
    }

    public void consumeAction() {
        _action.setValue(null);
    }

    /**
     * Turning Smoke on switches off SSH, SmokeV2 and advanced custom settings, and clears the last
     * server address and country only when SSH or SmokeV2 was on. Then reconnecting is disabled, a
     * connected session is disconnected, the SmokeV2 service is closed, and the server is resolved
     * again for the new table.
     */
    public void updateSmoke(boolean isSmoke) {
        if (isSmoke) {
            if (PrefUtils.isUseSSH(App.getAppContext()) || PrefUtils.isUseSmokeV2(App.getAppContext())) {
                PrefUtils.setLastServerAddress(App.getAppContext(), null);
                PrefUtils.setLastServerCountryCode(App.getAppContext(), null);
            }
            PrefUtils.setCustomSettingsUseAdvanced(App.getAppContext(), false);
            PrefUtils.setUseSSH(App.getAppContext(), false);
            PrefUtils.setUseSmokeV2(App.getAppContext(), false);
        }
        PrefUtils.setUseSmoke(App.getAppContext(), isSmoke);
        Timber.d("setupSmokeSwitcher: ");
        PrefUtils.setNeedReconnect(App.getAppContext(), false);
        PrefUtils.setNeedDestroyNotification(App.getAppContext(), true);
        if (isConnected()) {
            disconnect(true);
        }
        mNetworkManager.closeSmokeV2VpnServiceWithNotification();
        cachedServer = null;
        showSelectedServer();

    }

    /**
     * Mirror of updateSmoke for SmokeV2: turning it on switches off SSH, Smoke and advanced
     * settings, and it closes the OpenVPN service rather than the SmokeV2 one before resolving the
     * server again.
     */
    public void updateSmokeV2(boolean isSmokeV2) {
        if (isSmokeV2) {
            if (PrefUtils.isUseSSH(App.getAppContext()) || PrefUtils.isUseSmoke(App.getAppContext())) {
                PrefUtils.setLastServerAddress(App.getAppContext(), null);
                PrefUtils.setLastServerCountryCode(App.getAppContext(), null);
            }
            PrefUtils.setCustomSettingsUseAdvanced(App.getAppContext(), false);
            PrefUtils.setUseSSH(App.getAppContext(), false);
            PrefUtils.setUseSmoke(App.getAppContext(), false);
        }
        PrefUtils.setUseSmokeV2(App.getAppContext(), isSmokeV2);
        Timber.d("setupSmokeV2Switcher: ");
        PrefUtils.setNeedReconnect(App.getAppContext(), false);
        PrefUtils.setNeedDestroyNotification(App.getAppContext(), true);
        if (isConnected()) {
            disconnect(true);
        }
        mNetworkManager.closeOpenVpnServiceWithNotification();
        cachedServer = null;
        showSelectedServer();

    }

    /**
     * Turning SSH on switches off Smoke, SmokeV2 and advanced settings and sets the SSH type to
     * "SSH". Unlike the Smoke switches it closes no service and does not resolve the server again.
     */
    public void updateSsh(boolean isUseSsh) {
        if (isUseSsh) {
            if (PrefUtils.isUseSmoke(App.getAppContext()) || PrefUtils.isUseSmokeV2(App.getAppContext())) {
                PrefUtils.setLastServerAddress(App.getAppContext(), null);
                PrefUtils.setLastServerCountryCode(App.getAppContext(), null);
            }
            PrefUtils.setCustomSettingsUseAdvanced(App.getAppContext(), false);
            PrefUtils.setUseSmoke(App.getAppContext(), false);
            PrefUtils.setUseSmokeV2(App.getAppContext(), false);
            PrefUtils.setSettingSshType(App.getAppContext(), "SSH");
        }
        PrefUtils.setUseSSH(App.getAppContext(), isUseSsh);
        Timber.d("setupSshSwitcher: ");
        PrefUtils.setNeedReconnect(App.getAppContext(), false);
        PrefUtils.setNeedDestroyNotification(App.getAppContext(), true);
        if (isConnected()) {
            disconnect(true);
        }
    }

    public void updateBatterySaver(Context context) {
        PrefUtils.isDisconnectEnabled(context);
    }

    /**
     * True when either VPN running flag is set, or when the status is non-null and is the first
     * constant of ConnectionStatus; && binds tighter than ||, so the null check guards only the
     * ordinal test.
     */
    public boolean isConnected() {
        ConnectionStatus status = mNetworkManager.getConnectionStatus();
        return status != null && status.ordinal() == 0 || OpenVPNService.isVpnRunning || SmokeV2VpnService.isVpnRunning;
    }

    public enum Status {
        DISCONNECTED,
        CONNECTING,
        DISCONNECTING,
        CONNECTED,
        EXPIRED_TIME
    }

    /**
     * Status snapshot for the screen: message holds a server name (the selected one or the saved
     * one) and time holds leftTime. As a non-static inner class, each instance also keeps a
     * reference to this ViewModel.
     */
    public class CombinedStatus {
        public final Status status;
        public final String message;
        public final String time;

        CombinedStatus(Status status, String message, String time) {
            this.status = status;
            this.message = message;
            this.time = time;
        }
    }

    /**
     * Single-use wrapper for one-shot UI events; null content is rejected in the constructor, so
     * getContentIfNotHandled returning null always means the event was already handled.
     */
    public static class ConnectionViewEvent<T> {
        private final T mContent;

        public ConnectionViewEvent(T content) {
            if (content == null) {
                throw new IllegalArgumentException("null values in Event are not allowed.");
            }
            mContent = content;
        }

        /**
         * Declared after the constructor, but field initializers run before the constructor body,
         * so every new event starts unhandled.
         */
        private boolean hasBeenHandled = false;

        /**
         * Returns the content and prevents its use again.
         */
        public T getContentIfNotHandled() {
            // A second observer, or the same one after reattaching, gets null here and must treat
            // it as already handled.
            if (hasBeenHandled) {
                return null;
            } else {
                hasBeenHandled = true;
                return mContent;
            }
        }

        /**
         * Returns whether the content has been handled.
         */
        public boolean hasBeenHandled() {
            return hasBeenHandled;
        }
    }

}
