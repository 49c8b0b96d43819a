/*
 * Drives a VPN connection screen: it fills a server spinner, starts and stops connections through
 * the injected NetworkManager, and redraws status, buttons and IP labels from bus events and
 * broadcasts. Server lists come from the Realm cache when it has rows for the current tunnel mode.
 * Otherwise they come from a chain of three network requests (OpenVPN servers, then SSH/Smoke
 * servers, then Smoke metadata), whose results are cached and kept in three in-memory lists. The
 * SSH and Smoke check boxes are mutually exclusive, and their preferences pick which list
 * refreshServersList shows. Most state crosses calls through PrefUtils: the selected server, the
 * connected flag and the reconnect flag, which also drive the reconnect alarm and the rate and
 * share dialogs.
 */
package com.jaltatec.wasel.ui.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.R;
import com.jaltatec.wasel.adapters.AvailableServersAdapterWithFlags;
import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.de.blinkt.openvpn.VpnProfile;
import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.ScanManager;
import com.jaltatec.wasel.managers.ScannerUI;
import com.jaltatec.wasel.pojo.ScanLog;
import com.jaltatec.wasel.pojo.Server;
import com.jaltatec.wasel.pojo.SmokeServer;
import com.jaltatec.wasel.pojo.events.ConnectionEvent;
import com.jaltatec.wasel.pojo.events.DismissAnimationForObtainingServers;
import com.jaltatec.wasel.pojo.events.FlushEvent;
import com.jaltatec.wasel.pojo.events.RequestRightsEvent;
import com.jaltatec.wasel.pojo.events.ShowToastEvent;
import com.jaltatec.wasel.pojo.events.UpdateTimerEvent;
import com.jaltatec.wasel.pojo.events.UpdateViewEvent;
import com.jaltatec.wasel.realm.ListenIp;
import com.jaltatec.wasel.realm.RealmServer;
import com.jaltatec.wasel.realm.RealmSmokeServer;
import com.jaltatec.wasel.receivers.UpdateTimerReceiver;
import com.jaltatec.wasel.ui.activities.AbsBaseActivity;
import com.jaltatec.wasel.ui.activities.CustomConnectionsActivity;
import com.jaltatec.wasel.ui.activities.MainActivity;
import com.jaltatec.wasel.utils.AlarmHelper;
import com.jaltatec.wasel.utils.ApplicationManager;
import com.jaltatec.wasel.utils.CommonUtils;
import com.jaltatec.wasel.utils.DialogUtils;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
 * Registered on the Otto bus between onStart and onStop, and on NetworkManager scan events between
 * onResume and onPause, but only when not connected. onCreateView must run init before any view or
 * manager is touched.
 */
@SuppressLint("DefaultLocale")
public class ConnectionFragment extends Fragment implements View.OnClickListener,
        ScanManager.IConnectionObserver, AdapterView.OnItemSelectedListener {

    /**
     * Request code for the store page; onActivityResult clears the rate-dialog-shown flag when
     * this code comes back.
     */
    public static final int REQUEST_PLAY_STORE_ACTIVITY_END = 127;

    private static final String TAG = ConnectionFragment.class.getSimpleName();

    public static final String ACTION_SERVICE_RESPONSE = Settings.getActionServiceResponse();
    public static final String ACTION_STOP_SERVICE = Settings.getActionStopService();
    public static final String EXTRA_CONNECTION_STATUS = Settings.getExtraConnectionStatus();

    /**
     * Request code for the VpnService consent screen launched by onRequestRights. onActivityResult
     * turns RESULT_OK into onRightsConfirmed and RESULT_CANCELED into a disconnect.
     */
    public static final int START_VPN_PROFILE = 70;
    public static final String EXTRA_SERVICES_MESSAGE = "detailstatus";
    public static final String EXTRA_DISCONNECT_STATUS = "service_disconnected";

    private static final String STATUS_CONNECTED = "Connected";  // Untranslated status text

    private static final int DIALOG_BUTTON_OK = AlertDialog.BUTTON_POSITIVE;
    private static final int DIALOG_BUTTON_CANCEL = AlertDialog.BUTTON_NEGATIVE;

    /**
     * Read once when the class loads; when false, setupViews creates no spinner adapter.
     */
    public static final boolean SERVER_LIST_WITH_FLAGS = Settings.isServerListWithFlags();
    public static final boolean NEED_RATE_APP = Settings.isNeedRateApp();
    public static final boolean CUSTOM_SETTINGS_VISIBLE = Settings.isCustomConnectionSettings();

    private View btnConnect, btnDisconnect, btnAbort;
    private ProgressBar progressBarForButton;
    private TextView  mStatus, timerTextView, mAccStatus, mLocalIP, mInternetIP, mConnectedType;
    private UpdateTimerReceiver mUpdateTimeReceiver;
    private ImageButton mRefreshBtn;
    private Spinner mSpinner;
    private Animation mRefreshAnimation;
    private AvailableServersAdapterWithFlags mAvailableServersAdapterWithFlags;
    private CheckBox cbUseSSH;
    private CheckBox cbUseSmoke;
    private ImageView imgSettings;
    /**
     * Request code for CustomConnectionsActivity; a RESULT_OK return reloads the server list.
     */
    private static final int SETTINGS_ACTIVITY_RESULT_CODE = 12345;
    private ProgressDialog mDialogEstablishConnection, mDialogGetServers, mDialogFlush;
    /**
     * Servers from the first request, saved with withTcpUdp true, and shown when SSH, Smoke and
     * advanced settings are all off.
     */
    private ArrayList<Server> serversWithTcpUdp = new ArrayList<>();
    /**
     * Servers from the second request, saved with withTcpUdp false. They are shown in SSH or
     * advanced mode and are the source the Smoke list is filtered from.
     */
    private ArrayList<Server> serversForSshAndSmoke = new ArrayList<>();
    /**
     * Subset of serversForSshAndSmoke whose Smoke record passes checkNasVersion; serversCallback
     * rebuilds it.
     */
    private ArrayList<Server> serversForSmoke = new ArrayList<>();
    /**
     * Instance field, so a view recreated for the same fragment instance skips the delayed initial
     * load.
     */
    private boolean isFirstRun = true;

    /**
     * Last values seen by the check-box listeners. checkForSshAndSmokeArentSwitched reads these
     * rather than the preferences, so the OpenVPN list is restored only after both boxes have last
     * reported unchecked; both start as false.
     */
    private boolean lastSshCheckState, lastSmokeCheckState;

    @Inject
    Bus mBus;
    @Inject
    NetworkManager mNetworkManager;
    @Inject
    ScannerUI mScannerUI;

    /**
     * Listens for the "action_connection_started" broadcast between onStart and onStop, and closes
     * the scan UI when the fragment is not resumed.
     */
    private BroadcastReceiver mConnectionStartedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isResumed()) {
                mScannerUI.dismissScanUI();
            }
        }
    };

    /**
     * Second step of the fetch chain: each batch is added to serversForSshAndSmoke and cached with
     * withTcpUdp false. Completion stops the refresh animation and starts the Smoke metadata
     * request handled by serversCallback. An error ends the chain here, so no Smoke metadata is
     * fetched.
     */
    private Observer<List<Server>> subscriberForObtainingServersForSshAndSmoke = new Observer<List<Server>>() {
        @Override public void onCompleted() {
            closeGetServersDialog();
            dismissObtainServersAnimation(new DismissAnimationForObtainingServers());
            mNetworkManager.getSmokeServers(serversCallback);
        }

        @Override public void onError(Throwable e) {
            closeGetServersDialog();
            dismissObtainServersAnimation(new DismissAnimationForObtainingServers());
        }

        @Override public void onNext(List<Server> servers) {
            serversForSshAndSmoke.addAll(servers);
            saveServersIntoDatabase(servers, false);
        }
    };

    /**
     * First step of the fetch chain that loadServers starts: each batch is added to
     * serversWithTcpUdp and cached with withTcpUdp true. The second request is issued only on
     * completion, so an error here leaves the other two lists empty.
     */
    private Observer<List<Server>> subscriberForObtainingServersForOpenVpn = new Observer<List<Server>>() {
        @Override public void onCompleted() {
            mNetworkManager.getServers(subscriberForObtainingServersForSshAndSmoke, false);
        }

        @Override public void onError(Throwable e) {
            closeGetServersDialog();
            dismissObtainServersAnimation(new DismissAnimationForObtainingServers());
        }

        @Override public void onNext(List<Server> servers) {
            serversWithTcpUdp.addAll(servers);
            saveServersIntoDatabase(servers, true);
        }
    };

    /**
     * Order matters: init injects the managers, initViews binds the widgets and setupViews
     * attaches the adapter and listeners. Only after that can setup call updateViews, which writes
     * to those widgets. The first load is posted 300 ms later on the main thread and runs once per
     * fragment instance.
     */
    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView();");
        View v = inflater.inflate(R.layout.fragment_connect, container, false);
        mRefreshAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh);
        init();
        initViews(v);
        setupViews();
        setup();
        checkDeviceName();
        if (isFirstRun) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadServers();
                    isFirstRun = false;
                }
            }, 300);
        }
        return v;
    }

    /**
     * Empties all three lists, then reads the Realm rows for the current mode. With cached rows it
     * goes straight to refreshAdapter. With none, it wipes the Realm and starts the three-step
     * fetch when online, and shows a toast when offline.
     */
    private void loadServers() {
        if (serversForSshAndSmoke != null) {
            serversForSshAndSmoke.clear();
            mAvailableServersAdapterWithFlags.notifyDataSetChanged();
        }
        if (serversWithTcpUdp != null) {
            serversWithTcpUdp.clear();
            mAvailableServersAdapterWithFlags.notifyDataSetChanged();
        }
        if (serversForSmoke != null) {
            serversForSmoke.clear();
            mAvailableServersAdapterWithFlags.notifyDataSetChanged();
        }

        // True only when Smoke, SSH and advanced settings are all off. Example: SSH on gives
        // false, so the rows saved by the second request are read; all three off gives true, the
        // first request's rows.
        boolean isNeedLoadServersWithTcpUdp;
        isNeedLoadServersWithTcpUdp = !(PrefUtils.isUseSmoke(getActivity()) || PrefUtils.isUseSSH(getActivity()) || PrefUtils.isCustomSettingsUseAdvanced(getActivity()));

        List<Server> serversFromDB = new ArrayList<>();
        serversFromDB.addAll(loadServerFromDatabase(isNeedLoadServersWithTcpUdp));
        if (!serversFromDB.isEmpty()) {
            refreshAdapter(mAvailableServersAdapterWithFlags, serversFromDB);
        } else {
            if (NetworkManager.isOnline(getActivity())) {
                // Clears every object in the Realm, Smoke rows included; the saves below append
                // rows without checking for existing ones.
                deleteAllServers();
                mRefreshBtn.startAnimation(mRefreshAnimation);
                mNetworkManager.getServers(subscriberForObtainingServersForOpenVpn, true);
            } else {
                Toast.makeText(getActivity(), getString(R.string.pls_check_internet_try_agin), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Smoke rows are appended to Realm without deduplication. Only deleteAllServers removes them,
     * and the name lookup takes the first match. A failed request saves nothing, and the adapter
     * is rebuilt from the lists already fetched.
     */
    private Callback<List<SmokeServer>> serversCallback = new Callback<List<SmokeServer>>() {
        @Override
        public void success(List<SmokeServer> serversFromResp, Response response) {
            saveSmokeServersToRealm(serversFromResp);

            // In Smoke mode, serversForSmoke is rebuilt from serversForSshAndSmoke by matching
            // each name against the stored Smoke rows. If Realm holds no Smoke rows, the previous
            // serversForSmoke is kept.
            if (PrefUtils.isUseSmoke(getActivity())) {
                Realm realm = Realm.getInstance(App.getInstance().getRealmConfiguration());
                RealmResults<RealmSmokeServer> realmServers = realm.where(RealmSmokeServer.class).findAll();
                if (!realmServers.isEmpty()) {
                    List<Server> serversSupportSmoke = new ArrayList<>();
                    for (int i = 0; i < serversForSshAndSmoke.size(); i++) {
                        Server server = serversForSshAndSmoke.get(i);
                        RealmSmokeServer realmServer = realm.where(RealmSmokeServer.class).equalTo("name", server.getName()).findFirst();
                        if (realmServer != null && realmServer.getNasVersion() != null && checkNasVersion(realmServer.getNasVersion())) {
                            serversSupportSmoke.add(server);
                        }
                    }
                    serversForSmoke.clear();
                    serversForSmoke.addAll(serversSupportSmoke);
                }
                realm.close();
            }
            // Redraws the spinner from whichever list the current mode selects, on success and
            // failure alike.
            refreshServersList(false);
        }

        @Override
        public void failure(RetrofitError error) {
            refreshServersList(false);
        }
    };

    /**
     * Puts servers into the adapter sorted by name, ignoring case. It then selects the entry whose
     * name equals the stored selected server, or position 0 when none matches or nothing is
     * stored. In Smoke mode the list is first narrowed in place to servers whose Smoke row passes
     * checkNasVersion, so the caller's list, a field included, is changed. Example: names "b",
     * "A", "c" with stored "c" become A, b, c, and position 2 is selected.
     */
    private void refreshAdapter(ArrayAdapter<Server> adapter, List<Server> servers) {
        if (PrefUtils.isUseSmoke(getActivity())) {
            Realm realm = Realm.getInstance(App.getInstance().getRealmConfiguration());
            RealmResults<RealmSmokeServer> realmServers = realm.where(RealmSmokeServer.class).findAll();
            if (!realmServers.isEmpty()) {
                List<Server> serversSupportSmoke = new ArrayList<>();
                for (int i = 0; i < servers.size(); i++) {
                    Server server = servers.get(i);
                    RealmSmokeServer realmServer = realm.where(RealmSmokeServer.class).equalTo("name", server.getName()).findFirst();
                    if (realmServer != null && realmServer.getNasVersion() != null && checkNasVersion(realmServer.getNasVersion())) {
                        serversSupportSmoke.add(server);
                    }
                }
                servers.clear();
                servers.addAll(serversSupportSmoke);
            }
            realm.close();
        }

        // The sort also reorders the caller's list in place.
        if (adapter != null && servers != null) {
            Collections.sort(servers, new Comparator<Server>() {
                @Override
                public int compare(Server serv1, Server serv2) {
                    return serv1.getName().compareToIgnoreCase(serv2.getName());
                }
            });
            adapter.clear();
            adapter.addAll(servers);

            // Select item for previously selected server.
            int positionForSelectedServer = 0;
            String previouslySelectedServer = PrefUtils.getSelectedServer(getActivity());
            Log.i(TAG, " Previously selected server == " + previouslySelectedServer);

            // A blank stored name, which disconnect writes, leaves the first entry selected.
            if (!previouslySelectedServer.trim().equals("")) {
                for (Server server : servers) {
                    if (server.getName().equals(previouslySelectedServer)) {
                        positionForSelectedServer = servers.indexOf(server);
                        break;
                    }
                }
            }

            // Errors from setSelection are printed and ignored, so the adapter keeps its new
            // contents.
            try {
                mSpinner.setSelection(positionForSelectedServer);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Timber.i("Servers obtained.");
        }
    }

    /**
     * Accepts a dotted version of at least three numeric parts when its second part is 8 or more,
     * or when its second part is at least 7 and its third at least 4. The first part is parsed, so
     * it must be numeric, but it does not affect the result. Examples: "1.7.4" and "1.8.0" pass;
     * "1.7.3" and "1.6.9" fail. Fewer than three parts throws ArrayIndexOutOfBoundsException, and
     * a non-numeric part throws NumberFormatException.
     */
    private boolean checkNasVersion(String version) {
        boolean flag = false;
        Timber.i("vers - " + version);
        String[] versionArr = version.split("\\.");
        Integer.parseInt(versionArr[0]);
        int secondFigure = Integer.parseInt(versionArr[1]);
        int thirdFigure = Integer.parseInt(versionArr[2]);

        // && binds tighter than ||, so this reads (second >= 7 and third >= 4) or second >= 8.
        if (secondFigure >= 7 && thirdFigure >= 4 || secondFigure >= 8) {
            flag = true;
        }

        return flag;
    }

    /**
     * Copies each RealmServer whose withTcpUdp flag equals the argument into a new plain Server.
     * The returned list holds no Realm objects, and its order follows the query results.
     */
    private List<Server> loadServerFromDatabase(boolean withTcpUdp) {
        List<Server> servers = new ArrayList<>();

        RealmResults<RealmServer> realmServers = Realm.getInstance(App.getInstance().getRealmConfiguration())
                .where(RealmServer.class)
                .equalTo("withTcpUdp", withTcpUdp)
                .findAll();

        for (RealmServer realmServer : realmServers) {
            Server server = new Server();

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

            servers.add(server);
        }

        return servers;
    }

    /**
     * Appends one RealmServer per server, each in its own transaction, tagged with withTcpUdp to
     * record which request it came from. Nothing is deduplicated, and servers committed before a
     * failing one stay stored.
     */
    private void saveServersIntoDatabase(List<Server> servers, boolean withTcpUdp) {
        Realm realm = Realm.getInstance(App.getInstance().getRealmConfiguration());

        for (Server server : servers) {
            realm.beginTransaction();

            RealmServer realmServer = realm.createObject(RealmServer.class);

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
            realmServer.setWithTcpUdp(withTcpUdp);

            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Stores each Smoke server together with its listen-IP pool, created as new ListenIp objects,
     * in one transaction per server, so a server and its IPs are committed together.
     */
    private void saveSmokeServersToRealm(List<SmokeServer> servers) {
        Realm realm = Realm.getInstance(App.getInstance().getRealmConfiguration());

        for (SmokeServer server : servers) {
            realm.beginTransaction();

            RealmSmokeServer realmServer = realm.createObject(RealmSmokeServer.class);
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

            final RealmList<ListenIp> listenIpsList = new RealmList<>();
            for (String listenIp : server.getListenIpPool()) {
                ListenIp lisIp = realm.createObject(ListenIp.class);
                lisIp.setListenIp(listenIp);
                listenIpsList.add(lisIp);
            }
            realmServer.setListenIpPool(listenIpsList);

            realmServer.setIpsecSharedSecret(server.getIpsec_shared_secret());

            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * deleteAll empties every class in this Realm configuration, not only server rows.
     */
    private void deleteAllServers() {
        Realm realm;
        realm = Realm.getInstance(App.getInstance().getRealmConfiguration());
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Injects mBus, mNetworkManager and mScannerUI through the activity component, so the host
     * must be an AbsBaseActivity. When the manager reports no connection status, the stored
     * connected flag is reset to false to match.
     */
    private void init() {
        ((AbsBaseActivity) getActivity()).getActivityComponent().inject(this);
        mUpdateTimeReceiver = new UpdateTimerReceiver();
        if (mNetworkManager.getConnectionStatus() == null) {
            PrefUtils.setConnected(getActivity(), false);
        }
    }

    /**
     * While connected or connecting, locks the spinner and refresh button. Re-reads both check
     * boxes from preferences; setChecked fires their listeners when the value changes. Subscribes
     * to scan events only when not connected, and onPause undoes the subscription.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume();");
        if (mRefreshBtn != null) {
            mRefreshBtn.clearAnimation();
        }
        if (PrefUtils.isConnected(getActivity()) || mNetworkManager.isConnectionInProgress()) {
            Log.i(TAG, "onResume: enabling spinner and refresh button == false");
            canChangeSpinnerAndRefreshButton(false);
        }
        cbUseSSH.setChecked(PrefUtils.isUseSSH(getActivity()));
        cbUseSmoke.setChecked(PrefUtils.isUseSmoke(getActivity()));

        if (!isConnected()) {
            mNetworkManager.subscribeForScanEvents(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mNetworkManager.unsubscribeFromScanEvents(this);
        mScannerUI.dismissScanUI();
    }

    /**
     * True only when the manager reports a status whose ordinal is 0, the first constant of
     * VpnStatus.ConnectionStatus; a null manager or a null status counts as not connected.
     */
    private boolean isConnected() {
        boolean connected = false;
        if (mNetworkManager != null) {
            VpnStatus.ConnectionStatus status = mNetworkManager.getConnectionStatus();
            if (status != null && status.ordinal() == 0) {
                connected = true;
            }
        }
        return connected;
    }

    private boolean isServersAvailable() {
        return !mSpinner.getAdapter().isEmpty();
    }

    /**
     * Level 0 marks connected and 4 marks anything else; onConnected acts only on 0. While idle
     * and not connected, the stored status is overwritten with the disconnected string. Otherwise
     * the label is restored from the status saved in preferences, so a connection in progress
     * keeps its text. When the run-automatically preference is set, it connects at once to the
     * stored last server name and address.
     */
    private void setup() {
        Log.i(TAG, "setup();");

        int level = 4;
        final Activity activity = getActivity();

        if (isConnected()) {
            level = 0;
        }

        String connectionStatus;
        Log.i(TAG, " Is Running " + mNetworkManager.isConnectionInProgress());
        if (isConnected()) {
            connectionStatus = getString(R.string.state_connected);
        } else {
            connectionStatus = getString(R.string.state_disconnected);
        }

        // connectionStatus comes from isConnected just above, so this branch is taken exactly when
        // not connected and no connection is in progress.
        if ((mNetworkManager.isConnectionInProgress() == false) && connectionStatus.equals(getActivity().getString(R.string.state_disconnected))) {
            Log.i(TAG, "Status for view = " + getActivity().getString(R.string.state_disconnected));
            PrefUtils.setConnectionStatus(getActivity(), getActivity().getString(R.string.state_disconnected));
            updateViews(new UpdateViewEvent(getActivity(), isConnected(), level, getActivity().getString(R.string.state_disconnected)));
        } else {
            String statusFromPref = PrefUtils.getConnectionStatus(getActivity());
            Log.i(TAG, "Status for view  from Shared Preferences == " + statusFromPref);
            updateViews(new UpdateViewEvent(getActivity(), isConnected(), level, statusFromPref));
        }

        if (PrefUtils.isRunAutomaticallyNow(activity)) {
            String[] server = new String[] {PrefUtils.getLastServerName(activity), PrefUtils.getLastAddress(activity)};
            mNetworkManager.connect(server, getActivity(), mConnectionHandler);
        }
    }

    /**
     * Must run before setupViews and setup, which both use these widgets.
     */
    private void initViews(View root) {
        mStatus = (TextView) root.findViewById(R.id.tvStatus);
        timerTextView = (TextView) root.findViewById(R.id.tvConnectedSince);
        mAccStatus = (TextView) root.findViewById(R.id.tvAccountStatus);
        mSpinner = (Spinner) root.findViewById(R.id.spinnerAvailableServers);
        mSpinner.setOnItemSelectedListener(this);
        mLocalIP = (TextView) root.findViewById(R.id.tvLocalIp);

        btnConnect = root.findViewById(R.id.btnConnect);
        btnDisconnect = root.findViewById(R.id.btnDisconnect);
        btnAbort = root.findViewById(R.id.btnAbortConnection);

        mInternetIP = (TextView) root.findViewById(R.id.tvInternetIp);
        mConnectedType = (TextView) root.findViewById(R.id.tvConnectedType);

        mRefreshBtn = (ImageButton) root.findViewById(R.id.btnRefresh);
        mRefreshBtn.setAnimation(mRefreshAnimation);
        cbUseSSH = (CheckBox) root.findViewById(R.id.cbUseSSH);
        cbUseSmoke = (CheckBox) root.findViewById(R.id.cbUseSmoke);
        imgSettings = (ImageView) root.findViewById(R.id.imgSettings);
        imgSettings.setOnClickListener(this);
        progressBarForButton = (ProgressBar) root.findViewById(R.id.progress_bar_for_button);
    }

    /**
     * Remembers the chosen server's name, address and country code in preferences, which connect
     * and the auto-run path in setup read. Position 0 is never stored, so picking the first entry,
     * or the automatic selection of it after a refresh, keeps the previous choice.
     */
    @Override public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        if (position != 0) {
            PrefUtils.setLastServerName(
                    App.getAppContext(),
                    ((Server) mSpinner.getItemAtPosition(position)).getName());
            PrefUtils.setLastServerAddress(
                    App.getAppContext(),
                    ((Server) mSpinner.getItemAtPosition(position)).getAddress());
            PrefUtils.setLastServerCountryCode(
                    App.getAppContext(),
                    ((Server) mSpinner.getItemAtPosition(position)).getCountryCode());
        }
    }

    @Override public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * Account label colour and text both follow the active flag. Listeners are attached before the
     * final check. If SSH and Smoke were both stored as on, unchecking both boxes here fires both
     * listeners, which write false to the preferences and reload the OpenVPN list.
     */
    private void setupViews() {
        mAccStatus.setTextColor(PrefUtils.isAccountActive(getActivity())
                        ? getResources().getColor(R.color.green)
                        : getResources().getColor(R.color.red)
        );
        mAccStatus.setText(PrefUtils.isAccountActive(getActivity()) ? R.string.accstatus_paid : R.string.accstatus_expired);
        if (SERVER_LIST_WITH_FLAGS) {
            mAvailableServersAdapterWithFlags = new AvailableServersAdapterWithFlags(getActivity(), R.layout.row_server_list_item, new ArrayList<Server>());
            mSpinner.setAdapter(mAvailableServersAdapterWithFlags);
        }
        btnDisconnect.setOnClickListener(this);
        btnConnect.setOnClickListener(this);
        btnAbort.setOnClickListener(this);
        mRefreshBtn.setClickable(true);
        mRefreshBtn.setOnClickListener(this);
        boolean isUseSSH = PrefUtils.isUseSSH(getActivity());
        boolean isUseSmoke = PrefUtils.isUseSmoke(getActivity());

        setupSshSwitcher(isUseSSH);
        setupSmokeSwitcher(isUseSmoke);

        if (isUseSmoke == isUseSSH) {
            if (isUseSmoke) {
                Log.e(TAG, "Something wrong with checked tunnels");
                cbUseSSH.setChecked(false);
                cbUseSmoke.setChecked(false);
            }
        }
    }

    /**
     * Checking SSH turns advanced settings and Smoke off, and clears the last server when Smoke
     * was on. Any change stops auto reconnect and empties the spinner; while connected it also
     * cancels the reconnect alarm and disconnects. lastSshCheckState is set first because
     * switchOffSmoke fires the Smoke listener, whose final check must see SSH as on and so skips
     * the OpenVPN reload.
     */
    private void setupSshSwitcher(boolean isUseSSH) {
        cbUseSSH.setChecked(isUseSSH);
        cbUseSSH.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lastSshCheckState = isChecked;
                if (isChecked) {
                    if (PrefUtils.isUseSmoke(getActivity())) {
                        PrefUtils.setLastServerName(getActivity(), null);
                        PrefUtils.setLastServerAddress(getActivity(), null);
                        PrefUtils.setLastServerCountryCode(getActivity(), null);
                    }
                    PrefUtils.setCustomSettingsUseAdvanced(getActivity(), false);
                    switchOffSmoke();
                }
                PrefUtils.setUseSSH(getActivity(), isChecked);
                PrefUtils.setNeedReconnect(getActivity(), false);
                PrefUtils.setNeedDestroyNotification(getActivity(), true);

                if (SERVER_LIST_WITH_FLAGS) {
                    mAvailableServersAdapterWithFlags.setChecked(isChecked);
                    mAvailableServersAdapterWithFlags.clear();
                    mAvailableServersAdapterWithFlags.notifyDataSetChanged();
                }
                // Only a check reloads a list here; an uncheck leaves the spinner empty until
                // checkForSshAndSmokeArentSwitched finds both boxes off.
                if (isChecked) {
                    refreshServersList(false);
                }

                if (isConnected()) {
                    PrefUtils.setNeedReconnect(getActivity(), false);
                    PrefUtils.setNeedDestroyNotification(getActivity(), true);
                    AlarmHelper.cancelRepeatAmForReconnect(getActivity());
                    disconnect();
                }
                checkForSshAndSmokeArentSwitched();
            }
        });
    }

    /**
     * Mirrors the SSH listener. Example: SSH on and the user checks Smoke, so the last server is
     * cleared and switchOffSSH unchecks SSH, firing the SSH listener with false. That nested call
     * sees lastSmokeCheckState already true, so it skips the OpenVPN load. Then the Smoke
     * preference is set, the Smoke list is shown and any active connection is dropped.
     */
    private void setupSmokeSwitcher(boolean isUseSmoke) {
        cbUseSmoke.setChecked(isUseSmoke);
        cbUseSmoke.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lastSmokeCheckState = isChecked;
                if (isChecked) {
                    if (PrefUtils.isUseSSH(getActivity())) {
                        PrefUtils.setLastServerName(getActivity(), null);
                        PrefUtils.setLastServerAddress(getActivity(), null);
                        PrefUtils.setLastServerCountryCode(getActivity(), null);
                    }
                    PrefUtils.setCustomSettingsUseAdvanced(getActivity(), false);
                    switchOffSSH();
                }

                PrefUtils.setUseSmoke(getActivity(), isChecked);
                PrefUtils.setNeedReconnect(getActivity(), false);
                PrefUtils.setNeedDestroyNotification(getActivity(), true);

                if (SERVER_LIST_WITH_FLAGS) {
                    mAvailableServersAdapterWithFlags.setChecked(isChecked);
                    mAvailableServersAdapterWithFlags.clear();
                    mAvailableServersAdapterWithFlags.notifyDataSetChanged();
                }
                if (isChecked) {
                    refreshServersList(false);
                }

                if (isConnected()) {
                    PrefUtils.setNeedReconnect(getActivity(), false);
                    PrefUtils.setNeedDestroyNotification(getActivity(), true);
                    AlarmHelper.cancelRepeatAmForReconnect(getActivity());
                    disconnect();
                }
                checkForSshAndSmokeArentSwitched();
            }
        });
    }

    /**
     * Writes the preference before unchecking, so the SSH listener that setChecked fires already
     * sees SSH off. The box is touched only when it is checked.
     */
    private void switchOffSSH() {
        PrefUtils.setUseSSH(getActivity(), false);
        if (cbUseSSH.isChecked()) {
            cbUseSSH.setChecked(false);
        }
    }

    private void switchOffSmoke() {
        PrefUtils.setUseSmoke(getActivity(), false);
        if (cbUseSmoke.isChecked()) {
            cbUseSmoke.setChecked(false);
        }
    }

    // Show list of servers with OpenVPN protocol if SSH and Smoke are not switched.
    private void checkForSshAndSmokeArentSwitched() {
        boolean isSshSwitched = PrefUtils.isUseSSH(getActivity());
        boolean isSmokeSwitched = PrefUtils.isUseSmoke(getActivity());
        // Reads the states the listeners recorded, not the preferences fetched above.
        if (lastSmokeCheckState == false && lastSshCheckState == false) {
            refreshServersList(false);
        }
    }

    /**
     * super.onStart and bus registration happen only while attached; setup then re-syncs the
     * status label on every start. The two receivers registered here are unregistered in onStop,
     * which also releases the timer.
     */
    @Override
    public void onStart() {
        Log.i(TAG, "onStart();");
        if (isAdded()) {
            super.onStart();
            mBus.register(this);
        }
        setup();

        final Activity activity = getActivity();

        if (activity != null) {
            activity.registerReceiver(mUpdateTimeReceiver, new IntentFilter(ACTION_SERVICE_RESPONSE));
            activity.registerReceiver(mConnectionStartedReceiver, new IntentFilter("action_connection_started"));
        }
    }

    @Override
    public void onStop() {
        if (mBus != null) {
            mBus.unregister(this);
        }
        final Activity activity = getActivity();

        if (activity != null) {
            activity.unregisterReceiver(mUpdateTimeReceiver);
            activity.unregisterReceiver(mConnectionStartedReceiver);
        }

        if (mUpdateTimeReceiver != null) {
            mUpdateTimeReceiver.releaseTimer();
        }
        super.onStop();
    }

    /**
     * Cancels the pending server request through the manager and stops the refresh animation once
     * the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mNetworkManager.cancelGetServersSubscription();
        closeGetServersDialog();
    }

    /**
     * Receives any String posted on the bus and shows it in a plain OK dialog while the fragment
     * is attached.
     */
    @Subscribe
    public void onPostMessage(String message) {
        if (isAdded()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setPositiveButton(android.R.string.ok, null);
            builder.setMessage(message);
            builder.create().show();
        }
    }

    @Subscribe
    public void showToast(ShowToastEvent showToastEvent) {
        if (getActivity() != null) {
        }
    }

    @Subscribe
    public void onFlushEvent(FlushEvent e) {
        switch (e.getStatus()) {
            default:
                break;
        }
    }

    /**
     * Lets other components drive this screen through ConnectionEvent; other actions are ignored.
     */
    @Subscribe
    public void onConnectionAction(ConnectionEvent e) {
        if (e.getConnectionAction() == ConnectionEvent.ConnectionAction.SETUP) {
            setup();
        } else if (e.getConnectionAction() == ConnectionEvent.ConnectionAction.CONNECT) {
            connect();
        } else if (e.getConnectionAction() == ConnectionEvent.ConnectionAction.DISCONNECT) {
            disconnect();
        }
    }

    /**
     * Shows the elapsed time as HH:mm:ss only while the stored connected flag is set.
     */
    @Subscribe
    public void onUpdateTimer(UpdateTimerEvent e) {
        if (PrefUtils.isConnected(getActivity())) {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            timerTextView.setText(df.format(e.getTime()));
        }
    }

    /**
     * Called directly from setup and also as a bus subscriber; the work is posted to the UI
     * thread, so getActivity must be non-null at call time. After applying the connected or
     * disconnected styling, it updates the label and buttons and clears the in-progress flag on a
     * final status. It then locks or unlocks the spinner, and on a Connected status it may start
     * the rate and share dialogs.
     */
    @Subscribe
    public void updateViews(final UpdateViewEvent e) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (e.isConnected()) {
                    onConnected(e.getLevel());
                } else {
                    onDisconnected();
                }
                if (mScannerUI != null) {
                    mScannerUI.dismissScanUI();
                }
                Log.i(TAG, "Status for UI label: " + e.getStatus());

                // Keep the disconnected label and buttons while a "Wait" status arrives.
                if (!e.getStatus().contains("Wait") || !mStatus.getText().equals(getString(R.string.state_disconnected))) {
                    // A disconnected status while auto reconnect is wanted schedules the reconnect
                    // alarm and shows the waiting text instead. connect sets that flag, and the
                    // disconnect and abort buttons clear it.
                    if (e.getStatus().trim().equals(getString(R.string.state_disconnected)) && PrefUtils.getNeedReconnect(getActivity())) {
                        AlarmHelper.setRepeatAmForReconnect(getActivity());
                        mStatus.setText(R.string.wait_for_reconnect);
                    } else {
                        mStatus.setText(e.getStatus());
                    }
                    updateButtonsAndCheckBox(e.getStatus());
                }

                // Only these two exact strings clear the in-progress flag; a translated connected
                // string does not match STATUS_CONNECTED.
                if (e.getStatus().equals(STATUS_CONNECTED) || e.getStatus().equals("Disconnect")) {
                    Log.i(TAG, e.getStatus());
                    mNetworkManager.setConnectionInProgress(false);
                }

                // Only the exact disconnected string unlocks the spinner and refresh button; any
                // other status, a "Wait" one included, locks them.
                if (e.getStatus().equals(getString(R.string.state_disconnected))) {
                    canChangeSpinnerAndRefreshButton(true);
                }

                if (! e.getStatus().equals(getString(R.string.state_disconnected))) {
                    canChangeSpinnerAndRefreshButton(false);
                }

                // A pending repeat of the rate dialog comes first, then a pending repeat of the
                // share dialog. Otherwise the rate dialog starts if it was never accepted, no rate
                // alarm is pending and it has not been shown on this connection. Every branch
                // needs the rate-shown flag clear; onDisconnected clears it, which limits the rate
                // dialog to one per connection.
                if (e.getStatus() != null && e.getStatus().equals(STATUS_CONNECTED) && NEED_RATE_APP) {
                    if (PrefUtils.isNeedRepeateRateDialog(getActivity()) && ! PrefUtils.isRateDialogWasShown(getActivity())) {
                        // Continue show rate dialog.
                        showRatePopupDialog();
                    } else if (PrefUtils.isNeedRepeateShareDialog(getActivity()) && ! PrefUtils.isRateDialogWasShown(getActivity())) {
                        // Continue show share dialog.
                        showSharePopupDialog();
                    }
                    else if (! PrefUtils.isRateAppPopupWasShown(App.getAppContext())
                                    && ! PrefUtils.isRateDialogWasShown(getActivity())
                                    && ! PrefUtils.isRateAlarmOn(getActivity()))
                    {
                        // Begin showing rate and share dialogs.
                        showRatePopupDialog();
                    }
                }
            }
        });
    }

    /**
     * Marks the dialog shown before showing it, and clears the repeat flag right after. OK records
     * acceptance, cancels the rate alarm and opens the store page. Cancel and an outside tap
     * record refusal and schedule the rate alarm to ask again. All three then show the share
     * dialog unless the share alarm was canceled, whatever the share-repeat flag says.
     */
    private void showRatePopupDialog() {
        PrefUtils.setRateDialogWasShown(getActivity(), true);
        Log.i("test", "showRatePopupDialog()");
        new AlertDialogWrapper.Builder(getActivity())
                .setTitle(R.string.rating_title)
                .setMessage(R.string.rating_text)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PrefUtils.setRateAppPopupWasShown(App.getAppContext(), true);
                                AlarmHelper.cancelRepeatAmRateDialog(App.getAppContext());
                                dialog.dismiss();
                                startPlayStoreActivity();
                                if (PrefUtils.isNeedRepeateShareDialog(getActivity())) {
                                    if (! PrefUtils.isShareAlarmCanceled(getActivity())) {
                                        showSharePopupDialog();
                                    }
                                } else {
                                    if (! PrefUtils.isShareAlarmCanceled(getActivity())) {
                                        showSharePopupDialog();
                                    }
                                }
                            }
                        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefUtils.setRateAppPopupWasShown(App.getAppContext(), false);
                        AlarmHelper.setRepeatAmForRateDialog(App.getAppContext());
                        dialog.dismiss();
                        if (PrefUtils.isNeedRepeateShareDialog(getActivity())) {
                            if (! PrefUtils.isShareAlarmCanceled(getActivity())) {
                                showSharePopupDialog();
                            }
                        } else {
                            if (! PrefUtils.isShareAlarmCanceled(getActivity())) {
                                showSharePopupDialog();
                            }
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.i("test", "rate dialog cancel outside");
                        PrefUtils.setRateAppPopupWasShown(App.getAppContext(), false);
                        AlarmHelper.setRepeatAmForRateDialog(App.getAppContext());
                        dialog.dismiss();
                        if (PrefUtils.isNeedRepeateShareDialog(getActivity())) {
                            if (! PrefUtils.isShareAlarmCanceled(getActivity())) {
                                showSharePopupDialog();
                            }
                        } else {
                            if (! PrefUtils.isShareAlarmCanceled(getActivity())) {
                                showSharePopupDialog();
                            }
                        }
                    }
                })
                .show();
        PrefUtils.setNeedRepeateRateDialog(getActivity(), false);
        return;
    }

    /**
     * OK records acceptance, cancels the share alarm and opens the share chooser. Cancel or an
     * outside tap records refusal and schedules the share alarm. The repeat flag is cleared as
     * soon as the dialog is shown.
     */
    private void showSharePopupDialog() {
        new AlertDialogWrapper.Builder(getActivity())
                .setTitle(R.string.sharing_title)
                .setMessage(R.string.sharing_text)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PrefUtils.setShareAppPopupWasShown(App.getAppContext(), true);
                                AlarmHelper.cancelRepeatAmShareDialog(App.getAppContext());
                                dialog.dismiss();
                                startSharingActivity();
                            }
                        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefUtils.setShareAppPopupWasShown(App.getAppContext(), false);
                        AlarmHelper.setRepeatAmForShareDialog(App.getAppContext());
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.i("test", "share dialog cancel outside");
                        PrefUtils.setShareAppPopupWasShown(App.getAppContext(), false);
                        AlarmHelper.setRepeatAmForShareDialog(App.getAppContext());
                        dialog.dismiss();
                    }
                })
                .show();
        PrefUtils.setNeedRepeateShareDialog(getActivity(), false);
        return;
    }

    /**
     * Opens this package's market URI from the host activity with REQUEST_PLAY_STORE_ACTIVITY_END.
     * When no app handles that URI, the same page opens as a web link instead.
     */
    private void startPlayStoreActivity() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            getActivity().startActivityForResult(goToMarket, REQUEST_PLAY_STORE_ACTIVITY_END);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }

    /**
     * Shares this package's store web link as text through a chooser titled with share_text.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startSharingActivity() {
        Intent goToSocialNetwork = new Intent(Intent.ACTION_SEND);
        goToSocialNetwork.setType(getString(R.string.send_text_type));
        goToSocialNetwork.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        goToSocialNetwork.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        );
        startActivity(
                Intent.createChooser(goToSocialNetwork, getString(R.string.share_text))
        );
    }

    /**
     * Asks the platform for VPN consent and expects the answer in onActivityResult under
     * START_VPN_PROFILE. If no activity can show the consent screen, the connection is torn down
     * and a disconnected view event is posted.
     */
    @Subscribe
    public void onRequestRights(RequestRightsEvent ignore) {
        Intent intent = VpnService.prepare(getActivity());
        try {
            startActivityForResult(intent, START_VPN_PROFILE);
        } catch (ActivityNotFoundException e) {
            disconnect();
            mBus.post(new UpdateViewEvent(getActivity(), false, 4, getString(R.string.state_disconnected)));
        }
    }

    @Subscribe
    public void dismissObtainServersAnimation(DismissAnimationForObtainingServers event) {
        closeGetServersDialog();
    }

    /**
     * Dispatches the three request codes used here and passes any other code to the superclass. A
     * canceled VPN consent informs the manager, disconnects and posts a disconnected status. A
     * consent result other than OK or canceled does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == START_VPN_PROFILE) {
            if (resultCode == Activity.RESULT_OK) {
                mNetworkManager.onRightsConfirmed();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                mNetworkManager.onRightsNotConfirmed();
                disconnect();
                mBus.post(new UpdateViewEvent(getActivity(), false, 4, getString(R.string.state_disconnected)));
            }
        } else if (requestCode == SETTINGS_ACTIVITY_RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                loadServers();
            }
        } else if (requestCode == REQUEST_PLAY_STORE_ACTIVITY_END) {
                PrefUtils.setRateDialogWasShown(getActivity(), false);
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the list of server names for NetworkManager.connect. With automatic selection it
     * holds every adapter entry in spinner order. Otherwise it holds one name: the stored last
     * server if it is in the adapter, else the spinner selection. An empty spinner leaves the list
     * null and shows the no-servers dialog. The first name is stored as the selected server, which
     * refreshAdapter uses to reselect it, and the spinner stays locked until a disconnected status
     * arrives.
     */
    private void connect() {
        Log.i(TAG, "connect();");
        if (! ApplicationManager.checkInternet(getActivity())) {
            ApplicationManager.showNoInternetConnectionWarning(getActivity());
            Log.i(TAG, "test1");
            return;
        }
        // A manager that is not ready gets a toast and no connection attempt, and the reconnect
        // flag is left untouched on this path.
        if (!mNetworkManager.canPerformRequest()) {
            Log.i(TAG, "canPerformRequest  == false");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "Not ready for connection. Please, wait...", Toast.LENGTH_LONG).show();
                }
            });
            return;
        } else {
            PrefUtils.setNeedReconnect(getActivity(), true);
            String[] stringServers = null;
            Log.i(TAG, "test3");
            if (PrefUtils.isAutoServerSelection(getActivity())) {
                if (mSpinner.getSelectedItem() != null) {
                    stringServers = new String[mSpinner.getAdapter().getCount()];
                    for (int i = 0; i < stringServers.length; i++) {
                        stringServers[i] = ((Server) mSpinner.getItemAtPosition(i)).getName();
                    }
                }
            } else {
                if (mSpinner.getSelectedItem() != null) {
                    stringServers = new String[] { ((Server) mSpinner.getSelectedItem()).getName() };
                    if (PrefUtils.getLastServerName(App.getAppContext()) != null) {
                        // Replaces the spinner choice with the stored last server name when any
                        // adapter entry carries that name.
                        for (int i = 0; i < mSpinner.getAdapter().getCount(); i++) {
                            if (((Server) mSpinner.getItemAtPosition(i)).getName().equals(PrefUtils.getLastServerName(App.getAppContext()))) {
                                stringServers = new String[] { ((Server) mSpinner.getItemAtPosition(i)).getName() };
                            }
                        }
                    }
                }
            }

            if (stringServers == null) {
                Log.i(TAG, "test2");
                showNoServersError();
                return;
            } else {
                Log.i(TAG, "test3");

                // The reconnect alarm is armed before connecting; the disconnect and abort buttons
                // cancel it.
                AlarmHelper.setRepeatAmForReconnect(getActivity());

                PrefUtils.setNeedReconnect(getActivity(), true);

                btnConnect.setVisibility(View.INVISIBLE);
                progressBarForButton.setVisibility(View.VISIBLE);

                // Example: automatic selection over A, b, c stores "A" as the selected server.
                String tempServerForStoring = stringServers[0];
                Log.i(TAG, " Server for connection and saving == " + tempServerForStoring);

                PrefUtils.setSelectedServer(getActivity(), tempServerForStoring);

                canChangeSpinnerAndRefreshButton(false);
                mNetworkManager.connect(stringServers, getActivity(), mConnectionHandler);
            }
        }
    }

    /**
     * Shows nothing unless the fragment is attached and resumed, so a connect triggered from the
     * bus in the background ends without a dialog.
     */
    private void showNoServersError() {
        final Activity activity = getActivity();
        if (activity == null || !isAdded() || !isResumed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setMessage(R.string.no_servers_available);
        builder.create().show();
    }

    /**
     * Changes nothing visible unless level is 0, but always stores the connected flag. The
     * connection-type label comes from the spinner's selected server: default settings with its
     * protocol, SSH with the stored remote port or 22, or Smoke. Without a selection, the same
     * labels come from the saved VpnProfile named after the last server, whose server name fills
     * the internet-IP field. Saved advanced settings override the label last.
     */
    private void onConnected(int level) {
        final ActionBar actionBar = getActivity().getActionBar();

        if (level == 0) {
            if (actionBar != null) {
                actionBar.setLogo(R.drawable.logo_online);
            }
            mStatus.setTextAppearance(getActivity(), R.style.MainTextStyle_Green);
            mLocalIP.setText(CommonUtils.getIPAddress(true));

            if (mSpinner.getSelectedItem() != null) {
                Server server = (Server) mSpinner.getSelectedItem();
                mInternetIP.setText(server.getAddress());

                String defaultSettings = getActivity().getResources().getString(R.string.default_settings);
                final String ssh = getActivity().getResources().getString(R.string.ssh).toUpperCase();
                String smoke = getActivity().getResources().getString(R.string.smoke);

                if (! PrefUtils.isCustomSettingsUseAdvanced(getActivity()) && ! PrefUtils.isUseSSH(getActivity()) && ! PrefUtils.isUseSmoke(getActivity())) {
                    mConnectedType.setText(new StringBuilder().append(defaultSettings).append(" / ").append(server.getProtocol().toUpperCase(Locale.UK)).toString());
                } else if (! PrefUtils.isCustomSettingsUseAdvanced(getActivity()) && PrefUtils.isUseSSH(getActivity())) {
                    String remotePortNumberSsh = PrefUtils.getSettingRemoteShhPort(getActivity());
                    if (remotePortNumberSsh != null) {
                        mConnectedType.setText(new StringBuilder().append(ssh).append(" / ").append(remotePortNumberSsh).toString());
                    } else {
                        mConnectedType.setText(new StringBuilder().append(ssh).append(" / 22").toString());
                    }
                } else if (! PrefUtils.isCustomSettingsUseAdvanced(getActivity()) && PrefUtils.isUseSmoke(getActivity())) {
                    mConnectedType.setText(smoke);
                }
            } else {
                VpnProfile last = mNetworkManager.getProfileManager().getProfileByName(PrefUtils.getLastServerName(getActivity()));
                if (last != null) {
                    String defaultSettings = getActivity().getResources().getString(R.string.default_settings);
                    String ssh = getActivity().getResources().getString(R.string.ssh).toUpperCase();
                    String protocol;
                    // The profile carries only a UDP flag, so any profile without it is labelled
                    // TCP.
                    if (last.mUseUdp) protocol = "udp".toUpperCase(Locale.UK); else protocol = "tcp".toUpperCase(Locale.UK);
                    String smoke = getActivity().getResources().getString(R.string.smoke);

                    if (! PrefUtils.isCustomSettingsUseAdvanced(getActivity()) && ! PrefUtils.isUseSSH(getActivity()) && ! PrefUtils.isUseSmoke(getActivity())) {
                        mConnectedType.setText(new StringBuilder().append(defaultSettings).append(" / ").append(protocol).toString());
                    } else if (! PrefUtils.isCustomSettingsUseAdvanced(getActivity()) && PrefUtils.isUseSSH(getActivity())) {
                        String remotePortNumberSsh = PrefUtils.getSettingRemoteShhPort(getActivity());
                        if (remotePortNumberSsh != null) {
                            mConnectedType.setText(new StringBuilder().append(ssh).append(" / ").append(remotePortNumberSsh).toString());
                        } else {
                            mConnectedType.setText(new StringBuilder().append(ssh).append(" / 22").toString());
                        }
                    } else if (! PrefUtils.isCustomSettingsUseAdvanced(getActivity()) && PrefUtils.isUseSmoke(getActivity())) {
                        mConnectedType.setText(smoke);
                    }
                    mInternetIP.setText(last.mServerName);
                }
            }

            // Example: advanced on, type "udp" and remote port 443 give the advanced label
            // followed by " / UDP / 443".
            if (PrefUtils.isCustomSettingsWereSaved(getActivity())) {
                final String connectionType = PrefUtils.getSettingConnectionType(getActivity()).toUpperCase(Locale.UK);
                final String commonPortNumber = PrefUtils.getSettingCommonVpnPort(getActivity());
                final String remotePortNumber = PrefUtils.getSettingRemotePort(getActivity());
                final String ssh = getActivity().getResources().getString(R.string.ssh);
                final String advancedSettings = getActivity().getResources().getString(R.string.advanced);
                final String bridge = getActivity().getResources().getString(R.string.bridge);
                final String remotePortNumberSsh = PrefUtils.getSettingRemoteShhPort(getActivity());
                final String sshType = PrefUtils.getSettingSshType(getActivity());

                if (PrefUtils.isCustomSettingsUseAdvanced(getActivity())) {
                    mConnectedType.setText(new StringBuilder().append(advancedSettings).append(" / ").append(connectionType).append(" / ").append(remotePortNumber).toString());
                }
            }
        }

        PrefUtils.setConnected(getActivity(), true);
    }

    /**
     * Clears the stored selected server, unlocks the spinner, resets the screen through dismissUI,
     * broadcasts ACTION_STOP_SERVICE and finally clears the connected flag. In Smoke mode the
     * Smoke connection is closed both before and after the UI reset, and one more stop broadcast
     * goes out 5 seconds later through the application context. Callers that want no auto
     * reconnect clear that flag and cancel the alarm before calling this.
     */
    private void disconnect() {
        Timber.d("OnClick fired - disconnected state");
        PrefUtils.setSelectedServer(getActivity(), "");

        canChangeSpinnerAndRefreshButton(true);

        if (PrefUtils.isUseSmoke(getActivity())) {
            mNetworkManager.closeSmokeConnection();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "Invoking close method for smoke connection");
                    Intent stopService = new Intent(ACTION_STOP_SERVICE);
                    App.getAppContext().sendBroadcast(stopService);
                }
            }, 5000);
        } else {
            Intent stopService = new Intent(ACTION_STOP_SERVICE);
            getActivity().sendBroadcast(stopService);
        }

            dismissUI();
            Intent stopService = new Intent(ACTION_STOP_SERVICE);
            getActivity().sendBroadcast(stopService);

        if (PrefUtils.isUseSmoke(getActivity())) {
            Log.i(TAG, "Disconnecting Smoke connection...");
            Log.i(TAG, "Invoking close method for smoke connection");
            mNetworkManager.closeSmokeConnection();
        }

        PrefUtils.setConnected(getActivity(), false);
    }

    /**
     * Shows the state right after a user disconnect: a red "Disconnect" label, empty connection
     * fields and enabled check boxes. Every button is hidden and the progress bar shown until
     * updateButtonsAndCheckBox receives the disconnected status.
     */
    private void dismissUI() {
        mUpdateTimeReceiver.releaseTimer();
        mStatus.setTextAppearance(getActivity(), R.style.MainTextStyle_Red);
        mStatus.setText("Disconnect");
        mLocalIP.setText("");
        timerTextView.setText("");
        mInternetIP.setText("");
        mConnectedType.setText("");
        cbUseSSH.setEnabled(true);
        cbUseSmoke.setEnabled(true);

        Log.i(TAG, "(disconnect) Hiding connect button.. ");
        btnConnect.setVisibility(View.INVISIBLE);
        btnDisconnect.setVisibility(View.INVISIBLE);
        btnAbort.setVisibility(View.INVISIBLE);
        progressBarForButton.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the disconnected look for a status event, and clears the rate-shown flag so the next
     * connection may offer the rate dialog again.
     */
    private void onDisconnected() {
        Log.i("test", "disconn: onDisconnected()");
        PrefUtils.setConnected(getActivity(), false);
        final ActionBar actionBar = getActivity().getActionBar();
        mUpdateTimeReceiver.releaseTimer();
        if (actionBar != null) {
            actionBar.setLogo(R.drawable.logo_offline);
        }
        mStatus.setTextAppearance(getActivity(), R.style.MainTextStyle_Red);
        mLocalIP.setText("");
        timerTextView.setText("");
        mInternetIP.setText("");
        mConnectedType.setText("");
        closeGetServersDialog();
        PrefUtils.setRateDialogWasShown(getActivity(), false);
        Log.i(TAG, "disconn: onDisconnected() - end");
    }

    /**
     * Connect opens the expired-account dialog first when the label shows expired and the setting
     * asks for it. Disconnect and Abort both cancel auto reconnect before disconnecting. Refresh
     * refetches servers, and the settings icon opens CustomConnectionsActivity for a result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnConnect) {
            // Compares the text that setupViews displayed, not the preference itself.
            if (mAccStatus.getText().equals(getResources().getString(R.string.accstatus_expired)) && Settings.isNeedShowExpiredDialog()) {
                showExpiredUserAccountDialog();
            } else {
                connect();
            }
            // Runs in both branches, including when only the expired dialog is shown.
            PrefUtils.setNeedDestroyNotification(getActivity(), false);
        } else if (id == R.id.btnDisconnect) {
            PrefUtils.setNeedReconnect(getActivity(), false);
            PrefUtils.setNeedDestroyNotification(getActivity(), true);
            AlarmHelper.cancelRepeatAmForReconnect(getActivity());
            disconnect();
        } else if (id == R.id.btnRefresh) {
            notifyServersByLoadingFromWeb();
        } else if (id == R.id.btnAbortConnection) {
            PrefUtils.setNeedDestroyNotification(getActivity(), true);
            PrefUtils.setNeedReconnect(getActivity(), false);
            AlarmHelper.cancelRepeatAmForReconnect(getActivity());
            disconnect();
        } else if (id == R.id.imgSettings) {
            Intent intent = new Intent(getActivity(), CustomConnectionsActivity.class);
            startActivityForResult(intent, SETTINGS_ACTIVITY_RESULT_CODE);
        }
    }

    /**
     * The negative button still connects; the positive one swaps in PricingFragment, which
     * requires the host to be MainActivity.
     */
    private void showExpiredUserAccountDialog() {
        new AlertDialogWrapper.Builder(getActivity())
            .setTitle(R.string.expired_user_account_dialog_title)
            .setMessage(R.string.expired_user_account_dialog_body)
            .setNegativeButton(R.string.expired_user_account_dialog_negative_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        connect();
                    }
                })
            .setPositiveButton(R.string.expired_user_account_dialog_positive_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Fragment fragmentPricing = new PricingFragment();
                        ((MainActivity) getActivity()).changeFragment(fragmentPricing);
                    }
                })
            .show();
    }

    @Override
    public void log(ScanLog log, boolean showUIDialog, boolean isConnectionFlowFinished, boolean closeWithDelay) {
    }

    /**
     * Posts the list refresh to the UI thread, and skips it when the activity is gone or
     * finishing.
     */
    @Override
    public void onFoundAvailableServer() {
        Activity activity = getActivity();
        if (activity != null && ! activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Timber.w("Refresh servers list from onFoundAvailableServer");
                    refreshServersList(true);
                }
            });
        }
    }

    /**
     * Maps a status to one of four button states. Connected shows Disconnect, and disconnected
     * shows Connect. A status containing "Connecting to VPN" hides all buttons behind the progress
     * bar and locks the check boxes. Any other status shows Abort and locks the check boxes. The
     * first two comparisons use translated strings; the connecting check uses a literal.
     */
    private void updateButtonsAndCheckBox(String status) {
        if (status.equals(getString(R.string.state_connected))) {
            cbUseSSH.setEnabled(true);
            cbUseSmoke.setEnabled(true);
            btnConnect.setVisibility(View.INVISIBLE);
            btnDisconnect.setVisibility(View.VISIBLE);
            btnAbort.setVisibility(View.INVISIBLE);
            progressBarForButton.setVisibility(View.GONE);
        } else if (status.equals(getString(R.string.state_disconnected))) {
            cbUseSSH.setEnabled(true);
            cbUseSmoke.setEnabled(true);
            if (btnConnect.getVisibility() != View.VISIBLE) {
                Log.i(TAG, "Showing connect button.. ");
                btnConnect.setVisibility(View.VISIBLE);
            }
            if (btnDisconnect.getVisibility() != View.INVISIBLE) {
                btnDisconnect.setVisibility(View.INVISIBLE);
            }
            if (btnAbort.getVisibility() != View.INVISIBLE) {
                btnAbort.setVisibility(View.INVISIBLE);
            }
            progressBarForButton.setVisibility(View.GONE);
        } else if (status.contains("Connecting to VPN")) {
            btnConnect.setVisibility(View.INVISIBLE);
            btnAbort.setVisibility(View.INVISIBLE);
            btnDisconnect.setVisibility(View.INVISIBLE);
            cbUseSSH.setEnabled(false);
            cbUseSmoke.setEnabled(false);
            progressBarForButton.setVisibility(View.VISIBLE);
        } else {
            cbUseSSH.setEnabled(false);
            cbUseSmoke.setEnabled(false);
            btnConnect.setVisibility(View.INVISIBLE);
            btnDisconnect.setVisibility(View.INVISIBLE);
            btnAbort.setVisibility(View.VISIBLE);
            progressBarForButton.setVisibility(View.GONE);
        }
    }

    private void showFlushDialog() {
        if (isAdded() && isResumed()) {
            if (mDialogFlush == null) {
                mDialogFlush = DialogUtils.createDefaultProgressDialog(getActivity(), R.string.progress_dialog_flushing,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mNetworkManager.cancelFlushRequest();
                                closeFlushDialog();
                            }
                        });
            }
            this.refreshServersList(false);
            mDialogFlush.show();
        }
    }

    private void closeFlushDialog() {
        if (isAdded() && isResumed() && mDialogFlush != null && mDialogFlush.isShowing()) {
            mDialogFlush.dismiss();
        }
    }

    /**
     * While connected or connecting both stay disabled, so the server choice cannot change under a
     * live connection.
     */
    private void canChangeSpinnerAndRefreshButton(boolean flag) {
        if (flag) {
            mSpinner.setEnabled(true);
            mRefreshBtn.setEnabled(true);
        } else {
            mSpinner.setEnabled(false);
            mRefreshBtn.setEnabled(false);
        }
    }

    /**
     * Picks the list for the current mode and falls back to Realm when that list is empty. SSH or
     * advanced settings use serversForSshAndSmoke or rows with withTcpUdp false. Smoke uses
     * serversForSmoke or rows with withTcpUdp true. Otherwise serversWithTcpUdp or rows with
     * withTcpUdp true are used. SSH wins if both preferences are on, and refreshAdapter then
     * filters in Smoke mode, sorts and selects.
     */
    private void refreshServersList(boolean showDialog) {
        if (showDialog) {
            showGetServersDialog();
        }

        if (mAvailableServersAdapterWithFlags != null) {
            mAvailableServersAdapterWithFlags.clear();
        }

        boolean isCustomSettingNeedUsedWithSSH = PrefUtils.isCustomSettingsUseAdvanced(getActivity());
        if (PrefUtils.isUseSSH(getActivity()) || isCustomSettingNeedUsedWithSSH) {
            if (serversForSshAndSmoke.isEmpty()) {
                refreshAdapter(mAvailableServersAdapterWithFlags, loadServerFromDatabase(false));
            } else {
                refreshAdapter(mAvailableServersAdapterWithFlags, serversForSshAndSmoke);
            }
        } else if (PrefUtils.isUseSmoke(getActivity())) {
            if (serversForSmoke.isEmpty()) {
                refreshAdapter(mAvailableServersAdapterWithFlags, loadServerFromDatabase(true));
            } else {
                refreshAdapter(mAvailableServersAdapterWithFlags, serversForSmoke);
            }
        } else {
            if (serversWithTcpUdp.isEmpty()) {
                refreshAdapter(mAvailableServersAdapterWithFlags, loadServerFromDatabase(true));
            } else {
                refreshAdapter(mAvailableServersAdapterWithFlags, serversWithTcpUdp);
            }
        }
    }

    /**
     * Wiping the Realm first makes loadServers find no cached rows and take its network path.
     * Offline, the cache is left intact and a toast is shown.
     */
    private void notifyServersByLoadingFromWeb() {
        if (NetworkManager.isOnline(getActivity())) {
            mRefreshBtn.startAnimation(mRefreshAnimation);
            deleteAllServers();
            loadServers();
        } else {
            Toast.makeText(getActivity(), R.string.pls_check_internet_try_agin, Toast.LENGTH_LONG).show();
        }
    }

    private void showGetServersDialog() {
    }

    /**
     * Always stops the refresh animation; errors from dismissing the dialog are swallowed.
     */
    private void closeGetServersDialog() {
        mRefreshBtn.clearAnimation();
        if (mDialogGetServers != null && mDialogGetServers.isShowing()) {
            try {
                mDialogGetServers.dismiss();
            } catch (Exception e) {

            }
        }
    }

    private void closeConnectionDialog() {
        if (mDialogEstablishConnection != null && mDialogEstablishConnection.isShowing()) {
            mDialogEstablishConnection.dismiss();
        }
    }

    /**
     * Passed to every NetworkManager.connect call; when invoked with the profile, it closes the
     * connection dialog if one is showing.
     */
    private Action1<VpnProfile> mConnectionHandler = new Action1<VpnProfile>() {
        @Override
        public void call(VpnProfile vpnProfile) {
            closeConnectionDialog();
        }
    };

    /**
     * Fills the connection message with the primary server address, then hides the first half of
     * that address wherever it appears in the message.
     */
    public String getConnectionDialogMessage() {
        String serverAddress = ParentServerTable.getInstance().getPrimaryAddress(getActivity());
        String message = String.format(
                Locale.getDefault(), getString(R.string.progress_dialog_esteblising_connection),
                serverAddress);
        return maskIp(message, serverAddress);
    }

    private Observer<List<Server>> simpleServerObtainingSubscriber = new Observer<List<Server>>() {
        @Override
        public void onCompleted() {
            mRefreshBtn.clearAnimation();
        }
        @Override
        public void onError(Throwable e) {
            mRefreshBtn.clearAnimation();
            Log.e(TAG, "Error while loading servers: " + e.getLocalizedMessage());
            Toast.makeText(getActivity(), "Error while loading servers: " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();

        }

        @Override
        public void onNext(List<Server> servers) {
            refreshAdapter(mAvailableServersAdapterWithFlags, servers);
        }
    };

    // Masks the first half of the IP address inside the message.
    private String maskIp(String s, String ip) {
        String substringForMasking = ip.substring(0, (int) Math.ceil(ip.length() / 2));
        String substringForReplace = ip.replace(substringForMasking, "#*.*");
        return s.replace(ip, substringForReplace);
    }

    /**
     * Shows the warning when the device name contains either of two manufacturer strings, matched
     * case-sensitively, and the user has not turned the warning off. A name containing both
     * strings shows it twice.
     */
    private void checkDeviceName() {
        boolean isShowWarningForChinaDevices = PrefUtils.getIsShowDialogForChinaDevices(getActivity());

        String deviceName = getDeviceName();
        Log.i(TAG, "Device name == " + deviceName);

        if (deviceName.contains("HUAWEI") && isShowWarningForChinaDevices) {
            showWarningDialog();
        }

        if (deviceName.contains("Xiaomi") && isShowWarningForChinaDevices) {
            showWarningDialog();
        }
    }

    /**
     * OK only closes the dialog; "Don't show anymore" stores false so checkDeviceName stops
     * showing it.
     */
    private void showWarningDialog() {
        String title = "";
        String message = getString(R.string.message_for_china_devices);
        String btnOkTitle = "ok";
        String btnDontShowTitle = "Don't show anymore";

        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btnOkTitle.toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(btnDontShowTitle.toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefUtils.setIsShowDialogForChinaDevices(getActivity(), false);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Avoids repeating the maker when the model already starts with it. Example: maker "abc" with
     * model "Z1" gives "Abc Z1", and maker "abc" with model "abc Z1" also gives "Abc Z1".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged; null or empty input
     * gives an empty string.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
