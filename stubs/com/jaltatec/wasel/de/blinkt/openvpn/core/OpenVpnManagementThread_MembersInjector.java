// Stand-in: Dagger members injector for the OpenVPN core stand-in OpenVpnManagementThread (generated style).
package com.jaltatec.wasel.de.blinkt.openvpn.core;

import com.squareup.otto.Bus;

public final class OpenVpnManagementThread_MembersInjector {
  public static void injectMBus(OpenVpnManagementThread instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
