/*
 * Fills TimeCountService's Bus and NetworkManager fields from their providers. The static inject
 * methods assign each field directly, so both fields must be non-private and visible in this
 * package.
 */
package com.jaltatec.wasel.receivers;

import com.jaltatec.wasel.managers.NetworkManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeCountService_MembersInjector implements MembersInjector<TimeCountService> {
  private final Provider<Bus> mBusProvider;
  private final Provider<NetworkManager> mNetworkManagerProvider;

  public TimeCountService_MembersInjector(Provider<Bus> mBusProvider, Provider<NetworkManager> mNetworkManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mNetworkManagerProvider = mNetworkManagerProvider;
  }

  public static MembersInjector<TimeCountService> create(Provider<Bus> mBusProvider, Provider<NetworkManager> mNetworkManagerProvider) {
    return new TimeCountService_MembersInjector(mBusProvider, mNetworkManagerProvider);
  }

  @Override
  public void injectMembers(TimeCountService instance) {
    // Sets Bus before NetworkManager. Both providers are asked on every injectMembers call.
    injectMBus(instance, mBusProvider.get());
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
  }

  /**
   * Stores the argument as given, null included.
   */
  public static void injectMBus(TimeCountService instance, Bus mBus) {
    instance.mBus = mBus;
  }

  /**
   * Same direct assignment for the NetworkManager field.
   */
  public static void injectMNetworkManager(TimeCountService instance, NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }
}
