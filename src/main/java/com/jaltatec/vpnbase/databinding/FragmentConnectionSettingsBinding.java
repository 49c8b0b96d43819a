/*
 * Connects the views of the fragment_connection_settings layout to typed, final fields, so calling
 * code reaches each settings control (switches, buttons, text fields, spinners and section
 * containers) without doing its own id lookups. Control runs from either inflate overload to bind,
 * and from bind to the private constructor. bind looks up forty child views by id in a fixed order
 * and stops at the first one that is absent, throwing with that id's resource name. When every
 * lookup succeeds, it casts the root to ScrollView and builds the binding, which then holds the
 * same view instances for its whole life.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;
import com.suke.widget.SwitchButton;

public final class FragmentConnectionSettingsBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot. It is never looked up by id, because bind receives
   * the root directly and casts it, so the layout's top element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field below is final and non-null once construction finishes, because bind
   * refuses to build a binding while any lookup has returned null.
   */
  @NonNull
  public final SwitchButton advancedSwitch;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final LinearLayout buttonSeeLogs;

  @NonNull
  public final SwitchButton cbAllowLocalLan;

  @NonNull
  public final SwitchButton cbFragmentation;

  @NonNull
  public final SwitchButton cbTcpTrick;

  @NonNull
  public final EditText etConnectionLostTimeout;

  @NonNull
  public final EditText etRemotePort;

  @NonNull
  public final EditText etSmoke2ConnectionAttempts;

  @NonNull
  public final EditText etSmoke2ConnectionTimeout;

  @NonNull
  public final EditText etSmoke2Dns;

  @NonNull
  public final EditText etSmoke2HopInterval;

  @NonNull
  public final EditText etSmoke2Mssfix;

  @NonNull
  public final EditText etSmoke2SimultaneousRequests;

  @NonNull
  public final EditText etSmoke2TunMtu;

  @NonNull
  public final LinearLayout fragmentationView;

  @NonNull
  public final LinearLayout llAllowLocalLan;

  @NonNull
  public final LinearLayout llExcludedIps;

  @NonNull
  public final LinearLayout llSmoke2DebugConfig;

  @NonNull
  public final LinearLayout llTcpTrick;

  @NonNull
  public final LinearLayout smokeSettingsView;

  @NonNull
  public final LinearLayout smokeV2SettingsView;

  @NonNull
  public final Spinner spinnerConnectionType;

  @NonNull
  public final Spinner spinnerCustomVpnPorts;

  @NonNull
  public final Spinner spinnerDriver;

  @NonNull
  public final Spinner spinnerHopeType;

  @NonNull
  public final Spinner spinnerRemoteSshPort;

  @NonNull
  public final Spinner spinnerSmoke2PortsConfig;

  @NonNull
  public final Spinner spinnerTransportType;

  @NonNull
  public final Spinner spinnerTransportTypeV2;

  @NonNull
  public final Spinner spinnerTypeConnection;

  @NonNull
  public final LinearLayout sshRemotePortView;

  @NonNull
  public final SwitchButton swSmoke2AutoRestart;

  @NonNull
  public final SwitchButton swSmoke2HopEnabled;

  @NonNull
  public final SwitchButton swSmoke2TrickChaos;

  @NonNull
  public final SwitchButton swSmoke2Verbose;

  @NonNull
  public final SwitchButton tunnelSwitch;

  @NonNull
  public final TextView tvExcludedIps;

  @NonNull
  public final LinearLayout vSmoke2Dns;

  /**
   * Private, so the only way to get an instance is through bind or the inflate methods that call
   * it. It stores the references it is given and does no lookups or checks of its own.
   */
  private FragmentConnectionSettingsBinding(@NonNull ScrollView rootView,
      @NonNull SwitchButton advancedSwitch, @NonNull Button buttonCancel, @NonNull Button buttonSave,
      @NonNull LinearLayout buttonSeeLogs, @NonNull SwitchButton cbAllowLocalLan,
      @NonNull SwitchButton cbFragmentation, @NonNull SwitchButton cbTcpTrick,
      @NonNull EditText etConnectionLostTimeout, @NonNull EditText etRemotePort,
      @NonNull EditText etSmoke2ConnectionAttempts, @NonNull EditText etSmoke2ConnectionTimeout,
      @NonNull EditText etSmoke2Dns, @NonNull EditText etSmoke2HopInterval,
      @NonNull EditText etSmoke2Mssfix, @NonNull EditText etSmoke2SimultaneousRequests,
      @NonNull EditText etSmoke2TunMtu, @NonNull LinearLayout fragmentationView,
      @NonNull LinearLayout llAllowLocalLan, @NonNull LinearLayout llExcludedIps,
      @NonNull LinearLayout llSmoke2DebugConfig, @NonNull LinearLayout llTcpTrick,
      @NonNull LinearLayout smokeSettingsView, @NonNull LinearLayout smokeV2SettingsView,
      @NonNull Spinner spinnerConnectionType, @NonNull Spinner spinnerCustomVpnPorts,
      @NonNull Spinner spinnerDriver, @NonNull Spinner spinnerHopeType,
      @NonNull Spinner spinnerRemoteSshPort, @NonNull Spinner spinnerSmoke2PortsConfig,
      @NonNull Spinner spinnerTransportType, @NonNull Spinner spinnerTransportTypeV2,
      @NonNull Spinner spinnerTypeConnection, @NonNull LinearLayout sshRemotePortView,
      @NonNull SwitchButton swSmoke2AutoRestart, @NonNull SwitchButton swSmoke2HopEnabled,
      @NonNull SwitchButton swSmoke2TrickChaos, @NonNull SwitchButton swSmoke2Verbose,
      @NonNull SwitchButton tunnelSwitch, @NonNull TextView tvExcludedIps,
      @NonNull LinearLayout vSmoke2Dns) {
    // Plain assignments in parameter order. A new view added to the class needs a field, a
    // parameter here, an assignment, and a lookup in bind, all four kept in step.
    this.rootView = rootView;
    this.advancedSwitch = advancedSwitch;
    this.buttonCancel = buttonCancel;
    this.buttonSave = buttonSave;
    this.buttonSeeLogs = buttonSeeLogs;
    this.cbAllowLocalLan = cbAllowLocalLan;
    this.cbFragmentation = cbFragmentation;
    this.cbTcpTrick = cbTcpTrick;
    this.etConnectionLostTimeout = etConnectionLostTimeout;
    this.etRemotePort = etRemotePort;
    this.etSmoke2ConnectionAttempts = etSmoke2ConnectionAttempts;
    this.etSmoke2ConnectionTimeout = etSmoke2ConnectionTimeout;
    this.etSmoke2Dns = etSmoke2Dns;
    this.etSmoke2HopInterval = etSmoke2HopInterval;
    this.etSmoke2Mssfix = etSmoke2Mssfix;
    this.etSmoke2SimultaneousRequests = etSmoke2SimultaneousRequests;
    this.etSmoke2TunMtu = etSmoke2TunMtu;
    this.fragmentationView = fragmentationView;
    this.llAllowLocalLan = llAllowLocalLan;
    this.llExcludedIps = llExcludedIps;
    this.llSmoke2DebugConfig = llSmoke2DebugConfig;
    this.llTcpTrick = llTcpTrick;
    this.smokeSettingsView = smokeSettingsView;
    this.smokeV2SettingsView = smokeV2SettingsView;
    this.spinnerConnectionType = spinnerConnectionType;
    this.spinnerCustomVpnPorts = spinnerCustomVpnPorts;
    this.spinnerDriver = spinnerDriver;
    this.spinnerHopeType = spinnerHopeType;
    this.spinnerRemoteSshPort = spinnerRemoteSshPort;
    this.spinnerSmoke2PortsConfig = spinnerSmoke2PortsConfig;
    this.spinnerTransportType = spinnerTransportType;
    this.spinnerTransportTypeV2 = spinnerTransportTypeV2;
    this.spinnerTypeConnection = spinnerTypeConnection;
    this.sshRemotePortView = sshRemotePortView;
    this.swSmoke2AutoRestart = swSmoke2AutoRestart;
    this.swSmoke2HopEnabled = swSmoke2HopEnabled;
    this.swSmoke2TrickChaos = swSmoke2TrickChaos;
    this.swSmoke2Verbose = swSmoke2Verbose;
    this.tunnelSwitch = tunnelSwitch;
    this.tvExcludedIps = tvExcludedIps;
    this.vSmoke2Dns = vSmoke2Dns;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView. It returns the exact instance bind
   * received, not a copy or a child.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attachToParent false. The new hierarchy is detached, and the
   * root's layout parameters are not resolved against any container.
   */
  @NonNull
  public static FragmentConnectionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches by hand below. With true, LayoutInflater would return
    // the parent rather than the inflated root, and bind would then search the wrong hierarchy. A
    // non-null parent is still passed so the root gets layout parameters that fit it.
    View root = inflater.inflate(R.layout.fragment_connection_settings, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise addView is
    // called on null. When it is false, the root stays detached even if a parent was given.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and failure reporting happen in bind, so both inflate paths share the same
    // checks.
    return bind(root);
  }

  /**
   * Takes any view whose descendants carry these ids, not only one that was just inflated. It
   * either returns a binding in which every field is set, or throws. It never returns a partial
   * binding or null.
   */
  @NonNull
  public static FragmentConnectionSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every lookup failure breaks out of this labeled block and skips the return, so reaching the
    // code after the block means id still holds the resource id of the first view that was not
    // found.
    missingId: {
      id = R.id.advancedSwitch;
      // ViewBindings.findChildViewById searches the root's descendants rather than the root
      // itself. It returns null when no descendant has the id. The result is assigned to the
      // declared type, so an element of a different class under this id fails with a
      // ClassCastException instead of the missing-view error.
      SwitchButton advancedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (advancedSwitch == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonSeeLogs;
      LinearLayout buttonSeeLogs = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeeLogs == null) {
        break missingId;
      }

      // Ids written with underscores map to camel-case fields, for example cb_allow_local_lan to
      // cbAllowLocalLan, while ids such as advancedSwitch keep their spelling.
      id = R.id.cb_allow_local_lan;
      SwitchButton cbAllowLocalLan = ViewBindings.findChildViewById(rootView, id);
      if (cbAllowLocalLan == null) {
        break missingId;
      }

      id = R.id.cb_fragmentation;
      SwitchButton cbFragmentation = ViewBindings.findChildViewById(rootView, id);
      if (cbFragmentation == null) {
        break missingId;
      }

      id = R.id.cb_tcp_trick;
      SwitchButton cbTcpTrick = ViewBindings.findChildViewById(rootView, id);
      if (cbTcpTrick == null) {
        break missingId;
      }

      // The text fields are only located here. Nothing in this class reads, parses or checks what
      // they contain.
      id = R.id.et_connection_lost_timeout;
      EditText etConnectionLostTimeout = ViewBindings.findChildViewById(rootView, id);
      if (etConnectionLostTimeout == null) {
        break missingId;
      }

      id = R.id.et_remote_port;
      EditText etRemotePort = ViewBindings.findChildViewById(rootView, id);
      if (etRemotePort == null) {
        break missingId;
      }

      id = R.id.et_smoke2_connection_attempts;
      EditText etSmoke2ConnectionAttempts = ViewBindings.findChildViewById(rootView, id);
      if (etSmoke2ConnectionAttempts == null) {
        break missingId;
      }

      id = R.id.et_smoke2_connection_timeout;
      EditText etSmoke2ConnectionTimeout = ViewBindings.findChildViewById(rootView, id);
      if (etSmoke2ConnectionTimeout == null) {
        break missingId;
      }

      id = R.id.et_smoke2_dns;
      EditText etSmoke2Dns = ViewBindings.findChildViewById(rootView, id);
      if (etSmoke2Dns == null) {
        break missingId;
      }

      id = R.id.et_smoke2_hop_interval;
      EditText etSmoke2HopInterval = ViewBindings.findChildViewById(rootView, id);
      if (etSmoke2HopInterval == null) {
        break missingId;
      }

      id = R.id.et_smoke2_mssfix;
      EditText etSmoke2Mssfix = ViewBindings.findChildViewById(rootView, id);
      if (etSmoke2Mssfix == null) {
        break missingId;
      }

      id = R.id.et_smoke2_simultaneous_requests;
      EditText etSmoke2SimultaneousRequests = ViewBindings.findChildViewById(rootView, id);
      if (etSmoke2SimultaneousRequests == null) {
        break missingId;
      }

      id = R.id.et_smoke2_tun_mtu;
      EditText etSmoke2TunMtu = ViewBindings.findChildViewById(rootView, id);
      if (etSmoke2TunMtu == null) {
        break missingId;
      }

      // The LinearLayout lookups are containers and rows, such as fragmentationView and
      // llTcpTrick. They are found like the other views, so a container that is present but hidden
      // still binds.
      id = R.id.fragmentationView;
      LinearLayout fragmentationView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentationView == null) {
        break missingId;
      }

      id = R.id.ll_allow_local_lan;
      LinearLayout llAllowLocalLan = ViewBindings.findChildViewById(rootView, id);
      if (llAllowLocalLan == null) {
        break missingId;
      }

      id = R.id.ll_excluded_ips;
      LinearLayout llExcludedIps = ViewBindings.findChildViewById(rootView, id);
      if (llExcludedIps == null) {
        break missingId;
      }

      id = R.id.ll_smoke2_debug_config;
      LinearLayout llSmoke2DebugConfig = ViewBindings.findChildViewById(rootView, id);
      if (llSmoke2DebugConfig == null) {
        break missingId;
      }

      id = R.id.ll_tcp_trick;
      LinearLayout llTcpTrick = ViewBindings.findChildViewById(rootView, id);
      if (llTcpTrick == null) {
        break missingId;
      }

      id = R.id.smokeSettingsView;
      LinearLayout smokeSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (smokeSettingsView == null) {
        break missingId;
      }

      id = R.id.smokeV2SettingsView;
      LinearLayout smokeV2SettingsView = ViewBindings.findChildViewById(rootView, id);
      if (smokeV2SettingsView == null) {
        break missingId;
      }

      // The nine spinners are bound without adapters or selections. Any items and any listeners
      // must be attached by the code that uses this binding.
      id = R.id.spinner_connection_type;
      Spinner spinnerConnectionType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerConnectionType == null) {
        break missingId;
      }

      id = R.id.spinner_custom_vpn_ports;
      Spinner spinnerCustomVpnPorts = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCustomVpnPorts == null) {
        break missingId;
      }

      id = R.id.spinner_driver;
      Spinner spinnerDriver = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDriver == null) {
        break missingId;
      }

      id = R.id.spinner_hope_type;
      Spinner spinnerHopeType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHopeType == null) {
        break missingId;
      }

      id = R.id.spinner_remote_ssh_port;
      Spinner spinnerRemoteSshPort = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRemoteSshPort == null) {
        break missingId;
      }

      // The order of lookups decides which id an error reports. If spinner_smoke2_ports_config and
      // tunnelSwitch were both absent, the message names spinner_smoke2_ports_config, and
      // tunnelSwitch is never searched.
      id = R.id.spinner_smoke2_ports_config;
      Spinner spinnerSmoke2PortsConfig = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSmoke2PortsConfig == null) {
        break missingId;
      }

      id = R.id.spinner_transport_type;
      Spinner spinnerTransportType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTransportType == null) {
        break missingId;
      }

      id = R.id.spinner_transport_type_v2;
      Spinner spinnerTransportTypeV2 = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTransportTypeV2 == null) {
        break missingId;
      }

      id = R.id.spinner_type_connection;
      Spinner spinnerTypeConnection = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTypeConnection == null) {
        break missingId;
      }

      id = R.id.sshRemotePortView;
      LinearLayout sshRemotePortView = ViewBindings.findChildViewById(rootView, id);
      if (sshRemotePortView == null) {
        break missingId;
      }

      id = R.id.sw_smoke2_auto_restart;
      SwitchButton swSmoke2AutoRestart = ViewBindings.findChildViewById(rootView, id);
      if (swSmoke2AutoRestart == null) {
        break missingId;
      }

      id = R.id.sw_smoke2_hop_enabled;
      SwitchButton swSmoke2HopEnabled = ViewBindings.findChildViewById(rootView, id);
      if (swSmoke2HopEnabled == null) {
        break missingId;
      }

      id = R.id.sw_smoke2_trick_chaos;
      SwitchButton swSmoke2TrickChaos = ViewBindings.findChildViewById(rootView, id);
      if (swSmoke2TrickChaos == null) {
        break missingId;
      }

      id = R.id.sw_smoke2_verbose;
      SwitchButton swSmoke2Verbose = ViewBindings.findChildViewById(rootView, id);
      if (swSmoke2Verbose == null) {
        break missingId;
      }

      // tunnelSwitch and advancedSwitch have ids without underscores, so their ids and field names
      // are spelled the same.
      id = R.id.tunnelSwitch;
      SwitchButton tunnelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tunnelSwitch == null) {
        break missingId;
      }

      id = R.id.tv_excluded_ips;
      TextView tvExcludedIps = ViewBindings.findChildViewById(rootView, id);
      if (tvExcludedIps == null) {
        break missingId;
      }

      // This is the last lookup. Only after it succeeds is the constructor reached, so a failure
      // here still leaves no binding behind.
      id = R.id.v_smoke2_dns;
      LinearLayout vSmoke2Dns = ViewBindings.findChildViewById(rootView, id);
      if (vSmoke2Dns == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all forty lookups have succeeded. A layout with a
      // different root type therefore passes every id check and then fails here with a
      // ClassCastException.
      return new FragmentConnectionSettingsBinding((ScrollView) rootView, advancedSwitch,
          buttonCancel, buttonSave, buttonSeeLogs, cbAllowLocalLan, cbFragmentation, cbTcpTrick,
          etConnectionLostTimeout, etRemotePort, etSmoke2ConnectionAttempts,
          etSmoke2ConnectionTimeout, etSmoke2Dns, etSmoke2HopInterval, etSmoke2Mssfix,
          etSmoke2SimultaneousRequests, etSmoke2TunMtu, fragmentationView, llAllowLocalLan,
          llExcludedIps, llSmoke2DebugConfig, llTcpTrick, smokeSettingsView, smokeV2SettingsView,
          spinnerConnectionType, spinnerCustomVpnPorts, spinnerDriver, spinnerHopeType,
          spinnerRemoteSshPort, spinnerSmoke2PortsConfig, spinnerTransportType,
          spinnerTransportTypeV2, spinnerTypeConnection, sshRemotePortView, swSmoke2AutoRestart,
          swSmoke2HopEnabled, swSmoke2TrickChaos, swSmoke2Verbose, tunnelSwitch, tvExcludedIps,
          vSmoke2Dns);
    }
    // getResourceName gives the full package:type/entry form, so a missing buttonSave would be
    // reported as com.jaltatec.vpnbase:id/buttonSave, not as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException naming the view, so a caller sees which id is missing at
    // bind time rather than hitting a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
