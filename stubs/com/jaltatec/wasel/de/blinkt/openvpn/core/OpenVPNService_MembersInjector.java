// Stand-in: Dagger members injector for the OpenVPN core stand-in OpenVPNService (generated style).
package com.jaltatec.wasel.de.blinkt.openvpn.core;

import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.SSHManager;
import com.squareup.otto.Bus;

/**
 * Unlike Dagger's output, no injectMembers here, only the static setters.
 */
public final class OpenVPNService_MembersInjector {
  public static void injectMSSHManager(OpenVPNService instance, SSHManager mSSHManager) {
    instance.mSSHManager = mSSHManager;
  }

  public static void injectMNetworkManager(OpenVPNService instance, NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }

  public static void injectMBus(OpenVPNService instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
