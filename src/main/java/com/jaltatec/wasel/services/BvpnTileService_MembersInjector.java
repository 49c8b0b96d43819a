/*
 * Dagger members injector for BvpnTileService: injectMembers reads the bus provider and then the
 * network manager provider, and stores each value in the service's matching field. create only
 * wraps the providers. The static inject methods let a component assign one field without an
 * injector instance.
 */
package com.jaltatec.wasel.services;

import com.jaltatec.wasel.managers.NetworkManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BvpnTileService_MembersInjector implements MembersInjector<BvpnTileService> {
  private final Provider<Bus> mBusProvider;
  private final Provider<NetworkManager> mNetworkManagerProvider;

  public BvpnTileService_MembersInjector(Provider<Bus> mBusProvider, Provider<NetworkManager> mNetworkManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mNetworkManagerProvider = mNetworkManagerProvider;
  }

  public static MembersInjector<BvpnTileService> create(Provider<Bus> mBusProvider, Provider<NetworkManager> mNetworkManagerProvider) {
    return new BvpnTileService_MembersInjector(mBusProvider, mNetworkManagerProvider);
  }

  @Override
  public void injectMembers(BvpnTileService instance) {
    // Each get() call asks its provider for a value at injection time.
    injectMBus(instance, mBusProvider.get());
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
  }

  public static void injectMBus(BvpnTileService instance, Bus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMNetworkManager(BvpnTileService instance, NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }
}
