// Stand-in: Dagger members injector for the OpenVPN core stand-in OpenVPNService (generated style).
package com.jaltatec.wasel.de.blinkt.openvpn.core;

import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.SSHManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenVPNService_MembersInjector implements MembersInjector<OpenVPNService> {
  private final Provider<SSHManager> mSSHManagerProvider;
  private final Provider<NetworkManager> mNetworkManagerProvider;
  private final Provider<Bus> mBusProvider;

  public OpenVPNService_MembersInjector(Provider<SSHManager> mSSHManagerProvider, Provider<NetworkManager> mNetworkManagerProvider, Provider<Bus> mBusProvider) {
    this.mSSHManagerProvider = mSSHManagerProvider;
    this.mNetworkManagerProvider = mNetworkManagerProvider;
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<OpenVPNService> create(Provider<SSHManager> mSSHManagerProvider, Provider<NetworkManager> mNetworkManagerProvider, Provider<Bus> mBusProvider) {
    return new OpenVPNService_MembersInjector(mSSHManagerProvider, mNetworkManagerProvider, mBusProvider);
  }

  @Override
  public void injectMembers(OpenVPNService instance) {
    injectMSSHManager(instance, mSSHManagerProvider.get());
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
    injectMBus(instance, mBusProvider.get());
  }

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
