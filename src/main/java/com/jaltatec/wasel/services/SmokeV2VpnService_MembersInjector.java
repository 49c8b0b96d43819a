/*
 * Dagger members injector for SmokeV2VpnService: injectMembers takes the network manager and then
 * the bus from their providers and writes each into the service's package-visible field. create
 * only wraps the providers. The static inject methods set one field each, so a component can
 * inject without holding this object.
 */
package com.jaltatec.wasel.services;

import com.jaltatec.wasel.managers.NetworkManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmokeV2VpnService_MembersInjector implements MembersInjector<SmokeV2VpnService> {
  private final Provider<NetworkManager> mNetworkManagerProvider;
  private final Provider<Bus> mBusProvider;

  public SmokeV2VpnService_MembersInjector(Provider<NetworkManager> mNetworkManagerProvider, Provider<Bus> mBusProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<SmokeV2VpnService> create(Provider<NetworkManager> mNetworkManagerProvider, Provider<Bus> mBusProvider) {
    return new SmokeV2VpnService_MembersInjector(mNetworkManagerProvider, mBusProvider);
  }

  /**
   * Fields are filled in a fixed order: the network manager before the bus.
   */
  @Override
  public void injectMembers(SmokeV2VpnService instance) {
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMNetworkManager(SmokeV2VpnService instance, NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }

  public static void injectMBus(SmokeV2VpnService instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
