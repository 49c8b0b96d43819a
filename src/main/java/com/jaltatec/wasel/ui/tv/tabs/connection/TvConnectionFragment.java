/*
 * Shows the TV connection tab: the connection status card, the main connect button, a refresh
 * button and the server list. onViewCreated binds views and D-pad key handlers, then creates
 * ServersViewModel and ConnectionViewModel, whose LiveData observers drive the adapter,
 * showServer, showStatus and showError. The status card inside statusHolder is built, updated or
 * swapped for an expired view as statuses arrive, and updateUI copies each state to the main
 * button and the globe. Requests between screens pass through ActionProvider actions keyed by
 * screen name, while ads, premium and subscription prompts go through getHomeInterface() when it
 * is non-null.
 */
package com.jaltatec.wasel.ui.tv.tabs.connection;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;
import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.pojo.RootServer;
import com.jaltatec.wasel.pojo.Server;
import com.jaltatec.wasel.receivers.TimeCountService;
import com.jaltatec.wasel.ui.home.BaseFragment;
import com.jaltatec.wasel.ui.home.Options;
import com.jaltatec.wasel.ui.home.connect.ConnectionViewModel;
import com.jaltatec.wasel.ui.home.server_list.ServerListFragment;
import com.jaltatec.wasel.ui.home.server_list.ServersAdapter;
import com.jaltatec.wasel.ui.home.server_list.ServersViewModel;
import com.jaltatec.wasel.ui.views.GlobeImageView;
import com.jaltatec.wasel.ui.views.MainButtonView;
import com.jaltatec.wasel.ui.views.StatusConnectionView;
import com.jaltatec.wasel.ui.views.StatusExpiredView;
import com.jaltatec.wasel.ui.views.StatusServerView;
import com.jaltatec.wasel.ui.views.ViewState;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.utils.ActionProvider;
import com.jaltatec.wasel.utils.ApplicationManager;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Utils;
import com.jaltatec.wasel.utils.ViewUtils;

import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import timber.log.Timber;

public class TvConnectionFragment extends BaseFragment {

    public static final String TAG = "TvConnectionFragment";
    private static final String ARG_SHOW_ADS = "show_ads";

    /**
     * A field of the fragment instance, so the same adapter is reattached when the view is
     * recreated.
     */
    private final ServersAdapter adapter = new ServersAdapter(true);

    @Inject
    Bus mBus;

    private ServersViewModel serversViewModel;
    private ConnectionViewModel connectionViewModel;
    /**
     * The last status passed to showStatus. Because it outlives the view, initViewModel can redraw
     * the status card after the view is recreated.
     */
    private ConnectionViewModel.CombinedStatus combinedStatus;
    private MainButtonView buttonMain;
    private StatusServerView serverStatusView;
    private GlobeImageView globeStateView;
    private StatusConnectionView connectionView;
    private FrameLayout statusHolder;
    private RecyclerView serversList;
    private LinearLayoutManager layoutManager;
    /**
     * Defaults to true when the arguments lack the key. onStart only consults it when a queued
     * action exists.
     */
    private boolean showAds = true;

    /**
     * Injection runs in the constructor, so injected fields are set before any lifecycle callback.
     */
    public TvConnectionFragment() {
        App.getInstance().component().inject(this);
    }

    public static TvConnectionFragment newInstance(boolean showAds) {
        TvConnectionFragment fragment = new TvConnectionFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_ADS, showAds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showAds = getArguments().getBoolean(ARG_SHOW_ADS, showAds);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_connection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted to run after the current layout pass. Free versions call
        // TimeCountService.startNoCount; other versions stop the service only if it reports
        // running.
        view.post(() -> {
            if (PrefUtils.isFreeVersion(getActivity()))
                TimeCountService.startNoCount(getActivity());
            else if (TimeCountService.isServiceRunning)
                TimeCountService.stopService(getActivity());
        });
        Animator scaleAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.scale_animation);
        TextView serversTitle = view.findViewById(R.id.tvServersTitle);
        serversTitle.setText(getString(R.string.open_vpn) +"/"+ getString(R.string.smoke_v2) + " " + getString(R.string.servers_list));
        globeStateView = view.findViewById(R.id.globeStateView);
        serverStatusView = view.findViewById(R.id.serverStatusView);
        statusHolder = view.findViewById(R.id.statusHolder);
        statusHolder.setOnFocusChangeListener((view14, hasFocus) -> ViewUtils.INSTANCE.animateByFocus(scaleAnimator, view14, hasFocus));
        // DPAD_CENTER toggles the connection card. The press is consumed even when no card exists,
        // such as while the expired view is shown.
        statusHolder.setOnKeyListener((view15, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    && event.getAction() == KeyEvent.ACTION_UP
                    && statusHolder.isFocused()) {
                if (connectionView != null)
                    connectionView.toggleView();
                return true;
            }
            return false;
        });
        buttonMain = view.findViewById(R.id.buttonMain);
        buttonMain.setOnFocusChangeListener((view16, hasFocus) -> ViewUtils.INSTANCE.animateByFocus(scaleAnimator, view16, hasFocus));
        buttonMain.setOnKeyListener((view17, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    && event.getAction() == KeyEvent.ACTION_UP
                    && buttonMain.isFocused()) {
                // The first-run flag is cleared before delegating. This path passes true, while
                // onMainButtonPressed passes false.
                if (PrefUtils.isHomeFirstRun(getContext())) PrefUtils.setIsHomeFirstRun(getContext(), false);
                connectionViewModel.mainButtonClicked(getContext(), true);
                return true;
            }
            return false;
        });
        final Button refreshButton = view.findViewById(R.id.buttonRefresh);
        refreshButton.setOnFocusChangeListener((view18, hasFocus) -> ViewUtils.INSTANCE.animateByFocus(scaleAnimator, view18, hasFocus));
        refreshButton.setOnKeyListener((view19, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    && event.getAction() == KeyEvent.ACTION_UP
                    && refreshButton.isFocused()) {
                // While connected, refresh only shows a dialog. Otherwise it clears the
                // fastest-server preference to "" and does a full reload.
                if (connectionViewModel.isConnected()) {
                    showDisconnectDialog();
                } else {
                    PrefUtils.setFastestServer(getContext(), "");
                    serversViewModel.fullReloadServers(false);
                }
                return true;
            }
            return false;
        });
        layoutManager = new LinearLayoutManager(getContext());
        // Speed-test clicks do nothing, and locked and unavailable servers both lead to the
        // premium prompt.
        adapter.setOnServerSelectListener(new ServersAdapter.OnServerSelectListener() {
            @Override
            public void onSpeedTestClick(String ip, String port) {}

            @Override
            public void onServerSelected() {
                connectToServer();
            }

            @Override
            public void onLockedClick() {
                showLockedServerDialog();
            }

            @Override
            public void onUnavailableClick() {
                showLockedServerDialog();
            }
        });
        serversList = view.findViewById(R.id.serversList);
        serversList.setLayoutManager(layoutManager);
        serversList.setAdapter(adapter);
        // When the RecyclerView itself takes focus, focus passes to its first attached row so the
        // D-pad lands on an item. With no rows, getChildAt(0) is null, and the exception is caught
        // and logged.
        serversList.setOnFocusChangeListener((view110, hasFocus) -> {
            if (hasFocus) {
                try {
                    serversList.getChildAt(0).requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // ServersViewModel must exist before initViewModel, because the reload-servers observer
        // registered there calls serversViewModel.
        initServersViewModel();
        initViewModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // poll takes the queued action, and scroll_to_current is pushed back so checkActions can
        // use it once the list arrives. The ad step runs when no action is queued, whatever
        // showAds is. With a queued action, it runs only when the action is not after_back and
        // showAds is true.
        ActionProvider.DelayedAction action = ActionProvider.getInstance().poll("TvConnectionFragment");
        if (action != null && action.description.equals("scroll_to_current"))
            ActionProvider.getInstance().push("TvConnectionFragment", action);
        if (action == null || (!action.description.equals("after_back") && showAds)) {
            // Show ads if needed
            if (PrefUtils.isFreeVersion(getContext()) || PrefUtils.isFreeSmokeV2(App.getAppContext())) {
                Action decided = Utils.decideAction();
                switch (decided) {
                    case ADS:
                        if (getHomeInterface() != null)
                            getHomeInterface().onAction(com.jaltatec.wasel.ui.home.Action.ADS);
                        break;
                    case FREE_30_DAYS:
                        if (getHomeInterface() != null)
                            getHomeInterface().onAction(com.jaltatec.wasel.ui.home.Action.FREE_30_DAYS);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause sends ADS_CANCEL.
        if (getHomeInterface() != null)
            getHomeInterface().onAction(com.jaltatec.wasel.ui.home.Action.ADS_CANCEL);
    }

    @Override
    public void onDestroyView() {
        // Both view models are told before super tears the view down.
        connectionViewModel.onDestroy();
        serversViewModel.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onMainButtonPressed() {
        // Called through BaseFragment. Unlike the D-pad handler, it passes false and leaves the
        // first-run flag unchanged.
        connectionViewModel.mainButtonClicked(getContext(), false);
    }

    private void initViewModel() {
        // Scoped to this fragment, so it survives view recreation. Observers use the view
        // lifecycle owner, so they are removed with the view and are not duplicated when
        // onViewCreated runs again.
        connectionViewModel = ViewModelProviders.of(this).get(ConnectionViewModel.class);
        connectionViewModel.getServer().observe(getViewLifecycleOwner(), this::showServer);
        connectionViewModel.getStatus().observe(getViewLifecycleOwner(), connectionStatus -> {
            if (connectionStatus != null) showStatus(connectionStatus);
        });
        connectionViewModel.getError().observe(getViewLifecycleOwner(), error -> {
            if (error != null) showError(error);
        });
        connectionViewModel.getIpAddress().observe(getViewLifecycleOwner(), ip -> {
            if (ip != null && connectionView != null) connectionView.setIp(ip);
        });
        connectionViewModel.getTimerTime().observe(getViewLifecycleOwner(), time -> {
            if (time != null && connectionView != null) connectionView.setConnectionTime(time);
        });
        connectionViewModel.getAction().observe(getViewLifecycleOwner(), action -> {
            if (action != null) showAction(action);
        });
        connectionViewModel.getReloadServersEvent().observe(getViewLifecycleOwner(), event -> {
            if (event != null) loadSmokeV2Servers();
        });
        // On a recreated view, connectionView may still point into the destroyed hierarchy.
        // removeStatus clears it, and the saved status is then rebuilt. On first creation
        // combinedStatus is null and nothing is redrawn.
        if (combinedStatus != null) {
            removeStatus();
            showStatus(combinedStatus);
        }
        // updateSmoke(true) runs only when the free version has SmokeV2 enabled.
        if (PrefUtils.isFreeVersion(getContext()) && PrefUtils.isUseSmokeV2(getContext())) {
            connectionViewModel.updateSmoke(true);
        }
    }

    private void initServersViewModel() {
        serversViewModel = ViewModelProviders.of(this).get(ServersViewModel.class);
        serversViewModel.getIsLoading().observe(getViewLifecycleOwner(), isLoading -> {
            if (isLoading != null) updateLoading(isLoading);
        });
        // New data is set before checkActions, so a pending scroll finds the server's position.
        serversViewModel.getServers().observe(getViewLifecycleOwner(), servers -> {
            if (servers != null) {
                adapter.setData(servers);
                checkActions();
            }
        });
        serversViewModel.setSortByName(PrefUtils.isSortByName(getContext()));
        // Unlike the other observers, this one has no null filter, so a null error still rotates
        // the primary server but shows no dialog.
        serversViewModel.getError().observe(getViewLifecycleOwner(), this::handleServersListError);
    }

    private void showDisconnectDialog() {
        ApplicationManager.showAlertDialog(getContext(), null, getString(R.string.please_disconnect_first));
    }

    private void showLockedServerDialog() {
        if (getHomeInterface() != null)
            getHomeInterface().onAction(com.jaltatec.wasel.ui.home.Action.PREMIUM_SERVER);
    }

    private void connectToServer() {
        // Queued under the ConnectionViewModel key before the click is forwarded.
        ActionProvider.getInstance().push("ConnectionViewModel", new ActionProvider.DelayedAction("re_connect"));
        connectionViewModel.mainButtonClicked(getContext(), true);
    }

    private void checkActions() {
        // An action other than scroll_to_current is not pushed back here, unlike in onStart.
        ActionProvider.DelayedAction action = ActionProvider.getInstance().poll("TvConnectionFragment");
        if (action != null && action.description.equals("scroll_to_current")) {
            findAndScroll();
        }
    }

    private void findAndScroll() {
        String selectedServer = PrefUtils.getSelectedServer(getContext());
        int selected = adapter.findPosition(selectedServer);
        // Stops when the server is not in the adapter (-1) or fastest mode is on. Offset 0 puts
        // the row at the top.
        if (selected == -1 || PrefUtils.isFastest(getContext()))
            return;

        layoutManager.scrollToPositionWithOffset(selected, 0);
    }

    private void updateLoading(boolean isLoading) {
        // The list is disabled while loading, so rows can't be picked mid-reload.
        serversList.setEnabled(!isLoading);
    }

    private void loadSmokeV2Servers() {
        serversViewModel.loadSmokeV2Servers();
    }

    private void showAction(Pair<Action, Boolean> action) {
        // The action is consumed without any TV-specific handling.
        connectionViewModel.consumeAction();
    }

    private void handleServersListError(String error) {
        // Picks a random parent server as the new primary and clears the fastest-server
        // preference. Example: with three servers and index 1 primary, the draw repeats until it
        // gives 0 or 2. With a single server, that server is chosen even if it is already primary.
        List<RootServer> servers = ParentServerTable.getInstance().getServersUnsorted(getContext());
        if (servers.isEmpty()) return;

        Random random = new Random();
        int index = random.nextInt(servers.size());
        if (servers.size() > 1) {
            while (servers.get(index).isPrimary()) { // pick a server other than the current primary one
                index = random.nextInt(servers.size());
            }
        }
        int primaryId = (int) servers.get(index).getId();
        ParentServerTable.getInstance().updatePrimary(getContext(), primaryId);
        PrefUtils.setFastestServer(getContext(), "");
        // The dialog's confirm callback runs fullRevertingServers.
        if (error != null) {
            updateLoading(false);
            ApplicationManager.showAlertDialog(getActivity(),
                    getString(R.string.error), getString(R.string.request_failure),
                    () -> serversViewModel.fullRevertingServers());
        }
    }

    /**
     * The error is consumed before dispatch. Free-time-over is matched with contains, and every
     * other case needs an exact match. Any unmatched text is shown in a toast and logged.
     */
    private void showError(String error) {
        connectionViewModel.consumeError();
        if (error.contains(getString(R.string.free_time_is_over))) {
            if (getHomeInterface() != null)
                getHomeInterface().onAction(com.jaltatec.wasel.ui.home.Action.TIME_END);
        } else if (error.equals(getString(R.string.expired_user_account_dialog_title))) {
            if (getHomeInterface() != null)
                getHomeInterface().onAction(com.jaltatec.wasel.ui.home.Action.ACCOUNT_IS_EXPIRED);
        } else if (error.equals(getString(R.string.watch_rewarded_ads_get_more_free_time))) {
            if (getHomeInterface() != null)
                getHomeInterface().onAction(com.jaltatec.wasel.ui.home.Action.REWARDED_ADS);
        } else if (error.equals(getString(R.string.this_server_is_for_premium))) {
            if (getHomeInterface() != null)
                getHomeInterface().onAction(com.jaltatec.wasel.ui.home.Action.PREMIUM_SERVER);
        } else if (error.equals("Server not selected")) {
            if (getHomeInterface() != null) {
                // scroll_to_current is queued for ServerListFragment before that screen replaces
                // this one.
                ActionProvider.getInstance().push("ServerListFragment", new ActionProvider.DelayedAction("scroll_to_current"));
                getHomeInterface().openScreen(ServerListFragment.newInstance(), "ServerListFragment", Options.ofReplace(true));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && error.equals(Manifest.permission.FOREGROUND_SERVICE)) {
            requestPermissions(new String[]{Manifest.permission.FOREGROUND_SERVICE}, 1212);
        } else {
            Toast.makeText(getContext(), "Error: " + error, Toast.LENGTH_LONG).show();
            Timber.d("showError: %s", error);
        }
    }

    private void showStatus(ConnectionViewModel.CombinedStatus status) {
        // Stored before the switch so it can be replayed in initViewModel. A status outside the
        // five cases only updates this field.
        combinedStatus = status;
        switch (status.status) {
            case DISCONNECTED:
                addConnectionStatus(ViewState.DISCONNECTED, status.message, status.time);
                break;
            case CONNECTING:
                addConnectionStatus(ViewState.CONNECTING, status.message, status.time);
                break;
            case DISCONNECTING:
                addConnectionStatus(ViewState.DISCONNECTING, status.message, status.time);
                break;
            case CONNECTED:
                addConnectionStatus(ViewState.CONNECTED, status.message, status.time);
                break;
            case EXPIRED_TIME:
                addExpiredStatus();
                break;
        }
    }

    private void showServer(Server server) {
        if (server == null) {
            serverStatusView.setServerName(null, null);
        } else {
            serverStatusView.setServerName(server.getName(), server.getCountryCode());
            if (connectionView != null) connectionView.setServerName(server.getName());
        }
    }

    private void addConnectionStatus(final ViewState state, String serverName, String timeLeft) {
        // An existing card is updated in place. Otherwise the holder is cleared, which removes any
        // expired view, and a new card is added.
        if (connectionView == null) {
            removeStatus();
            connectionView = new StatusConnectionView(getContext());
            connectionView.setState(state);
            connectionView.setServerName(serverName);
            statusHolder.addView(connectionView);
        } else {
            connectionView.setState(state);
            connectionView.setServerName(serverName);
        }
        // In free versions the top label shows the remaining time when connected and the state
        // label in other states.
        if (PrefUtils.isFreeVersion(getContext())) {
            if (state == ViewState.CONNECTED) addRemainingStatus(timeLeft);
            else if (connectionView != null) connectionView.setTopLabel(connectionView.getStateLabel());
        }
        updateUI(state);
    }

    private void updateUI(ViewState state) {
        buttonMain.setState(state);
        globeStateView.setState(state);
    }

    private void addRemainingStatus(String timeLeft) {
        // A null or non-numeric timeLeft fails to parse and leaves time at 0 before trimming.
        // Example: "abc" gives 0.
        int time = 0;
        try {
            time = Integer.parseInt(timeLeft);
        } catch (Exception ignored) {}
        time = Utils.getTrimSecondsOfFreeTime(time);
        if (connectionView != null)
            connectionView.setTopLabel(getString(R.string.free_time_left) + " <b>" + Utils.secondsToLabel(time) + "</b>");
    }

    private void addExpiredStatus() {
        // Replaces any current card and resets the button and globe to DISCONNECTED. HIDE leaves
        // the holder empty, and SUBSCRIBE forwards to the home interface.
        removeStatus();
        final StatusExpiredView expiredView = new StatusExpiredView(getContext());
        expiredView.setActionListener(expiredAction -> {
            switch (expiredAction) {
                case HIDE:
                    removeStatus();
                    break;
                case SUBSCRIBE:
                    if (getHomeInterface() != null)
                        getHomeInterface().onAction(com.jaltatec.wasel.ui.home.Action.SUBSCRIPTION);
                    break;
            }
        });
        statusHolder.addView(expiredView);
        updateUI(ViewState.DISCONNECTED);
    }

    private void removeStatus() {
        // Clearing the reference along with the views makes the next addConnectionStatus build a
        // fresh card.
        connectionView = null;
        statusHolder.removeAllViews();
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }
}
