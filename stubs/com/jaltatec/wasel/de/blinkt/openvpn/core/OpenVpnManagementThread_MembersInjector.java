// Stand-in: Dagger members injector for the OpenVPN core stand-in OpenVpnManagementThread (generated style).
package com.jaltatec.wasel.de.blinkt.openvpn.core;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenVpnManagementThread_MembersInjector implements MembersInjector<OpenVpnManagementThread> {
  private final Provider<Bus> mBusProvider;

  public OpenVpnManagementThread_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<OpenVpnManagementThread> create(Provider<Bus> mBusProvider) {
    return new OpenVpnManagementThread_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(OpenVpnManagementThread instance) {
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(OpenVpnManagementThread instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
