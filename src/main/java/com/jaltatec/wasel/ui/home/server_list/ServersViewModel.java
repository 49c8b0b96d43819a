/*
 * Keeps the home screen's server list. It downloads four server catalogues over the network,
 * stores them in a Realm database, pings the smoke-type servers, then reads the list back, filters
 * and orders it, and publishes it through LiveData for loading, ready, error, progress and public
 * IP. A full reload is one RxJava chain in a fixed order: anchor ping, snapshot and wipe of stored
 * servers, download, ping, optional reset of transport preferences, snapshot into static temp
 * lists, reload from the database, free-tier selection check, and sort. The static temp lists hold
 * the last stored catalogue so fullRevertingServers can write it back. PrefUtils flags for smoke,
 * smoke v2, SSH, advanced settings and free version decide which rows are read and how they are
 * filtered and ordered.
 */
package com.jaltatec.wasel.ui.home.server_list;

import android.util.Pair;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.managers.AnchorPingManager;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.SmokePingManager;
import com.jaltatec.wasel.managers.SmokeV2PingManager;
import com.jaltatec.wasel.pojo.PingedServer;
import com.jaltatec.wasel.pojo.Server;
import com.jaltatec.wasel.pojo.SmokeServer;
import com.jaltatec.wasel.pojo.SmokeV2Server;
import com.jaltatec.wasel.pojo.SmokeV2ServerPortsRange;
import com.jaltatec.wasel.realm.DefaultServer;
import com.jaltatec.wasel.realm.ListenIp;
import com.jaltatec.wasel.realm.RealmPort;
import com.jaltatec.wasel.realm.RealmPortsRange;
import com.jaltatec.wasel.realm.RealmServer;
import com.jaltatec.wasel.realm.RealmSmokeServer;
import com.jaltatec.wasel.realm.RealmSmokeV2Server;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Utils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Acts both as a ViewModel and as a LifecycleObserver, so onDestroy runs only if a host registers
 * this object on a Lifecycle.
 */
@SuppressWarnings("FieldCanBeLocal")
public class ServersViewModel extends ViewModel implements LifecycleObserver {

    /**
     * Matched with contains, not equality, in sortObservable; every server whose name contains it
     * is moved to the end of the sorted list.
     */
    private final static String SAUDI_ARABIA_SERVER = "Saudiarabia";
    /**
     * Static, so shared by all instances and kept after a ViewModel is cleared. Holds the rows
     * stored with withTcpUdp true, as plain Server objects. deleteAllServers and
     * saveLoadedServersToTempVars fill it, and fullRevertingServers writes it back and then clears
     * it.
     */
    private static List<Server> tempSimpleServersTCP = new ArrayList<>();
    /**
     * Counterpart of tempSimpleServersTCP for rows stored with withTcpUdp false, filled and
     * cleared at the same points.
     */
    private static List<Server> tempSimpleServersNoneTCP = new ArrayList<>();
    /**
     * Snapshot of the RealmSmokeServer table, restored by saveSmokeObservable during a revert; an
     * empty list there deletes all smoke and default rows.
     */
    private static List<SmokeServer> tempSmokeServers = new ArrayList<>();
    /**
     * Snapshot of the RealmSmokeV2Server table, restored by saveSmokeV2Observable during a revert.
     */
    private static List<SmokeV2Server> tempSmokeV2Servers = new ArrayList<>();

    /**
     * Filled by the constructor's inject call, so it is set before any load method can run.
     */
    @Inject
    NetworkManager mNetworkManager;

    /**
     * Each public load method assigns its new chain here, so onDestroy unsubscribes only the most
     * recently started one.
     */
    private Subscription subscription;

    /**
     * Kept as fields so the cancellation registered in pingResultsObservable can reach the running
     * manager and call stopPing.
     */
    private SmokePingManager pingManager;
    private SmokeV2PingManager pingSmokeV2Manager;

    /**
     * Each private MutableLiveData is written with postValue, which works from any thread; the
     * paired read-only LiveData is what the getters hand out.
     */
    private MutableLiveData<List<Server>> _servers = new MutableLiveData<>();
    private LiveData<List<Server>> servers = _servers;

    private MutableLiveData<Boolean> _isReady = new MutableLiveData<>();
    private LiveData<Boolean> isReady = _isReady;

    private MutableLiveData<Boolean> _isLoading = new MutableLiveData<>();
    private LiveData<Boolean> isLoading = _isLoading;

    private MutableLiveData<String> _error = new MutableLiveData<>();
    private LiveData<String> error = _error;

    /**
     * Runs 0 to 100 through a reload, with fixed checkpoints at 0, 5, 10, 30, 85, 90, 95, 97 and
     * 100; the ping stage fills the gap between 30 and 85.
     */
    private MutableLiveData<Integer> _pingProgress = new MutableLiveData<>();
    private LiveData<Integer> pingProgress = _pingProgress;

    /**
     * True once loadSmokeV2Servers has stored the v2 catalogue; false when that download fails or
     * the free version skips it.
     */
    private MutableLiveData<Boolean> _isSmokeV2ServersLoaded = new MutableLiveData<>();
    private LiveData<Boolean> isSmokeV2ServersLoaded = _isSmokeV2ServersLoaded;

    /**
     * An empty string is posted when the lookup fails, so observers receive a value in both cases.
     */
    private MutableLiveData<String> _publicIP = new MutableLiveData<>();
    private LiveData<String> publicIP = _publicIP;

    /**
     * Set only through setSortByName and passed to every sortObservable call; false keeps
     * ping-based ordering.
     */
    private boolean isSortByName = false;
    /**
     * Once set, showServersList treats an empty result as the "Empty list" error instead of a
     * ready state.
     */
    private boolean waitUntilLoaded = false;

    /**
     * Injection happens here because the ViewModel is built without arguments; mNetworkManager is
     * unusable until this line has run.
     */
    public ServersViewModel() {
        App.getInstance().component().inject(this);
    }

    public LiveData<Integer> getPingProgress() {
        return pingProgress;
    }

    public LiveData<String> getError() {
        return error;
    }

    public LiveData<List<Server>> getServers() {
        return servers;
    }

    public LiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public LiveData<Boolean> getIsReady() {
        return isReady;
    }

    public LiveData<Boolean> getIsSmokeV2ServersLoaded() {
        return isSmokeV2ServersLoaded;
    }

    public LiveData<String> getPublicIp() {
        return publicIP;
    }

    /**
     * Cancels only the chain stored in subscription; chains started by the private loaders or
     * loadSmokeV2Servers keep their own local subscriptions.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Raises the loading flag first, then clears it on both success and failure, so a failed
     * lookup never leaves the spinner on.
     */
    public void fetchPublicIP() {
        _isLoading.postValue(true);
        subscription = mNetworkManager.getPublicIP()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ip -> {
                    _isLoading.postValue(false);
                    _publicIP.postValue(ip);
                }, error2 -> {
                    _isLoading.postValue(false);
                    _publicIP.postValue("");
                });
    }

    /**
     * Chooses between cached data and a network reload. No rows, or a database error, starts
     * fullReloadServers with the flag inverted, so checkAndDownloadServers(true) resets no
     * preferences. When rows exist, true re-reads and sorts them from the database, and false only
     * marks the list ready at 100 percent without posting a new list.
     */
    public void checkAndDownloadServers(boolean dropSmoke) {
        _isLoading.postValue(true);
        subscription = fromDbObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(servers -> {
                    // Null or empty means nothing usable is stored for the current mode, so the
                    // servers are downloaded again.
                    if (servers == null || servers.isEmpty()) {
                        fullReloadServers(!dropSmoke);
                    } else {
                        if (dropSmoke) {
                            loadFromDb();

                        } else {
                            // The servers LiveData is left untouched here, so observers keep
                            // whatever list they already hold.
                            _pingProgress.postValue(100);
                            _isLoading.postValue(false);
                            _isReady.postValue(true);
                        }
                    }

                }, throwable -> fullReloadServers(!dropSmoke));
    }

    /**
     * Wraps download-and-save in Observable.create so loadAllServers can zip it with the others.
     * It emits 1 and completes only after the rows are written, and it forwards any network or
     * save error. The true argument marks the saved rows withTcpUdp true.
     */
    private Observable<Integer> loadServersOne() {
        return Observable.create(emitter -> {
            Timber.d("loadServersOne: %s", Thread.currentThread().getName());
            Observable<List<Server>> obs = mNetworkManager.getServersObservable(true);

            Subscription subscription = obs
                    .flatMap(servers -> saveServersObservable(servers, true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                                emitter.onNext(1);
                                emitter.onCompleted();
                                Timber.d("loadServersOne: DONE");
                            }
                            , throwable -> {
                                emitter.onError(throwable);
                            });
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Same as loadServersOne for the list stored with withTcpUdp false. It emits 2 instead of 1,
     * which only changes the sum inside loadAllServers, and callers ignore that sum.
     */
    private Observable<Integer> loadServersTwo() {
        return Observable.create(emitter -> {
            Timber.d("loadServersTwo: %s", Thread.currentThread().getName());
            Observable<List<Server>> obs = mNetworkManager.getServersObservable(false);

            Subscription subscription = obs
                    .flatMap(servers -> saveServersObservable(servers, false))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        emitter.onNext(2);
                        emitter.onCompleted();
                        Timber.d("loadServersTwo: DONE");
                    }, throwable -> emitter.onError(throwable));
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Downloads the smoke catalogue; saveSmokeObservable replaces both the smoke rows and the
     * DefaultServer rows with it.
     */
    private Observable<Integer> loadServersThree() {
        return Observable.create(emitter -> {
            Timber.d("loadServersThree: %s", Thread.currentThread().getName());
            Observable<List<SmokeServer>> obs = mNetworkManager.getSmokeServersObservable();

            Subscription subscription = obs
                    .flatMap(ServersViewModel::saveSmokeObservable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                                emitter.onNext(1);
                                emitter.onCompleted();
                                Timber.d("loadServersThree: DONE");
                            },
                            throwable -> emitter.onError(throwable));
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * In the free version the v2 download is skipped, but it still emits 1 and completes so the
     * zip in loadAllServers is not left waiting.
     */
    private Observable<Integer> loadServersFour() {
        return Observable.create(emitter -> {
            if (!PrefUtils.isFreeVersion(App.getAppContext())) {
                Timber.d("loadServersFour: %s", Thread.currentThread().getName());
                Observable<List<SmokeV2Server>> obs = mNetworkManager.getSmokeV2ServersObservable();

                Subscription subscription = obs
                        .flatMap(ServersViewModel::saveSmokeV2Observable)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                                    emitter.onNext(1);
                                    emitter.onCompleted();
                                    Timber.d("loadServersFour: DONE");
                                },
                                throwable -> emitter.onError(throwable));
            } else {
                emitter.onNext(1);
                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Standalone v2 loader used outside the reload chain. Its result goes only to
     * isSmokeV2ServersLoaded, and its subscription is local, so onDestroy does not cancel it.
     */
    public void loadSmokeV2Servers() {
        if (!PrefUtils.isFreeVersion(App.getAppContext())) {
            // The log tag reads loadServersFour even though this is loadSmokeV2Servers, so search
            // the logs for both names.
            Timber.d("loadServersFour: %s", Thread.currentThread().getName());
            Observable<List<SmokeV2Server>> obs = mNetworkManager.getSmokeV2ServersObservable();

            Subscription subscription = obs
                    .flatMap(ServersViewModel::saveSmokeV2Observable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                                Timber.d("loadSmokeV2Servers: DONE");
                                _isSmokeV2ServersLoaded.postValue(true);
                            },
                            throwable -> _isSmokeV2ServersLoaded.postValue(false));
        } else {
            _isSmokeV2ServersLoaded.postValue(false);
        }
    }

    /**
     * zip waits for one item from each of the four loaders; with values 1, 2, 1, 1 the sum is 5,
     * which no caller reads. An error in any loader fails the whole zip, so the reload ends in
     * errorLoad.
     */
    private Observable<Integer> loadAllServers() {
        return Observable.zip(loadServersOne(), loadServersTwo()
                , loadServersThree(), loadServersFour(), (one, two, three, four) -> one + two + three + four);
    }

    /**
     * Each flatMap step starts once the previous step emits, so the order below is load-bearing:
     * nothing is deleted until the anchor ping succeeds, pinging reads the freshly saved smoke
     * rows, and fromDbObservable runs after selectSmokeObservable so its TCP-only check sees any
     * reset preferences. When dropSmoke is true, transport preferences fall back to smoke
     * defaults. Any error along the chain goes to errorLoad with the throwable's message.
     */
    public void fullReloadServers(boolean dropSmoke) {
        _isLoading.postValue(true);
        _pingProgress.postValue(0);
        // An anchor failure raises an IllegalStateException here, before deleteAllServers runs, so
        // the stored servers stay intact.
        subscription = anchorObservable()
                .flatMap(ignore -> {
                    _pingProgress.postValue(5);
                    return deleteAllServers();
                })
                .flatMap(ignore -> {
                    _pingProgress.postValue(10);
                    return loadAllServers();
                })
                .flatMap(ignore -> {
                    _pingProgress.postValue(30);
                    // The 55 gives the ping stage 55 points of progress starting at 30, so ping
                    // progress 100 shows as 85.
                    return pingResultsObservable(55f, false);
                })
                .flatMap(ignore -> {
                    _pingProgress.postValue(85);
                    return selectSmokeObservable(dropSmoke);
                })
                .flatMap(ignore -> saveLoadedServersToTempVars())
                .flatMap(ignore -> {
                    _pingProgress.postValue(90);
                    return fromDbObservable();
                })
                .flatMap(list -> {
                    _pingProgress.postValue(95);
                    // May rewrite the stored selected server before sorting, so sortObservable
                    // reads the adjusted selection.
                    return validateCurrentServerObservable(list);
                })
                .flatMap(list -> {
                    _pingProgress.postValue(97);
                    return sortObservable(list, isSortByName);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    _pingProgress.postValue(100);
                    showServersList(pair);
                }, throwable -> errorLoad(throwable.getMessage()));
    }

    /**
     * Same chain as fullReloadServers without the anchor ping and with dropSmoke fixed to false,
     * so preferences are never reset. Progress jumps from 0 straight to 10.
     */
    public void fullReloadServersWithLastAnchor() {
        _isLoading.postValue(true);
        _pingProgress.postValue(0);
        subscription = deleteAllServers()
                .flatMap(ignore -> {
                    _pingProgress.postValue(10);
                    return loadAllServers();
                })
                .flatMap(ignore -> {
                    _pingProgress.postValue(30);
                    return pingResultsObservable(55f, false);
                })
                .flatMap(ignore -> {
                    _pingProgress.postValue(85);
                    return selectSmokeObservable(false);
                })
                .flatMap(ignore -> saveLoadedServersToTempVars())
                .flatMap(ignore -> {
                    _pingProgress.postValue(90);
                    return fromDbObservable();
                })
                .flatMap(list -> {
                    _pingProgress.postValue(95);
                    return validateCurrentServerObservable(list);
                })
                .flatMap(list -> {
                    _pingProgress.postValue(97);
                    return sortObservable(list, isSortByName);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    _pingProgress.postValue(100);
                    showServersList(pair);
                }, throwable -> errorLoad(throwable.getMessage()));
    }

    /**
     * Same chain as fullReloadServers except that true is passed to the ping managers as checkSsl.
     */
    public void fullReloadServersWithSslCheck(boolean dropSmoke) {
        _isLoading.postValue(true);
        _pingProgress.postValue(0);
        subscription = anchorObservable()
                .flatMap(ignore -> {
                    _pingProgress.postValue(5);
                    return deleteAllServers();
                })
                .flatMap(ignore -> {
                    _pingProgress.postValue(10);
                    return loadAllServers();
                })
                .flatMap(ignore -> {
                    _pingProgress.postValue(30);
                    return pingResultsObservable(55f, true);
                })
                .flatMap(ignore -> {
                    _pingProgress.postValue(85);
                    return selectSmokeObservable(dropSmoke);
                })
                .flatMap(ignore -> saveLoadedServersToTempVars())
                .flatMap(ignore -> {
                    _pingProgress.postValue(90);
                    return fromDbObservable();
                })
                .flatMap(list -> {
                    _pingProgress.postValue(95);
                    return validateCurrentServerObservable(list);
                })
                .flatMap(list -> {
                    _pingProgress.postValue(97);
                    return sortObservable(list, isSortByName);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    _pingProgress.postValue(100);
                    showServersList(pair);
                }, throwable -> errorLoad(throwable.getMessage()));
    }

    /**
     * Writes the static temp lists back into the database and republishes them. It does not set
     * the loading flag and does not call deleteAllServers; the smoke and v2 saves empty their own
     * tables first, while the plain server lists go through copyToRealmOrUpdate.
     */
    public void fullRevertingServers() {
        // justObservable seeds the chain with a single item so the first save runs inside the io
        // scheduler like the rest.
        subscription = justObservable()
                .flatMap(ignore -> {
                    _pingProgress.postValue(10);
                    return saveServersObservable(tempSimpleServersTCP, true);
                })
                .flatMap(ignore -> {
                    _pingProgress.postValue(20);
                    return saveServersObservable(tempSimpleServersNoneTCP, false);
                })
                .flatMap(ignore -> {
                    _pingProgress.postValue(30);
                    return saveSmokeObservable(tempSmokeServers);
                })
                .flatMap(ignore -> {
                    _pingProgress.postValue(40);
                    return saveSmokeV2Observable(tempSmokeV2Servers);
                })
                .flatMap(ignore -> {
                    _pingProgress.postValue(60);
                    return fromDbObservable();
                })
                .flatMap(list -> {
                    _pingProgress.postValue(95);
                    return validateCurrentServerObservable(list);
                })
                .flatMap(list -> {
                    _pingProgress.postValue(97);
                    return sortObservable(list, isSortByName);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // The temp lists are cleared only on success; after a failure they are kept
                    // for another attempt. A second revert without a reload in between would save
                    // empty lists and wipe the smoke and v2 tables.
                    tempSimpleServersTCP.clear();
                    tempSimpleServersNoneTCP.clear();

                    tempSmokeServers.clear();
                    tempSmokeV2Servers.clear();
                    _pingProgress.postValue(100);
                    showServersList(pair);
                }, throwable -> errorLoad(throwable.getMessage()));
    }

    /**
     * Re-sorts the list already published instead of reading the database; with nothing published
     * it falls back to checkAndDownloadServers(true). sortObservable edits the list in place, and
     * that is the same object held by the servers LiveData. A sort error triggers a full reload
     * with no preference reset.
     */
    private void reSort() {
        List<Server> servers = this.servers.getValue();
        if (servers == null || servers.isEmpty()) {
            checkAndDownloadServers(true);
            return;
        }
        _isLoading.postValue(true);
        subscription = sortObservable(servers, isSortByName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showServersList, throwable -> fullReloadServers(false));
    }

    /**
     * Raises the loading flag, since justLoadAsIs does not.
     */
    private void loadFromDb() {
        _isLoading.postValue(true);
        justLoadAsIs();
    }

    /**
     * Sets ready to false along with the message. The message can be null when the throwable
     * carries none.
     */
    private void errorLoad(String message) {
        _isLoading.postValue(false);
        _isReady.postValue(false);
        _error.postValue(message);
    }

    /**
     * Reads the rows for the current mode and sorts them. Any failure falls back to a full network
     * reload without resetting preferences.
     */
    private void justLoadAsIs() {
        subscription = fromDbObservable()
                .flatMap(v -> sortObservable(v, isSortByName)
                        .subscribeOn(Schedulers.io()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showServersList, throwable -> fullReloadServers(false));
    }

    /**
     * Only the list part of the pair is used; the selected index and name computed by
     * sortObservable are dropped here. An empty list still counts as ready unless setWaitUntilLoad
     * was called.
     */
    private void showServersList(Pair<List<Server>, Pair<Integer, String>> pair) {
        if (pair.first.isEmpty() && waitUntilLoaded) {
            errorLoad("Empty list");
        } else {
            _isLoading.postValue(false);
            _isReady.postValue(true);
            _servers.postValue(pair.first);
        }
    }

    /**
     * Emits 1 and never completes, which is enough for the following flatMap, since flatMap reacts
     * to each item.
     */
    public static Observable<Integer> selectSmokeObservable(boolean dropSmoke) {
        return Observable.create(integerEmitter -> {
            Timber.d("selectSmokeObservable: %s", dropSmoke);
            if (dropSmoke) {
                dropToDefaultSmoke();
            }
            integerEmitter.onNext(1);
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Switches the transport settings back to the plain smoke mode: advanced settings off, hop
     * function set to the full string resource, transport Hybrid, SSH and smoke v2 off, smoke on.
     */
    public static void dropToDefaultSmoke() {
        // This check must come before setUseSSH(false) below. Otherwise the last server address
        // and country code would never be cleared for users leaving SSH mode.
        if (PrefUtils.isUseSSH(App.getAppContext())) {
            PrefUtils.setLastServerAddress(App.getAppContext(), null);
            PrefUtils.setLastServerCountryCode(App.getAppContext(), null);
        }
        PrefUtils.setCustomSettingsUseAdvanced(App.getAppContext(), false);
        PrefUtils.setSettingHopFunction(App.getAppContext(), App.getAppContext().getString(R.string.full));
        PrefUtils.setSettingTransportType(App.getAppContext(), "Hybrid");
        PrefUtils.setUseSSH(App.getAppContext(), false);
        PrefUtils.setUseSmokeV2(App.getAppContext(), false);
        PrefUtils.setUseSmoke(App.getAppContext(), true);
    }

    /**
     * isTCPOnly is true only when smoke, smoke v2, SSH and advanced settings are all off, and then
     * the withTcpUdp true rows are read. For example, with smoke on, isTCPOnly is false and the
     * withTcpUdp false rows are returned. The read runs at subscription time, so it reflects
     * preferences as they are then.
     */
    private Observable<List<Server>> fromDbObservable() {
        return Observable.create(listEmitter -> {
            Timber.d("fromDbObservable: %s", Thread.currentThread().getName());
            boolean isTCPOnly = !PrefUtils.isUseSmoke(App.getAppContext())
                    && !PrefUtils.isUseSmokeV2(App.getAppContext())
                    && !PrefUtils.isUseSSH(App.getAppContext())
                    && !PrefUtils.isCustomSettingsUseAdvanced(App.getAppContext());
            listEmitter.onNext(Utils.executeRealm(realm -> loadServerFromDatabase(realm, isTCPOnly)));
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Single-item seed used to start chains such as fullRevertingServers.
     */
    public static Observable<Integer> justObservable() {
        return Observable.just(1);
    }

    /**
     * Leaves the list unchanged but may move the stored selection away from a private server. With
     * "fastest" selected it passes straight through. Otherwise it strips the TCP or UDP tunnel
     * suffix from the stored name and picks the first server whose name contains the result; for
     * example, a stored "Alpha-UDP-TUN" becomes "Alpha" and matches "Alpha-TCP-TUN". In free or
     * free v2 mode a private match (value 1) is replaced in preferences by the first non-private
     * server.
     */
    public static Observable<List<Server>> validateCurrentServerObservable(List<Server> servers) {
        return Observable.create(listEmitter -> {
            Timber.d("validateCurrentServerObservable: %s", Thread.currentThread().getName());
            String previousSelectedServerName = PrefUtils.getSelectedServer(App.getAppContext());
            Timber.d("validateCurrentServerObservable: Previously selected server == %s", previousSelectedServerName);
            if (PrefUtils.isFastest(App.getAppContext())) {
                listEmitter.onNext(servers);
                return;
            }
            int selectedIndex = 0;
            // A blank stored name means no earlier choice, so index 0 is checked. The suffix is
            // stripped because the tunnel variants of one host share a base name.
            if (!previousSelectedServerName.trim().equals("")) {
                String previousServerName = previousSelectedServerName.replace("-UDP-TUN", "")
                        .replace("-TCP-TUN", "");
                for (Server server : servers) {
                    if (server.getName().contains(previousServerName)) {
                        selectedIndex = servers.indexOf(server);
                        break;
                    }
                }
            }

            // The isEmpty check keeps get(selectedIndex) from running on an empty list; index 0 is
            // used when nothing matched.
            if (!servers.isEmpty() && (PrefUtils.isFreeVersion(App.getAppContext())
                    || PrefUtils.isFreeSmokeV2(App.getAppContext())) && servers.get(selectedIndex).getPrivateValue() == 1) {
                for (Server server : servers) {
                    if (server.getPrivateValue() == 0) {
                        PrefUtils.setSelectedServer(App.getAppContext(), server.getName());
                        break;
                    }
                }
            }
            listEmitter.onNext(servers);
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Mutates the given list in place and emits it. First it copies ping and SSL data from
     * PingedServer rows onto each server, then filters by the active mode, orders, and moves
     * matching servers to the end. Last it works out which index and name to report as selected,
     * without writing preferences. The emitted pair is (list, (selectedIndex, selectedName)).
     */
    public static Observable<Pair<List<Server>, Pair<Integer, String>>> sortObservable(List<Server> list, boolean isSortByName) {
        return Observable.create(listEmitter -> {
            Timber.d("sortObservable: %s, %s", Thread.currentThread().getName(), list.size());
            // PingedServer rows are matched on the name with the tunnel suffix removed, so the TCP
            // and UDP variants of one host get the same ping, SSL result, domain and certificate
            // info.
            RealmResults<PingedServer> pingedServers = Utils.executeRealm(realm -> realm.where(PingedServer.class).findAll());

            for (Server server : list) {
                String serverName = server.getName().replace("-UDP-TUN", "")
                        .replace("-TCP-TUN", "");
                PingedServer pingedServer = null;
                // A failing query is ignored and leaves that server with its existing ping fields.
                try {
                    pingedServer = pingedServers.where().equalTo("name", serverName).findFirst();
                } catch (Exception ignore) {
                }
                if (pingedServer != null) {
                    server.setPing(pingedServer.getPing());
                    server.setSslSuccess(pingedServer.isSslSuccess());
                    server.setDomain(pingedServer.getDomain());
                    server.setSslCertInfo(pingedServer.getSslCertInfo());
                }
            }

            // In smoke mode only servers with a smoke row of exactly the same name, whose NAS
            // version passes checkNasVersion, are kept. If the smoke table is empty or null, no
            // filtering happens and the list stays as it is.
            if (PrefUtils.isUseSmoke(App.getAppContext())) {
                RealmResults<RealmSmokeServer> allSmokeServers = Utils.executeRealm(realm -> realm.where(RealmSmokeServer.class).findAll());
                if (allSmokeServers != null && !allSmokeServers.isEmpty()) {
                    List<Server> supportedSmokeServerList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Server server = list.get(i);
                        RealmSmokeServer smokeServer = allSmokeServers.where().equalTo("name", server.getName()).findFirst();
                        if (smokeServer != null && smokeServer.getNasVersion() != null && checkNasVersion(smokeServer.getNasVersion())) {
                            supportedSmokeServerList.add(server);
                        } else {
                            Timber.d("sortObservable: NOT SUPPORT %s", smokeServer);
                        }
                    }
                    list.clear();
                    list.addAll(supportedSmokeServerList);
                }
            } else if (PrefUtils.isUseSmokeV2(App.getAppContext())) {
                // In v2 mode the only test is whether a v2 row exists with the exact server name;
                // the NAS version is not checked.
                RealmResults<RealmSmokeV2Server> allSmokeV2Servers = Utils.executeRealm(realm -> realm.where(RealmSmokeV2Server.class).findAll());
                if (allSmokeV2Servers != null && !allSmokeV2Servers.isEmpty()) {
                    List<Server> supportedSmokeV2ServerList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Server server = list.get(i);
                        RealmSmokeV2Server smokeV2Server = allSmokeV2Servers.where().equalTo("name", server.getName()).findFirst();
                        if (smokeV2Server != null) {
                            supportedSmokeV2ServerList.add(server);
                        } else {
                            Timber.d("sortObservable: NOT SUPPORT null");
                        }
                    }
                    list.clear();
                    list.addAll(supportedSmokeV2ServerList);
                }
            }

            // Sorting by name wins over everything. Otherwise smoke or SSH mode orders by ping,
            // lowest first, and any other mode groups the tunnel variants through sort. The work
            // is done on a copy and then written back into the same list object.
            if (isSortByName) {
                List<Server> sortedServers = new ArrayList<>(list);
                Collections.sort(sortedServers, (one, two) -> one.getName().compareTo(two.getName()));

                list.clear();
                list.addAll(sortedServers);
            } else if (PrefUtils.isUseSmoke(App.getAppContext()) || PrefUtils.isUseSSH(App.getAppContext())) {
                List<Server> sortedServers = new ArrayList<>(list);
                Collections.sort(sortedServers, (first, second) -> first.getPing() - second.getPing());

                list.clear();
                list.addAll(sortedServers);
            } else {
                // sort returns a new list, so clearing it after the copy leaves the contents of
                // list untouched.
                List<Server> sortedServers = sort(list);
                list.clear();
                list.addAll(sortedServers);
                sortedServers.clear();
            }

            // Saudi Arabia servers always go to the end of the list
            List<Server> tempSaudiServers = new ArrayList<>();
            // Matching servers are collected in their current order, so they keep their relative
            // order after being appended to the end.
            for (int i = 0; i < list.size(); i++) {
                Server server = list.get(i);
                if (server.getName().contains(SAUDI_ARABIA_SERVER)) {
                    tempSaudiServers.add(server);
                }
            }
            list.removeAll(tempSaudiServers);
            list.addAll(tempSaudiServers);

            String previousSelectedServerName = PrefUtils.getSelectedServer(App.getAppContext());
            Timber.d("sortObservable: Previously selected server == %s", previousSelectedServerName);
            int selectedIndex = 0;
            // Same matching as validateCurrentServerObservable, but here the result only goes into
            // the emitted pair. If no server contains the stored name, index 0 is reported along
            // with the stored name unchanged.
            if (!previousSelectedServerName.trim().equals("")) {
                String previousServerName = previousSelectedServerName.replace("-UDP-TUN", "")
                        .replace("-TCP-TUN", "");
                for (Server server : list) {
                    if (server.getName().contains(previousServerName)) {
                        selectedIndex = list.indexOf(server);
                        break;
                    }
                }
            }

            // The size check covers an empty list, where index 0 does not exist. In free or free
            // v2 mode a private selection is swapped for the first non-private server's index and
            // name; if every server is private, the private one stays.
            if (selectedIndex != -1 && selectedIndex < list.size() && (PrefUtils.isFreeVersion(App.getAppContext())
                    || PrefUtils.isFreeSmokeV2(App.getAppContext())) && list.get(selectedIndex).getPrivateValue() == 1) {
                for (Server server : list) {
                    if (server.getPrivateValue() == 0) {
                        previousSelectedServerName = server.getName();
                        selectedIndex = list.indexOf(server);
                        break;
                    }
                }
            }
            // The list object emitted is the same one the caller passed in, now filtered and
            // reordered.
            listEmitter.onNext(new Pair<>(list, new Pair<>(selectedIndex, previousSelectedServerName)));
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * On the first home run nothing is snapshotted or deleted. Otherwise all four tables are
     * copied into the static temp lists before the wipe so a revert can restore them. Realm's
     * deleteAll then removes every object type in this Realm, including DefaultServer and
     * PingedServer rows, so old ping results do not survive a reload.
     */
    public static Observable<Integer> deleteAllServers() {
        return Observable.create(integerEmitter -> {
            Timber.d("deleteAllServers: %s", Thread.currentThread().getName());
            if (!PrefUtils.isHomeFirstRun(App.getAppContext())) {
                tempSimpleServersTCP = Utils.executeRealm(realm -> loadServerFromDatabase(realm, true));
                tempSimpleServersNoneTCP = Utils.executeRealm(realm -> loadServerFromDatabase(realm, false));
                tempSmokeServers = Utils.executeRealm(ServersViewModel::loadSmokeServerFromDatabase);
                tempSmokeV2Servers = Utils.executeRealm(ServersViewModel::loadSmokeV2ServerFromDatabase);
                Utils.executeSyncRealm(realm -> {
                    deleteAllNonSmokeServers(realm);
                    deleteAllSmokeServers(realm);
                    deleteAllSmokeV2Servers(realm);
                    realm.deleteAll();
                    return null;
                });
            }
            integerEmitter.onNext(1);
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Takes the snapshot after a fresh download, replacing the one deleteAllServers took before
     * the wipe.
     */
    public static Observable<Integer> saveLoadedServersToTempVars() {
        return Observable.create(integerEmitter -> {
            Timber.d("saveLoadedServersToTempVars: %s", Thread.currentThread().getName());
            tempSimpleServersTCP = Utils.executeRealm(realm -> loadServerFromDatabase(realm, true));
            tempSimpleServersNoneTCP = Utils.executeRealm(realm -> loadServerFromDatabase(realm, false));

            tempSmokeServers = Utils.executeRealm(ServersViewModel::loadSmokeServerFromDatabase);
            tempSmokeV2Servers = Utils.executeRealm(ServersViewModel::loadSmokeV2ServerFromDatabase);
            integerEmitter.onNext(1);
        }, Emitter.BackpressureMode.BUFFER);

    }

    /**
     * Runs all four steps in one executeSyncRealm call. The same smoke list fills both the
     * DefaultServer and RealmSmokeServer tables, and each is emptied first so servers missing from
     * the new list disappear. saveDefaultServersToRealm catches its own exceptions, so a failure
     * there does not stop the smoke rows from being saved.
     */
    public static Observable<Integer> saveSmokeObservable(List<SmokeServer> smokeServers) {
        return Observable.create(integerEmitter -> {
            Timber.d("saveSmokeServers: %s, %s", Thread.currentThread().getName(),  smokeServers.size());
            Utils.executeSyncRealm(realm -> {
                deleteAllDefaultServers(realm);
                deleteAllSmokeServers(realm);
                saveDefaultServersToRealm(smokeServers, realm);
                saveSmokeServersToRealm(smokeServers, realm);
                return null;
            });
            integerEmitter.onNext(1);
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Replaces the whole v2 table with the given list; an empty list just empties it.
     */
    public static Observable<Integer> saveSmokeV2Observable(List<SmokeV2Server> smokeV2Servers) {
        return Observable.create(integerEmitter -> {
            Timber.d("saveSmokeServers: %s, %s", Thread.currentThread().getName(),  smokeV2Servers.size());
            Utils.executeSyncRealm(realm -> {
                deleteAllSmokeV2Servers(realm);
                saveSmokeV2ServersToRealm(smokeV2Servers, realm);
                return null;
            });
            integerEmitter.onNext(1);
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Converts each Server to a RealmServer, marks it with isWithTcpUdp so the TCP and non-TCP
     * lists can be told apart later, and stores privateValue 1 as openvpnPrivate true. All rows
     * are written in one copyToRealmOrUpdate call, which Realm matches against existing rows by
     * primary key.
     */
    public static Observable<Integer> saveServersObservable(List<Server> servers, boolean isWithTcpUdp) {
        return Observable.create(integerEmitter -> {
            Timber.d("saveServersObservable: %s, %s", isWithTcpUdp, servers);
            List<RealmServer> realmServersList = new ArrayList<>();
            RealmServer realmServer;
            for (Server server : servers) {
                realmServer = new RealmServer();
                realmServer.setStatus(server.getStatus());
                realmServer.setError(server.getError());
                realmServer.setUserName(server.getUsername());
                realmServer.setDriver(server.getDriver());
                realmServer.setSshUserKey(server.getSshUserKey());
                realmServer.setName(server.getName());
                realmServer.setCaCertificate(server.getCaCertificate());
                realmServer.setSshPort(server.getSshPort());
                realmServer.setProtocol(server.getProtocol());
                realmServer.setRemainingTime(server.getRemainingTime());
                realmServer.setSshUsername(server.getSshUsername());
                realmServer.setVpnPassword(server.getVpnPassword());
                realmServer.setOutIP(server.getOutIP());
                realmServer.setAddress(server.getAddress());
                realmServer.setPort(server.getPort());
                realmServer.setCountryCode(server.getCountryCode());
                realmServer.setWithTcpUdp(isWithTcpUdp);
                realmServer.setOpenvpnPrivate(server.getPrivateValue() == 1);
                realmServersList.add(realmServer);
            }

            Utils.executeSyncRealm(realm -> {
                realm.copyToRealmOrUpdate(realmServersList);
                return null;
            });

            Timber.d("saveServersIntoDatabase: %s", Thread.currentThread().getName());
            integerEmitter.onNext(1);
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Pings the v2 servers when v2 mode is on, otherwise the smoke servers, reading them from the
     * database first. An empty table emits 1 at once without pinging. Otherwise the manager's
     * onFinish emits 1, and unsubscribing the chain calls stopPing through the registered
     * cancellation.
     */
    private Observable<Integer> pingResultsObservable(float percent, boolean checkSsl) {
        return Observable.create(integerEmitter -> {
            if (PrefUtils.isUseSmokeV2(App.getAppContext())) {
                List<SmokeV2Server> smokeServers = Utils.executeRealm(ServersViewModel::loadSmokeV2ServerFromDatabase);
                if (smokeServers != null && smokeServers.isEmpty()) {
                    integerEmitter.onNext(1);
                } else {
                    Timber.d("pingResultsObservable: %s", smokeServers.size());
                    pingSmokeV2Manager = new SmokeV2PingManager(smokeServers);
                    SmokeV2PingManager.PingCallback callback = new SmokeV2PingManager.PingCallback() {
                        @Override
                        public void onFinish() {
                            integerEmitter.onNext(1);
                        }

                        @Override
                        public void onProgressUpdate(int progress) {
                            // Maps manager progress onto the overall bar: with percent 55,
                            // progress 50 gives (int)(0.5 × 55) + 30 = 27 + 30 = 57, and progress
                            // 100 gives 85.
                            _pingProgress.postValue((int) ((progress / 100f) * percent) + 30);
                        }
                    };
                    pingSmokeV2Manager.pingAndSaveFastestServer(callback, checkSsl);
                    // Registered after the ping starts, so an unsubscribe arriving before this
                    // line does not reach stopPing.
                    integerEmitter.setCancellation(() -> pingSmokeV2Manager.stopPing());
                }
            } else {
                List<SmokeServer> smokeServers = Utils.executeRealm(ServersViewModel::loadSmokeServerFromDatabase);
                if (smokeServers != null && smokeServers.isEmpty()) {
                    integerEmitter.onNext(1);

                } else {
                    Timber.d("pingResultsObservable: %s", smokeServers.size());
                    pingManager = new SmokePingManager(smokeServers);
                    SmokePingManager.PingCallback callback = new SmokePingManager.PingCallback() {
                        @Override
                        public void onFinish() {
                            integerEmitter.onNext(1);
                        }

                        @Override
                        public void onProgressUpdate(int progress) {
                            // Same mapping as the v2 branch: 0 shows 30 and 100 shows 30 plus
                            // percent.
                            _pingProgress.postValue((int) ((progress / 100f) * percent) + 30);
                        }
                    };
                    pingManager.pingAndSaveFastestServer(callback, checkSsl);
                    integerEmitter.setCancellation(() -> pingManager.stopPing());
                }
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Adapts AnchorPingManager's callback to an observable. Success with a non-null anchor emits
     * 1; anything else errors with "Anchor ping error", which fullReloadServers and
     * fullReloadServersWithSslCheck pass to errorLoad.
     */
    private Observable<Integer> anchorObservable() {
        // This log runs when the observable is built, on the caller's thread, not when it is
        // subscribed on the io scheduler.
        Timber.d("anchorObservable: %s", Thread.currentThread().getName());
        return Observable.create(emitter -> {
            AnchorPingManager.PingCallback callback = (success, anchor, pingResults) -> {
                if (success && anchor != null) {
                    emitter.onNext(1);
                } else {
                    emitter.onError(new IllegalStateException("Anchor ping error"));
                }
            };
            new AnchorPingManager(App.getAppContext(), callback);
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Maps each smoke server field for field into a DefaultServer. Because the single
     * copyToRealmOrUpdate comes last, an exception during mapping means none of the list is
     * copied; the exception is printed and swallowed.
     */
    private static void saveDefaultServersToRealm(List<SmokeServer> smokeServers, Realm realm) {
        try {
            DefaultServer realmServer;
            List<DefaultServer> realmServersList = new ArrayList<>();
            for (SmokeServer server : smokeServers) {
                realmServer = new DefaultServer();
                realmServer.setCountryCode(server.getCountryCode());
                realmServer.setSshUserKey(server.getSshUserKey());
                realmServer.setName(server.getName());
                realmServer.setSshUsername(server.getSshUsername());
                realmServer.setDomain(server.getDomain());
                realmServer.setCa(server.getCa());
                realmServer.setIpsecHidden(server.isIpsec_hidden());
                realmServer.setOpenvpnPrivate(server.isOpenvpn_private());
                realmServer.setMainIp(server.getMain_ip());
                realmServer.setOpenvpnHidden(server.isOpenvpn_hidden());
                realmServer.setNasVersion(server.getNasVersion());
                // Each listen IP string is wrapped in a ListenIp object, since the RealmList holds
                // model objects rather than plain strings.
                RealmList<ListenIp> listenIps = new RealmList<>();
                for (String listenIpStr : server.getListenIpPool()) {
                    ListenIp listenIp = new ListenIp();
                    listenIp.setListenIp(listenIpStr);
                    listenIps.add(listenIp);
                }
                realmServer.setListenIpPool(listenIps);
                realmServer.setIpsecSharedSecret(server.getIpsec_shared_secret());
                realmServersList.add(realmServer);
            }
            realm.copyToRealmOrUpdate(realmServersList);
            Timber.d("saveDefaultServersToRealm: %s", smokeServers.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run inside a Realm write transaction, as Realm requires for deletions; the callers run
     * it within executeSyncRealm.
     */
    private static void deleteAllSmokeServers(Realm realm) {
        Timber.d("deleteAllSmokeServers: ");
        realm.where(RealmSmokeServer.class).findAll().deleteAllFromRealm();
    }

    private static void deleteAllSmokeV2Servers(Realm realm) {
        // The log tag repeats deleteAllSmokeServers even though this clears the v2 table.
        Timber.d("deleteAllSmokeServers: ");
        realm.where(RealmSmokeV2Server.class).findAll().deleteAllFromRealm();

    }

    /**
     * Removes both the TCP and the non-TCP plain server rows, since both live in the RealmServer
     * table.
     */
    private static void deleteAllNonSmokeServers(Realm realm) {
        Timber.d("deleteAllNonSmokeServers: ");
        realm.where(RealmServer.class).findAll().deleteAllFromRealm();
    }

    /**
     * Same field mapping as saveDefaultServersToRealm but into RealmSmokeServer, and without a
     * catch, so any exception here fails the surrounding save.
     */
    private static void saveSmokeServersToRealm(List<SmokeServer> smokeServers, Realm realm) {
        RealmSmokeServer realmServer;
        List<RealmSmokeServer> realmServersList = new ArrayList<>();
        Timber.d("saveSmokeServersToRealm: %s", smokeServers);
        for (SmokeServer server : smokeServers) {
            realmServer = new RealmSmokeServer();
            realmServer.setCountryCode(server.getCountryCode());
            realmServer.setSshUserKey(server.getSshUserKey());
            realmServer.setName(server.getName());
            realmServer.setSshUsername(server.getSshUsername());
            realmServer.setDomain(server.getDomain());
            realmServer.setCa(server.getCa());
            realmServer.setIpsecHidden(server.isIpsec_hidden());
            realmServer.setOpenvpnPrivate(server.isOpenvpn_private());
            realmServer.setMainIp(server.getMain_ip());
            realmServer.setOpenvpnHidden(server.isOpenvpn_hidden());
            realmServer.setNasVersion(server.getNasVersion());
            RealmList<ListenIp> listenIps = new RealmList<>();
            for (String listenIpStr : server.getListenIpPool()) {
                ListenIp listenIp = new ListenIp();
                listenIp.setListenIp(listenIpStr);
                listenIps.add(listenIp);
            }
            realmServer.setListenIpPool(listenIps);
            realmServer.setIpsecSharedSecret(server.getIpsec_shared_secret());

            // The country-code comparison only adds a debug log of that one server.
            if (server.getCountryCode().equals("TW")) {
                Timber.d("saveSmokeServersToRealm: %s", server);
            }
            realmServersList.add(realmServer);
        }
        realm.copyToRealmOrUpdate(realmServersList);
        Timber.d("saveSmokeServersToRealm: %s", smokeServers.size());
    }

    /**
     * Besides the listen IPs, each v2 server's port strings become RealmPort objects, and its
     * first and last range values go into one RealmPortsRange.
     */
    private static void saveSmokeV2ServersToRealm(List<SmokeV2Server> smokeServers, Realm realm) {
        RealmSmokeV2Server realmServer;
        List<RealmSmokeV2Server> realmServersList = new ArrayList<>();
        Timber.d("saveSmokeServersToRealm: %s", smokeServers);
        for (SmokeV2Server server : smokeServers) {
            realmServer = new RealmSmokeV2Server();
            realmServer.setPublicKey(server.getPublicKey());
            realmServer.setDomain(server.getDomain());
            realmServer.setName(server.getName());
            RealmList<ListenIp> listenIps = new RealmList<>();
            for (String listenIpStr : server.getListenIpPool()) {
                ListenIp listenIp = new ListenIp();
                listenIp.setListenIp(listenIpStr);
                listenIps.add(listenIp);
            }
            realmServer.setListenIpPool(listenIps);
            realmServer.setNasId(server.getNasId());
            realmServer.setCountryCode(server.getCountryCode());
            RealmList<RealmPort> realmPorts = new RealmList<>();
            for (String portStr : server.getPorts()) {
                RealmPort port = new RealmPort();
                port.setPort(portStr);
                realmPorts.add(port);
            }
            realmServer.setPorts(realmPorts);
            RealmPortsRange portsRange = new RealmPortsRange();
            portsRange.setFirst(server.getPortsRangeFirst());
            portsRange.setLast(server.getPortsRangeLast());
            realmServer.setPortsRange(portsRange);
            realmServersList.add(realmServer);
        }
        realm.copyToRealmOrUpdate(realmServersList);
        Timber.d("saveSmokeServersToRealm: %s", smokeServers.size());
    }

    private static void deleteAllDefaultServers(Realm realm) {
        realm.where(DefaultServer.class).findAll().deleteAllFromRealm();
    }

    /**
     * Reads the second and third dot-separated numbers, so "1.7.4" gives X=7 and Y=4 and passes,
     * "1.8.0" passes through X >= 8, and "1.7.3" and "1.6.9" fail. A version with fewer than three
     * parts or a non-numeric part throws, and that exception ends sortObservable with an error.
     */
    private static boolean checkNasVersion(String nasVersion) {
        String[] nasNumbers = nasVersion.split("\\.");
        int X = Integer.parseInt(nasNumbers[1]);
        int Y = Integer.parseInt(nasNumbers[2]);
        return (X >= 7 && Y >= 4 || X >= 8);
    }

    /**
     * Reads only the rows whose withTcpUdp flag matches and maps each back to a Server, turning
     * openvpnPrivate into privateValue 1 or 0. Duplicates, as judged by Server.equals, are kept
     * once in first-seen order.
     */
    public static List<Server> loadServerFromDatabase(Realm realm, boolean isWithTcpUdp) {
        List<Server> servers = new ArrayList<>();
        Server server;
        RealmResults<RealmServer> realmServers = realm.where(RealmServer.class)
                .equalTo("withTcpUdp", isWithTcpUdp).findAll();
        Timber.d("loadServerFromDatabase: %s, %s", isWithTcpUdp, realmServers);
        for (RealmServer realmServer : realmServers) {
            server = new Server();
            server.setStatus(realmServer.getStatus());
            server.setError(realmServer.getError());
            server.setUsername(realmServer.getUserName());
            server.setDriver(realmServer.getDriver());
            server.setSshUserKey(realmServer.getSshUserKey());
            server.setName(realmServer.getName());
            server.setCaCertificate(realmServer.getCaCertificate());
            server.setSshPort(realmServer.getSshPort());
            server.setProtocol(realmServer.getProtocol());
            server.setRemainingTime(realmServer.getRemainingTime());
            server.setSshUsername(realmServer.getSshUsername());
            server.setVpnPassword(realmServer.getVpnPassword());
            server.setOutIP(realmServer.getOutIP());
            server.setAddress(realmServer.getAddress());
            server.setPort(realmServer.getPort());
            server.setCountryCode(realmServer.getCountryCode());
            server.setPrivateValue(realmServer.isOpenvpnPrivate() ? 1 : 0);
            if (!servers.contains(server)) {
                servers.add(server);
            }
        }
        return servers;
    }

    /**
     * Inverse of saveSmokeServersToRealm: unwraps the ListenIp objects back into strings and drops
     * duplicates by SmokeServer.equals.
     */
    public static List<SmokeServer> loadSmokeServerFromDatabase(Realm realm) {
        List<SmokeServer> servers = new ArrayList<>();
        SmokeServer smokeServer;
        RealmResults<RealmSmokeServer> realmSmokeServers = realm.where(RealmSmokeServer.class)
                .findAll();
        Timber.d("loadSmokeServerFromDatabase: %s", realmSmokeServers);
        for (RealmSmokeServer realmSmokeServer : realmSmokeServers) {
            smokeServer = new SmokeServer();
            smokeServer.setCountryCode(realmSmokeServer.getCountryCode());
            smokeServer.setSshUserKey(realmSmokeServer.getSshUserKey());
            smokeServer.setName(realmSmokeServer.getName());
            smokeServer.setSshUsername(realmSmokeServer.getSshUsername());
            smokeServer.setDomain(realmSmokeServer.getDomain());
            smokeServer.setCa(realmSmokeServer.getCa());
            smokeServer.setIpsec_hidden(realmSmokeServer.isIpsecHidden());
            smokeServer.setOpenvpn_private(realmSmokeServer.isOpenvpnPrivate());
            smokeServer.setMain_ip(realmSmokeServer.getMainIp());
            smokeServer.setOpenvpn_hidden(realmSmokeServer.isOpenvpnHidden());
            smokeServer.setNasVersion(realmSmokeServer.getNasVersion());
            List<String> listenIps = new ArrayList<>();
            for (ListenIp listenIp : realmSmokeServer.getListenIpPool()) {
                listenIps.add(listenIp.getListenIp());
            }
            smokeServer.setListenIpPool(listenIps);
            smokeServer.setIpsec_shared_secret(realmSmokeServer.getIpsecSharedSecret());
            if (!servers.contains(smokeServer)) {
                servers.add(smokeServer);
            }
        }
        return servers;
    }

    /**
     * Inverse of saveSmokeV2ServersToRealm. It reads getPortsRange() for every row, so each stored
     * v2 row is expected to have a range, which saveSmokeV2ServersToRealm always sets.
     */
    public static List<SmokeV2Server> loadSmokeV2ServerFromDatabase(Realm realm) {
        List<SmokeV2Server> servers = new ArrayList<>();
        SmokeV2Server smokeServer;
        RealmResults<RealmSmokeV2Server> realmSmokeServers = realm.where(RealmSmokeV2Server.class)
                .findAll();
        Timber.d("loadSmokeV2ServerFromDatabase: %s", realmSmokeServers);
        for (RealmSmokeV2Server realmSmokeServer : realmSmokeServers) {
            smokeServer = new SmokeV2Server();
            smokeServer.setPublicKey(realmSmokeServer.getPublicKey());
            smokeServer.setDomain(realmSmokeServer.getDomain());
            smokeServer.setName(realmSmokeServer.getName());
            List<String> listenIps = new ArrayList<>();
            for (ListenIp listenIp : realmSmokeServer.getListenIpPool()) {
                listenIps.add(listenIp.getListenIp());
            }
            smokeServer.setListenIpPool(listenIps);
            smokeServer.setNasId(realmSmokeServer.getNasId());
            smokeServer.setCountryCode(realmSmokeServer.getCountryCode());
            List<String> ports = new ArrayList<>();
            for (RealmPort listenIp : realmSmokeServer.getPorts()) {
                ports.add(listenIp.getPort());
            }
            smokeServer.setPorts(ports);
            SmokeV2ServerPortsRange realmPortsRange = new SmokeV2ServerPortsRange();
            realmPortsRange.setFirst(realmSmokeServer.getPortsRange().getFirst());
            realmPortsRange.setLast(realmSmokeServer.getPortsRange().getLast());
            smokeServer.setPortsRange(realmPortsRange);
            if (!servers.contains(smokeServer)) {
                servers.add(smokeServer);
            }
        }
        return servers;
    }

    /**
     * Groups tunnel variants under their base name, orders the groups by the ping of the first
     * server seen for each base name, and orders each group by name. For example, Alpha-TCP-TUN
     * (ping 80), Alpha-UDP-TUN (ping 90) and Beta (ping 20) come out as Beta, Alpha-TCP-TUN,
     * Alpha-UDP-TUN. Any name containing TUN but not TCP has "-UDP-TUN" stripped.
     */
    private static List<Server> sort(List<Server> source) {
        Map<String, Server> friends = new HashMap<>();
        Map<Server, List<Server>> guests = new HashMap<>();

        // Group TCP/UDP tunnel variants under their base server name
        for (Server server : source) {
            String serverName = server.getName();
            if (serverName.contains("TUN")) {
                if (serverName.contains("TCP")) {
                    addToMap(serverName.replace("-TCP-TUN", ""), server, friends, guests);
                } else {
                    addToMap(serverName.replace("-UDP-TUN", ""), server, friends, guests);
                }
            } else {
                addToMap(serverName, server, friends, guests);
            }
        }

        // friends maps each base name to its first-seen server, which also keys guests, so that
        // server's ping alone decides the group's position.
        List<Server> tempList = new ArrayList<>(friends.values());
        Collections.sort(tempList, (o1, o2) -> o1.getPing() - o2.getPing());
        List<Server> scattered = new ArrayList<>();
        for (Server server : tempList) {
            if (!guests.containsKey(server)) {
                continue;
            }
            List<Server> group = guests.get(server);
            if (group != null) {
                Collections.sort(group, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                scattered.addAll(group);
            }
        }
        return scattered;
    }

    /**
     * The first server seen for a name becomes that name's representative. Each call copies the
     * existing group into a new list, appends the server and puts the list back under the
     * representative, so groups keep insertion order until sort orders them by name.
     */
    private static void addToMap(String string, Server server, Map<String, Server> friends, Map<Server, List<Server>> guests) {
        Server protoServer;
        if (!friends.containsKey(string)) {
            friends.put(string, server);
            protoServer = server;
        } else {
            protoServer = friends.get(string);
        }

        List<Server> temp = new ArrayList<>();
        if (guests.containsKey(protoServer)) {
            temp.clear();
            List<Server> listFromMap = guests.get(protoServer);
            if (listFromMap != null) {
                temp.addAll(listFromMap);
            }
        }
        temp.add(server);

        if (protoServer != null) {
            guests.put(protoServer, temp);
        }
    }

    /**
     * Re-sorts the current list right away through reSort, which downloads again if nothing is
     * published yet.
     */
    public void setSortByName(boolean sortByName) {
        isSortByName = sortByName;
        reSort();
    }

    /**
     * There is no way to reset this; once called, empty results stay errors for the life of this
     * ViewModel.
     */
    public void setWaitUntilLoad() {
        waitUntilLoaded = true;
    }

}
