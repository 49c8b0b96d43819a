/*
 * Dagger members injector for BatterySavingModeService: it keeps one provider per injected field,
 * and injectMembers takes a value from each provider and writes it into the service's
 * package-visible field, the network manager first and then the bus. The static inject methods
 * assign a single field directly, so a component can set fields without building this object.
 */
package com.jaltatec.wasel.services;

import com.jaltatec.wasel.managers.NetworkManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatterySavingModeService_MembersInjector implements MembersInjector<BatterySavingModeService> {
  private final Provider<NetworkManager> mNetworkManagerProvider;
  private final Provider<Bus> mBusProvider;

  public BatterySavingModeService_MembersInjector(Provider<NetworkManager> mNetworkManagerProvider, Provider<Bus> mBusProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
    this.mBusProvider = mBusProvider;
  }

  /**
   * Only wraps the two providers; no value is read from them until injectMembers runs.
   */
  public static MembersInjector<BatterySavingModeService> create(Provider<NetworkManager> mNetworkManagerProvider, Provider<Bus> mBusProvider) {
    return new BatterySavingModeService_MembersInjector(mNetworkManagerProvider, mBusProvider);
  }

  @Override
  public void injectMembers(BatterySavingModeService instance) {
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMNetworkManager(BatterySavingModeService instance, NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }

  public static void injectMBus(BatterySavingModeService instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
