/*
 * Shows the server list through a ServersAdapter fed by ServersViewModel, and lets the user sort,
 * refresh, select a server or open a speed test page. The switch, refresh button, SSL refresh
 * button and swipe gesture all refuse to reload while ConnectionViewModel reports a connection.
 * Otherwise they clear the stored fastest server before a full reload. Choosing a server pushes a
 * delayed "re_connect" action, starts the connection and replaces this screen with
 * ConnectionFragment. When the server list arrives, a queued "scroll_to_current" action scrolls to
 * the selected server. When the view model reports an error, a random server becomes the new
 * primary one.
 */
package com.jaltatec.wasel.ui.home.server_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.pojo.RootServer;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.ui.home.BaseFragment;
import com.jaltatec.wasel.ui.home.Options;
import com.jaltatec.wasel.ui.home.connect.ConnectionFragment;
import com.jaltatec.wasel.ui.home.connect.ConnectionViewModel;
import com.jaltatec.wasel.ui.home.more.webpage.WebPageFragment;
import com.jaltatec.wasel.utils.ActionProvider;
import com.jaltatec.wasel.utils.ApplicationManager;
import com.jaltatec.wasel.utils.PrefUtils;
import com.suke.widget.SwitchButton;

import java.util.List;
import java.util.Random;

public class ServerListFragment extends BaseFragment {

    public static final String TAG = "ServerListFragment";

    private final ServersAdapter adapter = new ServersAdapter();

    private SwipeRefreshLayout swipeRefresh;

    private RecyclerView serversList;
    private LinearLayoutManager layoutManager;

    private ConnectionViewModel connectionViewModel;
    private ServersViewModel viewModel;

    public static ServerListFragment newInstance() {
        return new ServerListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_server_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SwitchButton switchButton = view.findViewById(R.id.onDemandSwitch);
        // The switch starts from the saved preference. A change goes both to the view model, which
        // re-sorts now, and to the preference, which initViewModel reads on the next view.
        switchButton.setChecked(PrefUtils.isSortByName(getContext()));
        switchButton.setOnCheckedChangeListener((view1, isChecked) -> {
            viewModel.setSortByName(isChecked);
            PrefUtils.setSortByName(getContext(), isChecked);
        });

        // Every manual reload is blocked with a "disconnect first" dialog while connected.
        // Otherwise the fastest-server preference is reset to "" so the reload does not keep the
        // old choice.
        final Button button = view.findViewById(R.id.buttonRefresh);
        button.setOnClickListener(v -> {
            if (connectionViewModel.isConnected()) {
                showDisconnectDialog();
            } else {
                PrefUtils.setFastestServer(getContext(), "");
                viewModel.fullReloadServers(false);
            }
        });

        final Button sslButton = view.findViewById(R.id.buttonRefreshWithSsl);
        // The SSL-checking reload is offered only when the smoke V2 preference is on, and it
        // follows the same connected/not-connected rule as the plain refresh.
        sslButton.setVisibility(PrefUtils.isUseSmokeV2(getContext()) ? View.VISIBLE : View.GONE);
        sslButton.setOnClickListener(v -> {
            if (connectionViewModel.isConnected()) {
                showDisconnectDialog();
            } else {
                PrefUtils.setFastestServer(getContext(), "");
                viewModel.fullReloadServersWithSslCheck(false);
            }
        });

        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(() -> {
            if (connectionViewModel.isConnected()) {
                // The swipe gesture has already started the spinner, so it is switched off here
                // because no reload will run.
                swipeRefresh.setRefreshing(false);
                showDisconnectDialog();
            } else {
                PrefUtils.setFastestServer(getContext(), "");
                viewModel.fullReloadServers(false);
            }
        });

        // Kept in a field because findAndScroll scrolls through it after new data arrives.
        layoutManager = new LinearLayoutManager(getContext());

        adapter.setOnServerSelectListener(new ServersAdapter.OnServerSelectListener() {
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
                if (getHomeInterface() != null) {
                    getHomeInterface().onAction(Action.ACCOUNT);
                }
            }

            @Override
            public void onSpeedTestClick(String domain, String sslCertInfo) {
                String scheme = "https://";
                if (domain.startsWith("http://") || domain.startsWith("https://")) {
                    scheme = domain.substring(0, domain.indexOf("://") + 3);
                    domain = domain.substring(scheme.length());
                }
                if (!domain.contains("speedtest.")) {
                    domain = "speedtest." + domain;
                }
                domain = scheme + domain;
                openWebPage(domain);
            }
        });

        serversList = view.findViewById(R.id.serversList);
        serversList.setLayoutManager(layoutManager);
        serversList.setAdapter(adapter);

        initViewModel();
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Notifies the view model before the view is torn down, while its observers are still
        // registered.
        viewModel.onDestroy();
        super.onDestroyView();
    }

    private void showDisconnectDialog() {
        ApplicationManager.showAlertDialog(getContext(), null, getString(R.string.please_disconnect_first));
    }

    private void showLockedServerDialog() {
        if (getHomeInterface() != null) {
            getHomeInterface().onAction(Action.PREMIUM_SERVER);
        }
    }

    private void connectToServer() {
        // The "re_connect" action is queued for ConnectionViewModel before mainButtonClicked runs
        // and before ConnectionFragment replaces this screen, so the action is waiting by the time
        // that screen starts.
        ActionProvider.getInstance().push("ConnectionViewModel", new ActionProvider.DelayedAction("re_connect"));
        connectionViewModel.mainButtonClicked(getContext(), true);
        if (getHomeInterface() != null) {
            getHomeInterface().openScreen(ConnectionFragment.newInstance(true),
                    "ConnectionFragment",
                    Options.ofReplace(true));
        }
    }

    private void initViewModel() {
        // Both view models are scoped to this fragment through ViewModelProviders.of(this).
        connectionViewModel = ViewModelProviders.of(this).get(ConnectionViewModel.class);

        viewModel = ViewModelProviders.of(this).get(ServersViewModel.class);
        // The observers are bound to the view lifecycle, so they stop with onDestroyView. Null
        // values are ignored.
        viewModel.getIsLoading().observe(getViewLifecycleOwner(), isLoading -> {
            if (isLoading != null) {
                updateLoading(isLoading);
            }
        });
        viewModel.getServers().observe(getViewLifecycleOwner(), servers -> {
            if (servers != null) {
                adapter.setData(servers);
                // checkActions runs after setData, so findPosition searches the newly set rows.
                checkActions();
            }
        });
        viewModel.setSortByName(PrefUtils.isSortByName(getContext()));
        // handleError receives every value the error LiveData delivers, including null.
        viewModel.getError().observe(getViewLifecycleOwner(), this::handleError);
    }

    private void handleError(String error) {
        // Works on the unsorted stored servers. An empty table leaves everything unchanged,
        // including the dialog below.
        List<RootServer> servers = ParentServerTable.getInstance().getServersUnsorted(getContext());
        if (servers.isEmpty()) return;
        // Pick a random non-primary server to become the new primary one
        Random random = new Random();
        int rand = random.nextInt(servers.size());
        // With exactly one server, index 0 is used even if it is already primary. With more
        // servers, the loop redraws until it lands on a non-primary one.
        if (servers.size() > 1) {
            while (servers.get(rand).isPrimary()) {
                rand = random.nextInt(servers.size());
            }
        }
        // Marks the chosen server as primary by its id and clears the stored fastest server, as
        // the manual refreshes do. This runs for null errors too.
        ParentServerTable.getInstance().updatePrimary(getContext(), (int) servers.get(rand).getId());
        PrefUtils.setFastestServer(getContext(),"");
        // Only a non-null message stops the spinner and shows the error dialog. The dialog's
        // callback then calls fullRevertingServers.
        if (error != null) {
            updateLoading(false);
            ApplicationManager.showAlertDialog(
                    getActivity(),
                    getString(R.string.error),
                    getString(R.string.request_failure),
                    () -> viewModel.fullRevertingServers()
            );
        }
    }

    private void checkActions() {
        // Checks for an action queued under this fragment's TAG. Only "scroll_to_current" has an
        // effect here.
        ActionProvider.DelayedAction action = ActionProvider.getInstance().poll(TAG);
        if (action == null) return;
        if (action.description.equals("scroll_to_current")) {
            findAndScroll();
        }
    }

    private void findAndScroll() {
        String server = PrefUtils.getSelectedServer(getContext());
        int position = adapter.findPosition(server);
        // No scroll happens when no row name contains the saved server name (-1) or when the
        // fastest mode is on, since that row is already at the top.
        if (position != -1 && !PrefUtils.isFastest(getContext())) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    private void updateLoading(boolean isLoading) {
        swipeRefresh.setRefreshing(isLoading);
        // Disabling the list while loading sits alongside the refresh spinner.
        serversList.setEnabled(!isLoading);
    }

    private void openWebPage(String url) {
        // Any exception while opening the WebPageFragment screen is shown as a "no browser
        // available" toast.
        try {
            if (getHomeInterface() != null) {
                getHomeInterface().openScreen(WebPageFragment.newInstance(url),
                        WebPageFragment.TAG,
                        Options.of(false, true, true));
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), R.string.message_no_browser_available, Toast.LENGTH_LONG).show();
        }
    }
}
