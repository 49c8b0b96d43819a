/*
 * Shows a settings screen where the user picks a tunnel protocol, ports, driver and connection
 * type, and stores the choices through PrefUtils. onCreate calls initViews, which binds the views,
 * fills five spinners from string-array resources, sets which blocks are visible from the saved
 * flags, and restores the saved values once a save has happened. The checkbox, spinner, focus and
 * text listeners keep the port field, the connection type and the preset spinner consistent with
 * each other; two boolean fields let them tell a user's typing apart from a preset filling the
 * port. Save writes everything back, returns RESULT_OK and closes; Cancel only closes.
 */
package com.jaltatec.wasel.ui.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltatec.wasel.R;
import com.jaltatec.wasel.utils.PrefUtils;

import java.util.Random;

public class CustomConnectionsActivity extends AbsBaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {

    public static int IS_ADVANCED_SETTINGS = 0;

    /**
     * Inclusive range for the port picked when the port field is left empty; the same bounds are
     * shown in the correct_ports hint for some presets.
     */
    private static final int MIN_RANDOM_PORT = 10001;
    private static final int MAX_RANDOM_PORT = 15000;

    /**
     * Positions in the preset spinner. onItemSelected compares the selected position with these
     * values, so their order must match the entries of the common_vpn_ports array.
     */
    private static final int VPN_PORT_PORT_CUSTOM = 0;
    private static final int VPN_PORT_HTTPS_443_TCP = 1;
    private static final int VPN_PORT_OPEN_VPN_1194_UDP = 2;
    private static final int VPN_PORT_BLP3_8292_UDP = 3;
    private static final int VPN_PORT_EYEON_9001_UDP = 4;
    private static final int VPN_PORT_8080_TCP = 5;
    private static final int VPN_PORT_53_UDP = 6;

    /**
     * Positions in the protocol spinner; onItemSelected uses them to show or hide the SSH port row
     * and the hop box.
     */
    private static final int CUSTOM_PROTOCOL_SSH = 0;
    private static final int CUSTOM_PROTOCOL_SMOKE = 1;

    /**
     * Position of the driver that every preset selects.
     */
    private static final int DRIVER_TUN = 0;

    /**
     * Positions in the connection-type spinner. Each preset selects one of them, and the
     * connection-type listener then checks that the preset text ends with the chosen type's text.
     */
    private static final int CONNECTION_TYPE_UDP = 0;
    private static final int CONNECTION_TYPE_TCP = 1;

    private static final int LOCAL_PORT_2222 = 0;
    private static final int LOCAL_PORT_22 = 1;

    /**
     * Loaded from resources in initViews. They back the spinners, and setupSettingsFromPrefs
     * compares saved strings against them to find the index to select.
     */
    private String[] commonVpnPorts;
    private String[] drivers;
    private String[] connectionTypes;
    private String[] remoteSshPorts;
    private String[] sshTypes;

    private Spinner spinnerCommVpnPorts;
    private Spinner spinnerDriver;
    private Spinner spinnerConnType;
    private Spinner spinnerRemoteSshPort;
    private Spinner spinnerTypeConnection;

    private CheckBox chbTunnel;
    private CheckBox cbAdvancedSettings;
    private CheckBox cbHop;
    private Button btnSave;
    private Button btnCancel;
    private TextView tvCorrectPorts;
    private EditText etRemotePort;
    private TextView remoteSshPortTv;

    private RelativeLayout hideVpnPort;
    private RelativeLayout hideCenterBlock;
    private RelativeLayout hideRemoteSshPort;
    private RelativeLayout hideSshTypes;

    /**
     * True while the port field has focus. Together with fillingPortFromPreset it separates a
     * user edit from the field being filled by a preset.
     */
    private boolean changedPortByHand;

    /**
     * True while a preset writes its port into the field.
     */
    private boolean fillingPortFromPreset;

    /**
     * Ports that each preset writes into the remote port field.
     */
    private static final int REMOTE_PORT_8080 = 8080, REMOTE_PORT_53 = 53, REMOTE_PORT_443 = 443, REMOTE_PORT_1194 = 1194, REMOTE_PORT_8292 = 8292, REMOTE_PORT_9001 = 9001;
    /**
     * Compared with the protocol spinner's selected text on save, so they must equal the sshTypes
     * entries exactly. If neither matches, the saved SSH and Smoke flags are left as they were.
     */
    private static final String SSH_PROTOCOL = "SSH", SMOKE_PROTOCOL = "Smoke";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background so only the layout draws behind the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_custom_connections);
        initViews();
    }

    private void initViews() {

        remoteSshPortTv = (TextView) findViewById(R.id.remote_ssh_port);

        commonVpnPorts = getResources().getStringArray(R.array.common_vpn_ports);
        drivers = getResources().getStringArray(R.array.drivers);
        connectionTypes = getResources().getStringArray(R.array.connection_types);
        remoteSshPorts = getResources().getStringArray(R.array.remote_ssh_ports);
        sshTypes = getResources().getStringArray(R.array.connection_type_types);

        spinnerCommVpnPorts = (Spinner) findViewById(R.id.spinner_custom_vpn_ports);
        spinnerDriver = (Spinner) findViewById(R.id.spinner_driver);
        spinnerConnType = (Spinner) findViewById(R.id.spinner_connection_type);
        spinnerRemoteSshPort = (Spinner) findViewById(R.id.spinner_remote_ssh_port);
        spinnerTypeConnection = (Spinner) findViewById(R.id.spinner_type_connection);

        etRemotePort = (EditText) findViewById(R.id.et_remote_port);
        // A preset's setText also runs this watcher; the two flags decide whether the change
        // counts as manual.
        etRemotePort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText from a preset also lands here. Only changes made while the field has
                // focus, and not by a preset, switch the preset spinner back to free entry.
                if (changedPortByHand && !fillingPortFromPreset) {
                    // Position 0 is free entry. Selecting it runs onItemSelected, which clears the
                    // port hint.
                    spinnerCommVpnPorts.setSelection(VPN_PORT_PORT_CUSTOM);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Focus arms changedPortByHand, so typing only resets the preset while the user is in the
        // field.
        etRemotePort.setOnFocusChangeListener(this);

        chbTunnel = (CheckBox) findViewById(R.id.cb_tunnel);
        chbTunnel.setOnCheckedChangeListener(this);

        cbAdvancedSettings = (CheckBox) findViewById(R.id.cb_advanced_settings);
        cbAdvancedSettings.setOnCheckedChangeListener(this);

        cbHop = (CheckBox) findViewById(R.id.cb_hop);
        cbHop.setOnCheckedChangeListener(this);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);

        tvCorrectPorts = (TextView) findViewById(R.id.tv_correct_ports);

        hideVpnPort = (RelativeLayout) findViewById(R.id.vpn_port_hide_container);
        hideCenterBlock = (RelativeLayout) findViewById(R.id.center_block_hide);
        hideRemoteSshPort = (RelativeLayout) findViewById(R.id.remote_ssh_port_hide_container);
        hideSshTypes = (RelativeLayout) findViewById(R.id.ssh_type_hide_container);

        // Each adapter uses one row layout for the closed spinner and another for its drop-down
        // list.
        ArrayAdapter<String> commonVpnPortsAdapter = new ArrayAdapter<String>(
                this, R.layout.row_spinner_settings_first_item, commonVpnPorts);
        commonVpnPortsAdapter.setDropDownViewResource(R.layout.row_spinner_settings_item_drop_down);
        spinnerCommVpnPorts.setAdapter(commonVpnPortsAdapter);
        spinnerCommVpnPorts.setOnItemSelectedListener(this);

        ArrayAdapter<String> driversAdapter = new ArrayAdapter<String>(
                this, R.layout.row_spinner_settings_first_item, drivers);
        driversAdapter.setDropDownViewResource(R.layout.row_spinner_settings_item_drop_down);
        spinnerDriver.setAdapter(driversAdapter);
        spinnerDriver.setOnItemSelectedListener(this);

        ArrayAdapter<String> connectionTypesAdapter = new ArrayAdapter<String>(
                this, R.layout.row_spinner_settings_first_item, connectionTypes);
        connectionTypesAdapter.setDropDownViewResource(R.layout.row_spinner_settings_item_drop_down);
        spinnerConnType.setAdapter(connectionTypesAdapter);
        spinnerConnType.setOnItemSelectedListener(this);

        ArrayAdapter<String> localPortsAdapter = new ArrayAdapter<String>(
                this, R.layout.row_spinner_settings_first_item, remoteSshPorts);
        localPortsAdapter.setDropDownViewResource(R.layout.row_spinner_settings_item_drop_down);
        spinnerRemoteSshPort.setAdapter(localPortsAdapter);
        spinnerRemoteSshPort.setOnItemSelectedListener(this);

        ArrayAdapter<String> customProtocolsAdapter = new ArrayAdapter<String>(
                this, R.layout.row_spinner_settings_first_item, sshTypes);
        customProtocolsAdapter.setDropDownViewResource(R.layout.row_spinner_settings_item_drop_down);
        spinnerTypeConnection.setAdapter(customProtocolsAdapter);
        spinnerTypeConnection.setOnItemSelectedListener(this);

        // Listeners are already registered here, so checking the tunnel box runs onCheckedChanged.
        // That unchecks the advanced box and hides the SSH port and type rows again.
        if (!PrefUtils.isUseSSH(this) && !PrefUtils.isUseSmoke(this)) {
            hideVpnPort.setVisibility(View.GONE);
            hideCenterBlock.setVisibility(View.GONE);
            hideRemoteSshPort.setVisibility(View.VISIBLE);
            hideSshTypes.setVisibility(View.VISIBLE);
        }else {
            hideVpnPort.setVisibility(View.VISIBLE);
            hideCenterBlock.setVisibility(View.VISIBLE);
            hideRemoteSshPort.setVisibility(View.GONE);
            hideSshTypes.setVisibility(View.GONE);
            chbTunnel.setChecked(true);
        }

        // Runs after the protocol block and so overrides its visibility for the VPN port and
        // centre blocks. For example, with SSH on and advanced saved as true, both blocks end up
        // hidden.
        if (!PrefUtils.isCustomSettingsUseAdvanced(this)) {
            hideVpnPort.setVisibility(View.VISIBLE);
            hideCenterBlock.setVisibility(View.VISIBLE);
        }else {
            hideVpnPort.setVisibility(View.GONE);
            hideCenterBlock.setVisibility(View.GONE);
        }

        // Without a previous save, every spinner keeps position 0 and the port field stays empty.
        if (PrefUtils.isCustomSettingsWereSaved(this)) {
            setupSettingsFromPrefs();
        }

        // Forces the protocol spinner to match the saved flags after the restore. Smoke is checked
        // first and so wins if both flags are set.
        if (PrefUtils.isUseSmoke(this)) {
            spinnerTypeConnection.setSelection(1);
        }else if (PrefUtils.isUseSSH(this)) {
            spinnerTypeConnection.setSelection(0);
        }
    }

    /**
     * Each saved string is compared with the array entries in order, and the first match is
     * selected; no match leaves the current selection. The tunnel box is set before the advanced
     * box. Because checking either unchecks the other, the advanced flag wins if both stored flags
     * are true.
     */
    private void setupSettingsFromPrefs() {
        boolean isUseCustomTunnel = PrefUtils.isUseSSH(this) || PrefUtils.isUseSmoke(this);
        chbTunnel.setChecked(isUseCustomTunnel);
        cbAdvancedSettings.setChecked(PrefUtils.isCustomSettingsUseAdvanced(this));

        cbHop.setChecked(PrefUtils.isFragmentation(this));

        // Reaching the last comparison reads commonVpnPorts[6], so the array needs at least seven
        // entries whenever the saved value matches none of the earlier ones.
        if (PrefUtils.getSettingCommonVpnPort(this).equals(commonVpnPorts[0])) {
            spinnerCommVpnPorts.setSelection(0);
        } else if (PrefUtils.getSettingCommonVpnPort(this).equals(commonVpnPorts[1])) {
            spinnerCommVpnPorts.setSelection(1);
        } else if (PrefUtils.getSettingCommonVpnPort(this).equals(commonVpnPorts[2])) {
            spinnerCommVpnPorts.setSelection(2);
        } else if (PrefUtils.getSettingCommonVpnPort(this).equals(commonVpnPorts[3])) {
            spinnerCommVpnPorts.setSelection(3);
        } else if (PrefUtils.getSettingCommonVpnPort(this).equals(commonVpnPorts[4])) {
            spinnerCommVpnPorts.setSelection(4);
        } else if (PrefUtils.getSettingCommonVpnPort(this).equals(commonVpnPorts[5])) {
            spinnerCommVpnPorts.setSelection(5);
        } else if (PrefUtils.getSettingCommonVpnPort(this).equals(commonVpnPorts[6])) {
            spinnerCommVpnPorts.setSelection(6);
        }

        // Only the first driver is ever matched; any other saved driver leaves the spinner where
        // it is.
        if (PrefUtils.getSettingDriver(this).equals(drivers[0])) {
            spinnerDriver.setSelection(0);
        }

        if (PrefUtils.getSettingConnectionType(this).equals(connectionTypes[0])) {
            spinnerConnType.setSelection(0);
        } else if (PrefUtils.getSettingConnectionType(this).equals(connectionTypes[1])) {
            spinnerConnType.setSelection(1);
        }

        if (PrefUtils.getSettingRemoteShhPort(this).equals(remoteSshPorts[0])) {
            spinnerRemoteSshPort.setSelection(0);
        } else if (PrefUtils.getSettingRemoteShhPort(this).equals(remoteSshPorts[1])) {
            spinnerRemoteSshPort.setSelection(1);
        }

        if (PrefUtils.getSettingSshType(this).equals(sshTypes[0])) {
            spinnerTypeConnection.setSelection(0);
        } else if (PrefUtils.getSettingSshType(this).equals(sshTypes[1])) {
            spinnerTypeConnection.setSelection(1);
        }

        // A saved Smoke flag overrides a stored SSH type string.
        if (PrefUtils.isUseSmoke(this)) {
            spinnerTypeConnection.setSelection(1);
        }

        // Restored last so the saved port is shown. The watcher resets the preset only if
        // changedPortByHand is set, which needs the field to have gained focus.
        etRemotePort.setText(PrefUtils.getSettingRemotePort(this));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus arms the flag; losing focus clears it.
        if (v.getId() == R.id.et_remote_port) {
            changedPortByHand = hasFocus;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_tunnel) {
            if (isChecked) {
                cbAdvancedSettings.setChecked(false);
                hideRemoteSshPort.setVisibility(View.GONE);
                hideSshTypes.setVisibility(View.GONE);
            }else {
                hideRemoteSshPort.setVisibility(View.VISIBLE);
                hideSshTypes.setVisibility(View.VISIBLE);
            }
        }

        if (buttonView.getId() == R.id.cb_advanced_settings) {
            if (isChecked) {
                chbTunnel.setChecked(false);
                hideVpnPort.setVisibility(View.GONE);
                hideCenterBlock.setVisibility(View.GONE);
            } else {
                hideVpnPort.setVisibility(View.VISIBLE);
                hideCenterBlock.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            handlingSaveClick();
        }
        if (v.getId() == R.id.btnCancel) {
            finish();
        }
    }

    /**
     * Marks the settings as saved before writing them, so initViews restores them on the next
     * open. A port that is empty after trimming is replaced by a random one.
     */
    private void handlingSaveClick() {
        PrefUtils.setCustomSettingsWereSaved(this, true);
        String remotePort = etRemotePort.getText().toString().trim();
        if (remotePort.equals("")) {
            // no port entered: pick one from MIN_RANDOM_PORT..MAX_RANDOM_PORT inclusive
            Random r = new Random();
            // The bound is 15000 - 10001 + 1 = 5000, so nextInt gives 0..4999, and adding 10001
            // gives 10001..15000.
            int randomPort = r.nextInt(MAX_RANDOM_PORT - MIN_RANDOM_PORT + 1) + MIN_RANDOM_PORT;
            PrefUtils.setSettingRemotePort(this, String.valueOf(randomPort));
        } else {
            PrefUtils.setSettingRemotePort(this, remotePort);
        }
        // Spinner texts are stored as displayed, which is what setupSettingsFromPrefs compares
        // against later.
        PrefUtils.setSettingCommonVpnPort(this, spinnerCommVpnPorts
                .getSelectedItem().toString());
        PrefUtils.setSettingDriver(this, spinnerDriver.getSelectedItem()
                .toString());
        PrefUtils.setSettingConnectionType(this, spinnerConnType
                .getSelectedItem().toString());
        PrefUtils.setSettingRemoteSshPort(this,
                spinnerRemoteSshPort.getSelectedItem().toString());
        PrefUtils.setSettingSshType(this, spinnerTypeConnection.getSelectedItem().toString());
        PrefUtils.setCustomSettingsUseAdvanced(this,
                cbAdvancedSettings.isChecked());
        PrefUtils.setFragmentation(this, cbHop.isChecked());

        // With the tunnel box unchecked, both protocol flags are cleared. When it is checked, the
        // selected protocol text picks which single flag is set.
        if (chbTunnel.isChecked()) {
            if (spinnerTypeConnection.getSelectedItem().toString().equals(SSH_PROTOCOL)) {
                PrefUtils.setUseSSH(this, true);
                PrefUtils.setUseSmoke(this, false);
            }
            if (spinnerTypeConnection.getSelectedItem().toString().equals(SMOKE_PROTOCOL)) {
                PrefUtils.setUseSSH(this, false);
                PrefUtils.setUseSmoke(this, true);
            }
        } else {
            PrefUtils.setUseSSH(this, false);
            PrefUtils.setUseSmoke(this, false);
        }

        Toast.makeText(
                this,
                getResources().getString(R.string.settings_saved),
                Toast.LENGTH_SHORT).show();
        // Cancel finishes without setting a result, so only Save reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Three spinners share this listener, and the view id picks the branch. The driver and
     * SSH-port spinners match no branch and do nothing here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        if (parent.getId() == R.id.spinner_custom_vpn_ports) {
            // Raised around the setText calls so the port watcher does not reset the preset
            // spinner to free entry.
            fillingPortFromPreset = true;
            if (position == VPN_PORT_HTTPS_443_TCP) {
                etRemotePort.setText(String.valueOf(REMOTE_PORT_443));
                // Changing the connection type runs the connection-type branch below, which keeps
                // the preset only if its text ends with the new type's text.
                spinnerConnType.setSelection(CONNECTION_TYPE_TCP);
                spinnerDriver.setSelection(DRIVER_TUN);
                // The hint is formatted with the preset port and the random port range, for
                // example 443, 10001 and 15000.
                tvCorrectPorts.setText(getResources().getString(R.string.correct_ports,
                        REMOTE_PORT_443, MIN_RANDOM_PORT, MAX_RANDOM_PORT));
            }
            if (position == VPN_PORT_OPEN_VPN_1194_UDP) {
                etRemotePort.setText(String.valueOf(REMOTE_PORT_1194));
                spinnerConnType.setSelection(CONNECTION_TYPE_UDP);
                spinnerDriver.setSelection(DRIVER_TUN);
                tvCorrectPorts.setText(getResources().getString(R.string.correct_ports,
                        REMOTE_PORT_1194, MIN_RANDOM_PORT, MAX_RANDOM_PORT));
            }
            if (position == VPN_PORT_BLP3_8292_UDP) {
                etRemotePort.setText(String.valueOf(REMOTE_PORT_8292));
                spinnerConnType.setSelection(CONNECTION_TYPE_UDP);
                spinnerDriver.setSelection(DRIVER_TUN);
                tvCorrectPorts.setText(getResources().getString(R.string.correct_ports,
                        REMOTE_PORT_8292, MIN_RANDOM_PORT, MAX_RANDOM_PORT));
            }
            if (position == VPN_PORT_EYEON_9001_UDP) {
                etRemotePort.setText(String.valueOf(REMOTE_PORT_9001));
                spinnerConnType.setSelection(CONNECTION_TYPE_UDP);
                spinnerDriver.setSelection(DRIVER_TUN);
                tvCorrectPorts.setText(getResources().getString(R.string.correct_ports,
                        REMOTE_PORT_9001, MIN_RANDOM_PORT, MAX_RANDOM_PORT));
            }
            if (position == VPN_PORT_8080_TCP) {
                etRemotePort.setText(String.valueOf(REMOTE_PORT_8080));
                spinnerConnType.setSelection(CONNECTION_TYPE_TCP);
                spinnerDriver.setSelection(DRIVER_TUN);
                // The 8080 and 53 presets clear the hint instead of showing the port range.
                tvCorrectPorts.setText("");
            }
            if (position == VPN_PORT_53_UDP) {
                etRemotePort.setText(String.valueOf(REMOTE_PORT_53));
                spinnerConnType.setSelection(CONNECTION_TYPE_UDP);
                spinnerDriver.setSelection(DRIVER_TUN);
                tvCorrectPorts.setText("");
            }
            // Free entry leaves the port field as it is and only clears the hint.
            if (position == VPN_PORT_PORT_CUSTOM) {
                tvCorrectPorts.setText("");
            }
            // Cleared only after all setText calls, so later typing counts as manual again.
            fillingPortFromPreset = false;
        }

        if (parent.getId() == R.id.spinner_connection_type) {
            // A preset whose text ends with the selected connection type's text is kept; any other
            // preset, including one left over after the user switches between TCP and UDP, is
            // reset to free entry at position 0.
            if (!spinnerCommVpnPorts.getSelectedItem().toString().endsWith(spinnerConnType.getSelectedItem().toString())) {
                spinnerCommVpnPorts.setSelection(0);
            }
        }

        if (parent.getId() == R.id.spinner_type_connection) {
            // INVISIBLE keeps the space of the hidden SSH port row, so the layout does not shift
            // when the protocol changes. Smoke shows the hop box, and SSH hides it.
            if (position == CUSTOM_PROTOCOL_SMOKE) {
                remoteSshPortTv.setVisibility(View.INVISIBLE);
                spinnerRemoteSshPort.setVisibility(View.INVISIBLE);
                cbHop.setVisibility(View.VISIBLE);
            }

            if (position == CUSTOM_PROTOCOL_SSH) {
                remoteSshPortTv.setVisibility(View.VISIBLE);
                spinnerRemoteSshPort.setVisibility(View.VISIBLE);
                cbHop.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Nothing to update when the selection is cleared; each spinner keeps its last state.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
