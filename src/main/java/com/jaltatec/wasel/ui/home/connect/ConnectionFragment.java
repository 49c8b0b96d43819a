/*
 * Drives the main connect screen: it wires a main button, three connection toggles, a
 * battery-saving switch, a globe, a server row and a three-page smart-config pager to a
 * ConnectionViewModel and a ServersViewModel. LiveData updates from those models become status
 * views, host actions and dialogs. Views are looked up in onViewCreated, then ServersViewModel is
 * set up before ConnectionViewModel. A smart-config change sets isSmartConfigProcess and shows a
 * progress dialog, which server-readiness, server-list or selected-server updates later close. The
 * last CombinedStatus is kept in a field so a rebuilt view can redraw it and so config changes can
 * be refused while a connection is changing state.
 */
package com.jaltatec.wasel.ui.home.connect;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.squareup.otto.Bus;
import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.pojo.Server;
import com.jaltatec.wasel.services.BatterySavingModeService;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.ui.home.BaseFragment;
import com.jaltatec.wasel.ui.home.Options;
import com.jaltatec.wasel.ui.home.more.anchors.AnchorsFragment;
import com.jaltatec.wasel.ui.home.server_list.ServerListFragment;
import com.jaltatec.wasel.ui.home.server_list.ServersViewModel;
import com.jaltatec.wasel.ui.views.BatterySavingView;
import com.jaltatec.wasel.ui.views.GlobeImageView;
import com.jaltatec.wasel.ui.views.GoPremiumWithTokenView;
import com.jaltatec.wasel.ui.views.MainButtonView;
import com.jaltatec.wasel.ui.views.SmartConfigView;
import com.jaltatec.wasel.ui.views.StatusConnectionView;
import com.jaltatec.wasel.ui.views.StatusExpiredView;
import com.jaltatec.wasel.ui.views.StatusServerView;
import com.jaltatec.wasel.ui.views.ViewState;
import com.jaltatec.wasel.ui.views.VpnToggleView;
import com.jaltatec.wasel.utils.ActionProvider;
import com.jaltatec.wasel.utils.ApplicationManager;
import com.jaltatec.wasel.utils.DialogUtils;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;
import com.jaltatec.wasel.utils.Utils;

import javax.inject.Inject;

import timber.log.Timber;

public class ConnectionFragment extends BaseFragment {

    /**
     * Used as the Timber tag when logging the device name in checkDeviceName.
     */
    public static final String TAG = "ConnectionFragment";

    /**
     * Read from Settings once, when the class is initialised, so every caller sees the same key.
     */
    public static final String EXTRA_CONNECTION_STATUS = Settings.getExtraConnectionStatus();
    public static final String EXTRA_DISCONNECT_STATUS = "service_disconnected";

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String ARG_SHOW_ADS = "show_ads";
    /**
     * Defaults to true when no arguments were supplied; when false, onStart returns before any
     * promotional action runs.
     */
    private boolean showAds = true;

    /**
     * Filled by the component injection done in the constructor.
     */
    @Inject
    Bus mBus;

    private MainButtonView buttonMain;
    /**
     * Null whenever statusHolder does not hold a connection view. addConnectionStatus creates it
     * lazily and removeStatus clears it, so the IP and timer observers must null-check it.
     */
    private StatusConnectionView connectionView;
    private VpnToggleView sshToggle;
    private VpnToggleView smokeToggle;
    private VpnToggleView smokeV2Toggle;
    private ConnectionViewModel viewModel;
    private GlobeImageView globeStateView;
    private FrameLayout statusHolder;
    private FrameLayout goPremiumHolder;
    private StatusServerView serverStatusView;
    private BatterySavingView batterySavingSwitch;
    /**
     * Created on first use in showSmartConfigDialog and then reused for later adjustments.
     */
    private ProgressDialog mSmartConfigDialog;
    /**
     * True from showSmartConfigDialog until closeSmartConfigDialog. It gates the two
     * ServersViewModel observers and the dialog dismissal in showServer, so unrelated server
     * updates do not close or toast anything.
     */
    private boolean isSmartConfigProcess = false;

    private ServersViewModel serversViewModel;

    /**
     * Last status drawn by showStatus. It is a fragment field, so it outlives the view;
     * initViewModel redraws it, and both smart-config setters read it to block changes
     * mid-connection.
     */
    private ConnectionViewModel.CombinedStatus combinedStatus;
    private ViewPager2 mSmartConfigPager;
    private TabLayout mSmartConfigTabLayout;

    /**
     * Kept as the general adapter type; setSmartConfigType only needs notifyDataSetChanged from
     * it.
     */
    private RecyclerView.Adapter pagerSmartConfigAdapter;

    /**
     * Lets the page-change callback ignore the first selection after registration, so attaching or
     * restoring the pager does not itself apply a smart config.
     */
    private boolean isInitialSmartConfigPage = true;

    /**
     * Injection happens here, before any lifecycle callback, so mBus is set by the time the
     * fragment is attached.
     */
    public ConnectionFragment() {
        App.getInstance().component().inject(this);
    }

    /**
     * Stores the flag in the arguments bundle, which the framework restores when it recreates the
     * fragment, so onCreate can always read it back.
     */
    public static ConnectionFragment newInstance(boolean showAds) {
        ConnectionFragment fragment = new ConnectionFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_ADS, showAds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor; showAds then
        // keeps its default, which is also passed as the fallback.
        if (getArguments() != null) {
            this.showAds = getArguments().getBoolean(ARG_SHOW_ADS, this.showAds);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_connection, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        serverStatusView = view.findViewById(R.id.serverStatusView);
        serverStatusView.setOnClickListener(v -> openServersList());

        globeStateView = view.findViewById(R.id.globeStateView);

        buttonMain = view.findViewById(R.id.buttonMain);
        // A real tap clears the first-run flag and passes true to the view model;
        // onMainButtonPressed passes false for the same call.
        buttonMain.setOnClickListener(v -> {
            // Watch for home_first_run state
            if (PrefUtils.isHomeFirstRun(getContext())) {
                PrefUtils.setIsHomeFirstRun(getContext(), false);
            }
            viewModel.mainButtonClicked(getContext(), true);
        });

        sshToggle = view.findViewById(R.id.sshToggle);
        // The toggle flips itself at once so the tap feels immediate, then hands the new value to
        // the view model; the getUseSsh observer later sets the state again from the model's
        // value.
        sshToggle.setOnClickListener(v -> {
            final boolean checked = sshToggle.isChecked();
            sshToggle.setChecked(!checked);
            viewModel.updateSsh(!checked);
        });
        smokeToggle = view.findViewById(R.id.smokeToggle);
        smokeToggle.setOnClickListener(v -> {
            final boolean checked = smokeToggle.isChecked();
            smokeToggle.setChecked(!checked);
            viewModel.updateSmoke(!checked);


        });
        smokeV2Toggle = view.findViewById(R.id.smokeV2Toggle);
        // Paid users toggle normally. In the free version the toggle is forced back off and the
        // host gets SUBS_SMOKE_V2 instead of the setting changing.
        smokeV2Toggle.setOnClickListener(v -> {
            if (!PrefUtils.isFreeVersion(App.getAppContext())) {
                final boolean checked = smokeV2Toggle.isChecked();
                smokeV2Toggle.setChecked(!checked);
                viewModel.updateSmokeV2(!checked);

            } else {
                smokeV2Toggle.setChecked(false);
                if (getHomeInterface() != null) {
                    getHomeInterface().onAction(Action.SUBS_SMOKE_V2);
                }
            }
        });

        batterySavingSwitch = view.findViewById(R.id.batterySavingSwitch);
        batterySavingSwitch.setOnStateChangeListener(this::updateBatterySaver);

        setupSmartConfigUI(view);

        statusHolder = view.findViewById(R.id.statusHolder);
        goPremiumHolder = view.findViewById(R.id.goPremiumHolder);
        // Must run after goPremiumHolder is found. It calls getHomeInterface() without a null
        // check, unlike most host calls here.
        setUpGoPremiumHolder();

        ImageView buttonAnchors = view.findViewById(R.id.buttonAnchors);
        buttonAnchors.setOnClickListener(v -> openAnchorsScreen());

        // LiveData delivers values only once the view lifecycle is started, so the servers
        // observer's use of viewModel runs after initViewModel has assigned it.
        initServersViewModel();
        initViewModel();

    }

    /**
     * Builds a three-page pager whose positions map to blue, green and black. The stored default
     * selects the start page; blue stays on page 0. The selection is posted so it runs after the
     * pager is attached and laid out.
     */
    private void setupSmartConfigUI(View view) {
        mSmartConfigPager = view.findViewById(R.id.vp_smart_config);
        pagerSmartConfigAdapter = new SmartConfigViewPagerAdapter(getActivity());
        mSmartConfigPager.setAdapter(pagerSmartConfigAdapter);

        isInitialSmartConfigPage = true;
        mSmartConfigPager.registerOnPageChangeCallback(mOnSmartConfigPageChangeCallback);
        mSmartConfigTabLayout = view.findViewById(R.id.tl_smart_config);

        // The tab configurator is empty, so tabs carry no text and only mirror the three pages.
        new com.google.android.material.tabs.TabLayoutMediator(mSmartConfigTabLayout, mSmartConfigPager, (tab, position) -> {
        }).attach();


        if (PrefUtils.isDefaultV2Green(getContext())) {
            // Jumps without animation; the first selection is swallowed by
            // isInitialSmartConfigPage rather than treated as a user choice.
            mSmartConfigPager.post(() -> mSmartConfigPager.setCurrentItem(1, false));
        } else if (PrefUtils.isDefaultV2Black(getContext())) {
            mSmartConfigPager.post(() -> mSmartConfigPager.setCurrentItem(2, false));
        }
    }

    /**
     * Dismisses any open progress dialog and detaches the shared callback field, which
     * setupSmartConfigUI registers again on the next view's pager.
     */
    private void clearSmartConfigUI() {
        closeSmartConfigDialog();
        mSmartConfigPager.unregisterOnPageChangeCallback(mOnSmartConfigPageChangeCallback);
    }

    private void setUpGoPremiumHolder() {
        if (getHomeInterface().isShowGoPremiumView()) {
            showGoPremiumView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final ActionProvider.DelayedAction action = ActionProvider.getInstance().poll("ConnectionFragment");

        if (!showAds || (action != null && action.description.equals("after_back"))) {
            return;
        }

        // Watch for freeVersion or not
        if (PrefUtils.isFreeVersion(getContext()) || PrefUtils.isFreeSmokeV2(App.getAppContext())) {
            switch (Utils.decideAction()) {
                case ADS:
                    if (getHomeInterface() != null) {
                        getHomeInterface().onAction(Action.ADS);
                    }

                    break;
                case SHARE:
                    showSharePopupDialog();
                    break;
                case RATE_US:
                    showRatePopupDialog();
                    break;
                case FREE_30_DAYS:
                    if (getHomeInterface() != null) {
                        getHomeInterface().onAction(Action.FREE_30_DAYS);
                    }
                    break;
            }
        } else if (!PrefUtils.isFreeVersion(getContext()) && !PrefUtils.isFreeSmokeV2(App.getAppContext())) {
            final Action action1 = Utils.decideProShareRate();
            if (action1 != null) {
                if (action1 == Action.RATE_US) {
                    showRatePopupDialog();
                } else if (action1 == Action.SHARE) {
                    showSharePopupDialog();
                }
            }
        }

    }

    @Override
    public void onPause() {
        // Sends ADS_CANCEL to the host every time the fragment pauses.
        super.onPause();
        if (getHomeInterface() != null) {
            getHomeInterface().onAction(Action.ADS_CANCEL);
        }
    }

    @Override
    public void onDestroyView() {
        clearSmartConfigUI();
        viewModel.onDestroy();
        serversViewModel.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onMainButtonPressed() {
        viewModel.mainButtonClicked(getContext(), false);
    }


    /**
     * Battery saving.
     */

    private void updateBatterySaver() {

        if (PrefUtils.isDisconnectEnabled(getContext())) {
            PrefUtils.setDisconnectEnabled(getContext(), false);
            batterySavingSwitch.updateState();
            BatterySavingModeService.updateBatterySavingModeServiceState(getContext());
        } else if (viewModel.isConnected()) {
            showDisconnectDialog();

        } else {
            PrefUtils.setDisconnectEnabled(getContext(), true);
            batterySavingSwitch.updateState();
            BatterySavingModeService.updateBatterySavingModeServiceState(getContext());
        }
        viewModel.updateBatterySaver(getContext());
    }

    private void showDisconnectDialog() {
        ApplicationManager.showAlertDialog(getContext(), null, getString(R.string.please_disconnect_first));
    }

    private void openServersList() {
        // The delayed action is pushed before the screen opens, so ServerListFragment finds
        // "scroll_to_current" under its key.
        ActionProvider.getInstance().push("ServerListFragment", new ActionProvider.DelayedAction("scroll_to_current"));
        if (getHomeInterface() != null) {
            getHomeInterface().openScreen(ServerListFragment.newInstance(), "ServerListFragment", Options.ofReplace(true));
        }
    }


    private void initViewModel() {
        // ViewModelProviders.of(this) returns the same instance after the view is recreated.
        // Observers are bound to the view lifecycle, so each new view registers a fresh set.
        viewModel = ViewModelProviders.of(this).get(ConnectionViewModel.class);
        viewModel.getUseSmoke().observe(getViewLifecycleOwner(), value -> {
            if (value != null) {
                smokeToggle.setChecked(value);
            }
        });
        viewModel.getUseSmokeV2().observe(getViewLifecycleOwner(), value -> {
            if (value != null) {
                smokeV2Toggle.setChecked(value);
            }
        });
        viewModel.getUseSsh().observe(getViewLifecycleOwner(), value -> {
            if (value != null) {
                sshToggle.setChecked(value);
            }
        });
        viewModel.getServer().observe(getViewLifecycleOwner(), this::showServer);
        viewModel.getStatus().observe(getViewLifecycleOwner(), status -> {
            if (status != null) {
                showStatus(status);
            }
        });
        viewModel.getError().observe(getViewLifecycleOwner(), message -> {
            if (message != null) {
                showError(message);
            }
        });

        viewModel.getIpAddress().observe(getViewLifecycleOwner(), ip -> {
            if (ip != null && connectionView != null) {
                connectionView.setIp(ip);
            }
        });

        viewModel.getTimerTime().observe(getViewLifecycleOwner(), time -> {
            if (time != null && connectionView != null) {
                connectionView.setConnectionTime(time);
            }
        });

        viewModel.getAction().observe(getViewLifecycleOwner(), pair -> {
            if (pair != null) {
                showAction(pair);
            }
        });

        // Any non-null value, true or false, triggers a reload of the smoke v2 servers.
        viewModel.getReloadServersEvent().observe(getViewLifecycleOwner(), value -> {
            if (value != null) {
                loadSmokeV2Servers();

            }
        });

        viewModel.getOpenProfileEvent().observe(getViewLifecycleOwner(), event -> {
            if (event != null) {
                // The event returns null once handled, so a redelivered value does not reopen the
                // account screen; only a true content sends ACCOUNT.
                final Boolean content = event.getContentIfNotHandled();

                if (getHomeInterface() != null) {
                    if (content != null && content) {
                        getHomeInterface().onAction(Action.ACCOUNT);
                    }
                }
            }
        });

        // If combinedStatus wasn't null.
        if (combinedStatus != null) {
            removeStatus();
            showStatus(combinedStatus);
        }

        // Free users with smoke v2 stored as enabled have plain smoke switched on.
        if (PrefUtils.isFreeVersion(getContext())) {
            if (PrefUtils.isUseSmokeV2(getContext())) {
                // Update smoke with true
                viewModel.updateSmoke(true);
            }
        }
    }

    private void initServersViewModel() {
        serversViewModel = ViewModelProviders.of(this).get(ServersViewModel.class);

        // Once servers are ready during a smart-config adjustment, free users only get the dialog
        // closed and a toast. Paid users start the smoke v2 load, and the next observer finishes
        // the flow.
        serversViewModel.getIsReady().observe(getViewLifecycleOwner(), isReady -> {
            if (isReady && isSmartConfigProcess) {
                // Watch for freeVersion
                if (PrefUtils.isFreeVersion(getContext())) {
                    closeSmartConfigDialog();
                    Toast.makeText(getContext(), R.string.smoke2_smart_config_message, Toast.LENGTH_LONG).show();
                } else {
                    // For proVersion
                    loadSmokeV2Servers();
                }
            }
        });

        serversViewModel.getIsSmokeV2ServersLoaded().observe(getViewLifecycleOwner(), isLoaded -> {
            // The loaded value itself is not inspected. Any emission while an adjustment is
            // running ends it: the dialog closes, a toast is shown, and the fastest server is
            // chosen.
            if (isSmartConfigProcess) {
                closeSmartConfigDialog();
                Toast.makeText(getContext(), R.string.smoke2_smart_config_message, Toast.LENGTH_LONG).show();

                viewModel.showFastestServer();
            }
        });

    }

    private void loadSmokeV2Servers() {
        serversViewModel.loadSmokeV2Servers();
    }

    private void showAction(Pair<Action, Boolean> pair) {
        // The action is consumed before it is handled, so re-observing the LiveData does not
        // replay it. Enum values not listed in the switch are ignored.
        viewModel.consumeAction();
        Timber.d("onAction: %s", pair.first);

        switch (pair.first) {
            case ADS:
                if (getHomeInterface() != null) {
                    getHomeInterface().onAction(Action.ADS);
                }
                break;
            case SHARE:
                showSharePopupDialog();
                break;
            case RATE_US:
                showRatePopupDialog();
                break;
            case FREE_30_DAYS:
                if (getHomeInterface() != null) {
                    getHomeInterface().onAction(Action.FREE_30_DAYS);
                }
                break;
        }
    }

    /**
     * Rate Us.
     * Show and handle rate dialog.
     */

    private void showRatePopupDialog() {
        // Both rate preferences are written before the host is asked to show the dialog, so it
        // counts as shown even if no host is attached.
        PrefUtils.setRateDialogWasShown(App.getAppContext(), true);
        PrefUtils.setNeedRepeateRateDialog(App.getAppContext(), false);
        if (getHomeInterface() != null) {
            getHomeInterface().onAction(Action.RATE_US);
        }
    }

    private void showSharePopupDialog() {
        Timber.d("showSharePopupDialog: ");
        if (getHomeInterface() != null) {
            getHomeInterface().onAction(Action.SHARE);
        }

        // The repeat flag is cleared after the host call, whether or not a host was attached.
        PrefUtils.setNeedRepeateShareDialog(App.getAppContext(), false);
    }

    private void showError(String error) {
        // Errors are consumed first, then dispatched by matching the text against localized
        // strings. The first check uses contains and the rest use equals. "Server not selected" is
        // a literal and opens the server list. On API 28 and above, the foreground-service
        // permission name acts as a code that triggers a permission request. Anything else is only
        // logged.
        viewModel.consumeError();

        if (error.contains(getString(R.string.free_time_is_over))) {
            if (getHomeInterface() != null) {
                getHomeInterface().onAction(Action.TIME_END);

            }
        } else if (error.equals(getString(R.string.expired_user_account_dialog_title))) {
            // Show subscription expired dialog.
            if (getHomeInterface() != null) {
                getHomeInterface().onAction(Action.ACCOUNT_IS_EXPIRED);
            }
        } else if (error.equals(getString(R.string.watch_rewarded_ads_get_more_free_time))) {
            if (getHomeInterface() != null) {
                getHomeInterface().onAction(Action.REWARDED_ADS);
            }
        } else if (error.equals(getString(R.string.this_server_is_for_premium))) {
            if (getHomeInterface() != null) {
                getHomeInterface().onAction(Action.PREMIUM_SERVER);
            }
        } else if (error.equals("Server not selected")) {
            if (getHomeInterface() != null) {
                ActionProvider.getInstance().push("ServerListFragment", new ActionProvider.DelayedAction("scroll_to_current"));
                getHomeInterface().openScreen(ServerListFragment.newInstance(), "ServerListFragment", Options.ofReplace(true));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && error.equals(Manifest.permission.FOREGROUND_SERVICE)) {
            requestPermissions(new String[]{Manifest.permission.FOREGROUND_SERVICE}, 1212);
        } else {
            Timber.d("showError: %s", error);
        }
    }

    private void showStatus(ConnectionViewModel.CombinedStatus status) {
        // Stored before drawing so initViewModel can redraw it on a new view. EXPIRED_TIME swaps
        // the whole holder for an expired view; the other four states reuse the connection view.
        combinedStatus = status;
        switch (status.status) {
            case CONNECTING:
                addConnectionStatus(ViewState.CONNECTING, status.message, status.time);
                break;
            case CONNECTED:
                addConnectionStatus(ViewState.CONNECTED, status.message, status.time);
                break;
            case DISCONNECTING:
                addConnectionStatus(ViewState.DISCONNECTING, status.message, status.time);
                break;
            case DISCONNECTED:
                addConnectionStatus(ViewState.DISCONNECTED, status.message, status.time);
                break;
            case EXPIRED_TIME:
                addExpiredStatus();
                break;
        }
    }

    private void showServer(Server server) {
        // A null server clears the server row, but the connection view keeps its last name.
        if (server == null) {
            serverStatusView.setServerName(null, null);
        } else {
            serverStatusView.setServerName(server.getName(), server.getCountryCode());
            if (connectionView != null) {
                connectionView.setServerName(server.getName());
            }
        }

        // A newly selected server also ends a running smart-config adjustment.
        if (isSmartConfigProcess) {
            closeSmartConfigDialog();
        }
    }


    private void openAnchorsScreen() {
        if (getHomeInterface() != null) {
            getHomeInterface().openScreen(AnchorsFragment.newInstance(), "AnchorsFragment", Options.ofReplace(false));
        }
    }

    private void addConnectionStatus(ViewState state, String label, String time) {
        // An existing connection view is updated in place. Otherwise the holder is cleared, which
        // also removes an expired or other status view, and a new view is added. The label
        // argument is shown as the server name.
        if (connectionView == null) {
            removeStatus();
            connectionView = new StatusConnectionView(getContext());
            connectionView.setState(state);
            connectionView.setServerName(label);
            statusHolder.addView(connectionView);
        } else {
            connectionView.setState(state);
            connectionView.setServerName(label);
        }

        // Free users see remaining free time while connected; in any other state the top label
        // repeats the state label. Paid users' top label is left untouched.
        if (PrefUtils.isFreeVersion(getContext())) {
            // Watch for connected
            if (state == ViewState.CONNECTED) {
                addRemainingStatus(time);
            } else {
                if (connectionView != null) {
                    connectionView.setTopLabel(connectionView.getStateLabel());
                }
            }
        }

        updateUi(state);
    }

    private void updateUi(ViewState viewState) {
        buttonMain.setState(viewState);
        globeStateView.setState(viewState);
    }

    /**
     * A time that is not an integer, or is null, is caught and treated as 0 seconds before
     * conversion. For example "120" parses to 120 and is passed to getTrimSecondsOfFreeTime. The
     * formatted value is wrapped in bold markup inside the label.
     */
    private void addRemainingStatus(String time) {
        int remainingInt;

        try {
            remainingInt = Integer.parseInt(time);
        } catch (Exception e) {
            remainingInt = 0;
        }

        int timeToDisconnect = Utils.getTrimSecondsOfFreeTime(remainingInt);

        if (connectionView != null) {
            connectionView.setTopLabel(getString(R.string.free_time_left) + " <b>" + Utils.secondsToLabel(timeToDisconnect) + "</b>");
        }
    }

    private void addExpiredStatus() {
        // Any connection view is dropped first, so the next connecting status builds a new one.
        // HIDE empties the holder and SUBSCRIBE forwards SUBSCRIPTION to the host. The button and
        // globe are shown as disconnected.
        removeStatus();
        final StatusExpiredView statusView = new StatusExpiredView(getContext());
        statusView.setActionListener(action -> {
            switch (action) {
                case HIDE:
                    removeStatus();
                    break;
                case SUBSCRIBE:
                    if (getHomeInterface() != null) {
                        getHomeInterface().onAction(Action.SUBSCRIPTION);
                    }
                    break;
            }
        });
        statusHolder.addView(statusView);
        updateUi(ViewState.DISCONNECTED);
    }

    /**
     * The reference is nulled so the next status creates a fresh view. Children are removed
     * and a new layout pass is requested.
     */
    private void removeStatus() {
        connectionView = null;
        statusHolder.removeAllViews();
    }

    private void showGoPremiumView() {
        // Clearing first keeps at most one premium view in the holder. Adding it also empties the
        // status holder, so the two are not shown together.
        closeGoPremiumView();

        if (goPremiumHolder != null) {
            final GoPremiumWithTokenView view = new GoPremiumWithTokenView(getContext());
            view.setActionListener(action -> {
                switch (action) {
                    case HIDE:
                        // Hide GoPremium View
                        if (getHomeInterface() != null) {
                            // The host is told before the view is removed; ACTIVATE instead opens
                            // the chat bot with the current host.
                            getHomeInterface().onAction(Action.CLOSE_GO_PREMIUM_VIEW);
                        }
                        closeGoPremiumView();
                        break;
                    case ACTIVATE:
                        Utils.openChatBot(getContext(), getHomeInterface());
                        break;
                }
            });
            goPremiumHolder.addView(view);
            removeStatus();
        }
    }

    private void closeGoPremiumView() {
        if (goPremiumHolder != null) {
            goPremiumHolder.removeAllViews();
        }
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    /**
     * After the first, ignored selection, page 0, 1 and 2 apply blue, green and black. A page that
     * already matches the stored default changes nothing, so swiping back to the current choice is
     * a no-op.
     */
    private final ViewPager2.OnPageChangeCallback mOnSmartConfigPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            // Prevent for moving to selected theme by first adjustment
            if (isInitialSmartConfigPage) {
                isInitialSmartConfigPage = false;
            } else {
                switch (position) {
                    case 0:
                        if (!PrefUtils.isDefaultV2Blue(getActivity())) {
                            setSmartConfigType(SmartConfigView.SmartConfigType.BLUE);
                        }
                        break;
                    case 1:
                        if (!PrefUtils.isDefaultV2Green(getActivity())) {
                            setSmartConfigType(SmartConfigView.SmartConfigType.GREEN);
                        }
                        break;
                    case 2:
                        if (!PrefUtils.isDefaultV2Black(getActivity())) {
                            setSmartConfigType(SmartConfigView.SmartConfigType.BLACK);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Lowercases the device name and shows the warning when it contains any of a fixed list of
     * manufacturer names and the show flag is still true. Each branch opens the same dialog.
     */
    private void checkDeviceName() {
        boolean isShowDialog = PrefUtils.getIsShowDialogForChinaDevices(App.getAppContext());
        String name;
        name = getDeviceName().toLowerCase();

        Timber.tag(TAG).i("Device name == %s", name);

        if (name.contains("HUAWEI".toLowerCase()) && isShowDialog) {
            showWarningDialog();
        } else if (name.contains("Xiaomi".toLowerCase()) && isShowDialog) {
            showWarningDialog();
        } else if (name.contains("Oppo".toLowerCase()) && isShowDialog) {
            showWarningDialog();
        } else if (name.contains("Meizu".toLowerCase()) && isShowDialog) {
            showWarningDialog();
        } else if (name.contains("Vivo".toLowerCase()) && isShowDialog) {
            showWarningDialog();
        } else if (name.contains("Honor".toLowerCase()) && isShowDialog) {
            showWarningDialog();
        }
    }

    public String getDeviceName() {
        // The startsWith check is case-sensitive. Manufacturer "acme" with model "acme X1" gives
        // "Acme X1"; with model "Z2" it gives "Acme Z2".
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private String capitalize(String s) {
        // Null or empty input yields "". Only the first character changes, so "abc" becomes "Abc"
        // and "Abc" is returned as is.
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

    private void showWarningDialog() {
        final String title = getString(R.string.disable_battery_optimization);
        final String message = getString(R.string.message_for_china_devices);
        final String ok = getString(R.string.ok);
        final String cancel = getString(R.string.cancel);
        final String anymore = getString(R.string.dont_show_anymore);
        // A one-element array lets the checkbox and button lambdas share a mutable flag, since
        // captured locals must be effectively final.
        final boolean[] checkboxIsClicked = {false};

        View checkStrict = View.inflate(getActivity(), R.layout.view_checkbox, null);
        CheckBox box = checkStrict.findViewById(R.id.checkbox);
        box.setOnCheckedChangeListener((compoundButton, b) -> {
            checkboxIsClicked[0] = b;
        });
        box.setText(anymore);

        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(title).setMessage(message)
                    .setView(checkStrict)
                    .setPositiveButton(ok.toUpperCase(), (dialog, which) -> {
                        if (checkboxIsClicked[0]) {
                            PrefUtils.setIsShowDialogForChinaDevices(App.getAppContext(), false);
                        }
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }).setNegativeButton(cancel.toUpperCase(), (dialog, which) -> {
                if (checkboxIsClicked[0]) {
                    PrefUtils.setIsShowDialogForChinaDevices(App.getAppContext(), false);
                }
            }).show();
        }
    }

    private void showSmartConfigDialog() {
        // The flag is set before the dialog exists, so observers treat the adjustment as running
        // at once.
        isSmartConfigProcess = true;

        if (mSmartConfigDialog == null) {
            mSmartConfigDialog = DialogUtils.createSimpleProgressDialog(
                    getActivity(), R.string.dialog_smart_config_adjusting);
        }

        mSmartConfigDialog.show();
    }


    private void closeSmartConfigDialog() {
        // The flag is cleared even when no dialog was ever shown. Exceptions from dismiss are
        // swallowed so teardown never fails on a window that has already gone.
        isSmartConfigProcess = false;

        try {
            if (mSmartConfigDialog != null && mSmartConfigDialog.isShowing()) {
                mSmartConfigDialog.dismiss();
            }
        } catch (Exception ignore) {
        }
    }


    /**
     * Inner (non-static) class, so its holders can reach the fragment's combinedStatus, viewModel
     * and dialog methods. It always exposes exactly three pages, positions 0 to 2.
     */
    class SmartConfigViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context mContext;


        public SmartConfigViewPagerAdapter(Context context) {
            mContext = context;

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CustomAdapterItemView(LayoutInflater.from(mContext)
                    .inflate(R.layout.view_smart_config_pager, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ((CustomAdapterItemView) holder).bind(position);
        }

        @Override
        public int getItemCount() {
            return 3;
        }


        private class CustomAdapterItemView extends RecyclerView.ViewHolder {
            final SmartConfigView item;

            CustomAdapterItemView(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.scv_item);
                item.setOnClickListener(v -> {
                    // The layout position picks the type; tapping the page that already matches
                    // the stored default does nothing.
                    switch (getLayoutPosition()) {
                        case 0:
                            if (!PrefUtils.isDefaultV2Blue(mContext)) {
                                setSmartConfigByType(SmartConfigView.SmartConfigType.BLUE);
                            }
                            break;
                        case 1:
                            if (!PrefUtils.isDefaultV2Green(mContext)) {
                                setSmartConfigByType(SmartConfigView.SmartConfigType.GREEN);
                            }
                            break;
                        case 2:
                            if (!PrefUtils.isDefaultV2Black(mContext)) {
                                setSmartConfigByType(SmartConfigView.SmartConfigType.BLACK);
                            }
                            break;
                    }
                });
            }

            void bind(final int listPosition) {
                // Each page is drawn as active only when its type is the stored default, so after
                // notifyDataSetChanged at most one page appears active.
                switch (listPosition) {
                    case 0:
                        item.setType(SmartConfigView.SmartConfigType.BLUE);
                        item.setActive(PrefUtils.isDefaultV2Blue(mContext));
                        break;

                    case 1:
                        item.setType(SmartConfigView.SmartConfigType.GREEN);
                        item.setActive(PrefUtils.isDefaultV2Green(mContext));
                        break;

                    case 2:
                        item.setType(SmartConfigView.SmartConfigType.BLACK);
                        item.setActive(PrefUtils.isDefaultV2Black(mContext));

                        break;
                }
            }

            void setSmartConfigByType(SmartConfigView.SmartConfigType type) {
                // Refused with an alert while connecting or disconnecting. Otherwise the tapped
                // page is marked active at once, the view model resets to that type's defaults,
                // and the host updates the theme. All pages are then rebound so the old default
                // turns inactive, and the fastest server is chosen.
                if (combinedStatus != null && (combinedStatus.status.equals(ConnectionViewModel.Status.CONNECTING)
                        || combinedStatus.status.equals(ConnectionViewModel.Status.DISCONNECTING))) {

                    ApplicationManager.showAlertDialog(getContext(),
                            null, getString(R.string.please_wait_disconnect_process));
                } else {
                    showSmartConfigDialog();


                    item.setType(type);
                    item.setActive(true);

                    if (SmartConfigView.SmartConfigType.BLUE == type) {
                        viewModel.resetToDefaultBlue();
                    } else if (SmartConfigView.SmartConfigType.GREEN == type) {
                        viewModel.resetToDefaultGreen();
                    } else if (SmartConfigView.SmartConfigType.BLACK == type) {
                        viewModel.resetToDefaultBlack();
                    }

                    if (getHomeInterface() != null) {
                        // Notify the host to update the theme color
                        getHomeInterface().updateMainThemeColor();
                    }

                    notifyDataSetChanged();

                    viewModel.showFastestServer();
                }
            }
        }
    }

    /**
     * Swipe counterpart of setSmartConfigByType, with the same connection-state guard. It does not
     * mark a page directly; the full rebind, inside a try that swallows exceptions, redraws the
     * active state from the stored defaults.
     */
    void setSmartConfigType(SmartConfigView.SmartConfigType type) {
        if (combinedStatus != null && (combinedStatus.status.equals(ConnectionViewModel.Status.CONNECTING)
                || combinedStatus.status.equals(ConnectionViewModel.Status.DISCONNECTING))) {

            ApplicationManager.showAlertDialog(getContext(),
                    null, getString(R.string.please_wait_disconnect_process));
        } else {

            showSmartConfigDialog();

            if (SmartConfigView.SmartConfigType.BLUE == type) {
                viewModel.resetToDefaultBlue();
            } else if (SmartConfigView.SmartConfigType.GREEN == type) {
                viewModel.resetToDefaultGreen();
            } else if (SmartConfigView.SmartConfigType.BLACK == type) {
                viewModel.resetToDefaultBlack();
            }

            if (getHomeInterface() != null) {
                // Notify the host to update the theme color
                getHomeInterface().updateMainThemeColor();
            }

            viewModel.showFastestServer();

            try {
                pagerSmartConfigAdapter.notifyDataSetChanged();
            } catch (Exception ignore) {
            }
        }
    }

}
