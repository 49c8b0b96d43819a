/*
 * Builds the connection settings tab on a view binding that is valid only between onCreateView and
 * onDestroyView. onViewCreated fills every spinner from a string array and wires the listeners,
 * then calls showSaved, which copies each stored preference into its widget and calls
 * updateVisibility. updateVisibility uses the tunnel switch and the selected connection type to
 * show the SSH, smoke or smoke v2 block. save reads every widget back into PrefUtils and derives
 * the three tunnel flags and the advanced flag from the same switch and type.
 */
package com.jaltatec.wasel.ui.home.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatec.vpnbase.R;
import com.jaltatec.vpnbase.databinding.FragmentConnectionSettingsBinding;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.managers.ExcludedIpsManager;
import com.jaltatec.wasel.ui.home.BaseFragment;
import com.jaltatec.wasel.ui.home.Options;
import com.jaltatec.wasel.ui.home.excluded_routes.ExcludedRoutesDialog;
import com.jaltatec.wasel.utils.PrefUtils;

import java.util.Random;

/**
 * Connection settings tab. The screen shows the values stored in PrefUtils; they are written only
 * when Save is pressed, and Cancel shows the stored values again.
 */
public class SettingsFragment extends BaseFragment {

    public static final String TAG = "SettingsFragment";

    /**
     * Inclusive bounds for the remote port picked when the field is left empty on save.
     */
    private static final int MIN_RANDOM_PORT = 10001;
    private static final int MAX_RANDOM_PORT = 15000;

    /**
     * Positions in R.array.connection_type_types.
     */
    private static final int TYPE_SSH = 0;
    private static final int TYPE_SMOKE = 1;
    /**
     * showSaved checks the spinner count before choosing this position, so with fewer than three
     * entries a stored smoke v2 flag does not move the selection.
     */
    private static final int TYPE_SMOKE_V2 = 2;

    /**
     * Null before onCreateView and after onDestroyView; callbacks that can outlive the view, such
     * as the excluded routes dialog's close callback, check it first.
     */
    private FragmentConnectionSettingsBinding binding;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = FragmentConnectionSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adapters must be set before showSaved, because select matches stored text against the
        // adapter's items and finds nothing on an empty spinner.
        setupSpinner(binding.spinnerTransportType, R.array.transports);
        setupSpinner(binding.spinnerTransportTypeV2, R.array.transports);
        setupSpinner(binding.spinnerHopeType, R.array.hope_types);
        setupSpinner(binding.spinnerConnectionType, R.array.connection_types);
        setupSpinner(binding.spinnerTypeConnection, R.array.connection_type_types);
        setupSpinner(binding.spinnerCustomVpnPorts, R.array.common_vpn_ports);
        setupSpinner(binding.spinnerDriver, R.array.drivers);
        setupSpinner(binding.spinnerRemoteSshPort, R.array.remote_ssh_ports);
        setupSpinner(binding.spinnerSmoke2PortsConfig, R.array.ports_config);

        // Also fires after showSaved calls setSelection, so a type changed in code still updates
        // the blocks.
        binding.spinnerTypeConnection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                updateVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The custom tunnel and the advanced settings are mutually exclusive.
        binding.tunnelSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            // Turning the tunnel on clears the advanced switch; that switch's listener then runs
            // but acts only on a check, so the two listeners do not undo each other.
            if (isChecked) {
                binding.advancedSwitch.setChecked(false);
            }
            updateVisibility();
        });
        // No visibility update here, because the shown blocks depend only on the tunnel switch and
        // the type spinner.
        binding.advancedSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            if (isChecked) {
                binding.tunnelSwitch.setChecked(false);
            }
        });
        // The whole row toggles the checkbox, so a tap anywhere on it counts.
        binding.llAllowLocalLan.setOnClickListener(v -> binding.cbAllowLocalLan.toggle());
        binding.llExcludedIps.setOnClickListener(v -> openExcludedIps());
        binding.buttonSave.setOnClickListener(v -> save());
        binding.buttonCancel.setOnClickListener(v -> showSaved());
        binding.buttonSeeLogs.setOnClickListener(v -> openLogs());

        // The smoke v2 debug block's visibility is fixed by App.SMOKE_V2_SETTINGS_ENABLED and
        // never changes while the screen is open.
        binding.llSmoke2DebugConfig.setVisibility(App.SMOKE_V2_SETTINGS_ENABLED ? View.VISIBLE : View.GONE);

        // Called last, after adapters and listeners exist. save never stores the advanced flag
        // together with a tunnel flag, so the switches' mutual unchecking does not drop a stored
        // value here.
        showSaved();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null;
    }

    private void setupSpinner(Spinner spinner, int arrayId) {
        // The closed spinner uses row_spinner_settings_first_item and the open list uses the
        // drop-down layout set below.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                R.layout.row_spinner_settings_first_item, getResources().getStringArray(arrayId));
        adapter.setDropDownViewResource(R.layout.row_spinner_settings_item_drop_down);
        spinner.setAdapter(adapter);
    }

    /**
     * Selects the entry whose text equals the stored value; with no match (or nothing stored)
     * the spinner keeps its current selection.
     */
    private static void select(Spinner spinner, String value) {
        // When the spinner holds duplicate entries, the first match wins.
        if (value == null) return;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    private static String selected(Spinner spinner) {
        // Null when nothing is selected, as with an empty adapter; save then passes that null
        // straight to the PrefUtils setter.
        return spinner.getSelectedItem() == null ? null : spinner.getSelectedItem().toString();
    }

    /**
     * Shows the stored values.
     */
    private void showSaved() {
        // requireContext throws when the fragment is detached; here it runs from onViewCreated and
        // from the Cancel button.
        Context context = requireContext();

        boolean useSsh = PrefUtils.isUseSSH(context);
        boolean useSmoke = PrefUtils.isUseSmoke(context);
        boolean useSmokeV2 = PrefUtils.isUseSmokeV2(context);
        // The switch is on when any one of the three stored flags is set.
        binding.tunnelSwitch.setChecked(useSsh || useSmoke || useSmokeV2);
        binding.advancedSwitch.setChecked(PrefUtils.isCustomSettingsUseAdvanced(context));
        // The stored type text is selected first, and the flag checks below may override it. For
        // example, with useSmoke stored and type text matching position 0, position 1 ends up
        // selected.
        select(binding.spinnerTypeConnection, PrefUtils.getSettingSshType(context));
        // The stored transport flags decide over the stored type text.
        if (useSmokeV2 && binding.spinnerTypeConnection.getCount() > TYPE_SMOKE_V2) {
            binding.spinnerTypeConnection.setSelection(TYPE_SMOKE_V2);
        } else if (useSmoke) {
            binding.spinnerTypeConnection.setSelection(TYPE_SMOKE);
        } else if (useSsh) {
            binding.spinnerTypeConnection.setSelection(TYPE_SSH);
        }

        select(binding.spinnerTransportType, PrefUtils.getSettingTransportType(context));
        select(binding.spinnerTransportTypeV2, PrefUtils.getSettingTransportTypeV2(context));
        select(binding.spinnerHopeType, PrefUtils.getSettingHopFunction(context));
        select(binding.spinnerConnectionType, PrefUtils.getSettingConnectionType(context));
        select(binding.spinnerCustomVpnPorts, PrefUtils.getSettingCommonVpnPort(context));
        select(binding.spinnerDriver, PrefUtils.getSettingDriver(context));
        select(binding.spinnerRemoteSshPort, PrefUtils.getSettingRemoteShhPort(context));
        select(binding.spinnerSmoke2PortsConfig, PrefUtils.getSmokeV2PortsConfig(context));

        // Text fields get the stored strings unchanged; save stores them trimmed and without
        // validation.
        binding.etRemotePort.setText(PrefUtils.getSettingRemotePort(context));
        binding.etConnectionLostTimeout.setText(PrefUtils.getConnectionLostTimeout(context));
        binding.cbFragmentation.setChecked(PrefUtils.isFragmentation(context));
        binding.cbTcpTrick.setChecked(PrefUtils.isTcpTrick(context));
        binding.cbAllowLocalLan.setChecked(PrefUtils.isAllowLocalLAN(context));

        binding.etSmoke2ConnectionAttempts.setText(PrefUtils.getSmokeV2ConnectionAttempts(context));
        binding.etSmoke2ConnectionTimeout.setText(PrefUtils.getSmokeV2ConnectionTimeout(context));
        binding.etSmoke2SimultaneousRequests.setText(PrefUtils.getSmokeV2ConnectionSimultaneousRequests(context));
        binding.etSmoke2HopInterval.setText(PrefUtils.getSmokeV2HopInterval(context));
        binding.etSmoke2Mssfix.setText(PrefUtils.getSmokeV2Mssfix(context));
        binding.etSmoke2TunMtu.setText(PrefUtils.getSmokeV2TunMtu(context));
        binding.etSmoke2Dns.setText(PrefUtils.getSmokeV2Dns(context));
        binding.swSmoke2HopEnabled.setChecked(PrefUtils.isSmokeV2HopEnabled(context));
        binding.swSmoke2Verbose.setChecked(PrefUtils.isSmokeV2Verbose(context));
        binding.swSmoke2AutoRestart.setChecked(PrefUtils.isSmokeV2AutoRestart(context));
        binding.swSmoke2TrickChaos.setChecked(PrefUtils.isSmokeV2TrickChaos(context));

        // updateVisibility is called directly because setChecked fires no listener when the
        // checked state is unchanged, so the blocks could otherwise be left as they were before.
        showExcludedIps();
        updateVisibility();
    }

    private void showExcludedIps() {
        // Shows only the number of excluded addresses, read through a fresh ExcludedIpsManager on
        // each call.
        binding.tvExcludedIps.setText(String.valueOf(new ExcludedIpsManager(requireContext()).getAllExcludedIps().size()));
    }

    /**
     * The SSH port shows for an SSH tunnel, the smoke block for a smoke tunnel and the smoke v2
     * block for a smoke v2 tunnel.
     */
    private void updateVisibility() {
        // -1 stands for "tunnel off" and hides all three blocks; any position other than 0, 1 or 2
        // also hides all of them.
        int type = binding.tunnelSwitch.isChecked() ? binding.spinnerTypeConnection.getSelectedItemPosition() : -1;
        binding.sshRemotePortView.setVisibility(type == TYPE_SSH ? View.VISIBLE : View.GONE);
        binding.smokeSettingsView.setVisibility(type == TYPE_SMOKE ? View.VISIBLE : View.GONE);
        binding.smokeV2SettingsView.setVisibility(type == TYPE_SMOKE_V2 ? View.VISIBLE : View.GONE);
    }

    private void save() {
        Context context = requireContext();

        // Set on every save, whatever the other values are.
        PrefUtils.setCustomSettingsWereSaved(context, true);
        String remotePort = binding.etRemotePort.getText().toString().trim();
        if (remotePort.isEmpty()) {
            // No port entered: one is picked from MIN_RANDOM_PORT..MAX_RANDOM_PORT inclusive.
            remotePort = String.valueOf(new Random().nextInt(MAX_RANDOM_PORT - MIN_RANDOM_PORT + 1) + MIN_RANDOM_PORT);
        }
        PrefUtils.setSettingRemotePort(context, remotePort);
        PrefUtils.setSettingCommonVpnPort(context, selected(binding.spinnerCustomVpnPorts));
        PrefUtils.setSettingDriver(context, selected(binding.spinnerDriver));
        PrefUtils.setSettingConnectionType(context, selected(binding.spinnerConnectionType));
        PrefUtils.setSettingRemoteSshPort(context, selected(binding.spinnerRemoteSshPort));
        PrefUtils.setSettingSshType(context, selected(binding.spinnerTypeConnection));
        PrefUtils.setSettingTransportType(context, selected(binding.spinnerTransportType));
        PrefUtils.setSettingTransportTypeV2(context, selected(binding.spinnerTransportTypeV2));
        PrefUtils.setSettingHopFunction(context, selected(binding.spinnerHopeType));
        // Stored as trimmed text, so an empty field stores an empty string rather than keeping the
        // old value.
        PrefUtils.setConnectionLostTimeout(context, binding.etConnectionLostTimeout.getText().toString().trim());
        PrefUtils.setFragmentation(context, binding.cbFragmentation.isChecked());
        PrefUtils.setTcpTrick(context, binding.cbTcpTrick.isChecked());
        PrefUtils.setAllowLocalLAN(context, binding.cbAllowLocalLan.isChecked());

        PrefUtils.setSmokeV2PortsConfig(context, selected(binding.spinnerSmoke2PortsConfig));
        PrefUtils.setSmokeV2ConnectionAttempts(context, binding.etSmoke2ConnectionAttempts.getText().toString().trim());
        PrefUtils.setSmokeV2ConnectionTimeout(context, binding.etSmoke2ConnectionTimeout.getText().toString().trim());
        PrefUtils.setSmokeV2ConnectionSimultaneousRequests(context, binding.etSmoke2SimultaneousRequests.getText().toString().trim());
        PrefUtils.setSmokeV2HopInterval(context, binding.etSmoke2HopInterval.getText().toString().trim());
        PrefUtils.setSmokeV2Mssfix(context, binding.etSmoke2Mssfix.getText().toString().trim());
        PrefUtils.setSmokeV2TunMtu(context, binding.etSmoke2TunMtu.getText().toString().trim());
        PrefUtils.setSmokeV2Dns(context, binding.etSmoke2Dns.getText().toString().trim());
        PrefUtils.setSmokeV2HopEnabled(context, binding.swSmoke2HopEnabled.isChecked());
        PrefUtils.setSmokeV2Verbose(context, binding.swSmoke2Verbose.isChecked());
        PrefUtils.setSmokeV2AutoRestart(context, binding.swSmoke2AutoRestart.isChecked());
        PrefUtils.setSmokeV2TrickChaos(context, binding.swSmoke2TrickChaos.isChecked());

        // SSH, smoke and smoke v2 are mutually exclusive; without the tunnel all three are off.
        int type = binding.tunnelSwitch.isChecked() ? binding.spinnerTypeConnection.getSelectedItemPosition() : -1;
        // Advanced is stored only when the tunnel is off. Example: tunnel on with position 1
        // stores advanced false, smoke true, and SSH and smoke v2 false.
        PrefUtils.setCustomSettingsUseAdvanced(context, type < 0 && binding.advancedSwitch.isChecked());
        PrefUtils.setUseSSH(context, type == TYPE_SSH);
        PrefUtils.setUseSmoke(context, type == TYPE_SMOKE);
        PrefUtils.setUseSmokeV2(context, type == TYPE_SMOKE_V2);

        Toast.makeText(context, R.string.settings_saved, Toast.LENGTH_SHORT).show();
        // The host interface can be null, so the theme color is refreshed only when a host is
        // available, after all flags are stored.
        if (getHomeInterface() != null) {
            getHomeInterface().updateMainThemeColor();
        }
    }

    private void openExcludedIps() {
        // The close callback can run after the view is destroyed, hence the binding check before
        // refreshing the count.
        new ExcludedRoutesDialog(requireActivity()).setCloseCallback(() -> {
            if (binding != null) {
                showExcludedIps();
            }
        });
    }

    private void openLogs() {
        if (getHomeInterface() != null) {
            // Opens LogsFragment under its TAG through the host, and does nothing when there is no
            // host.
            getHomeInterface().openScreen(LogsFragment.newInstance(), LogsFragment.TAG, Options.ofReplace(false));
        }
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }
}
