/*
 * Fills the two injected fields of AirplaneModeReceiver. It takes one value from each provider per
 * injectMembers call and writes it into the receiver's fields. The static inject methods assign
 * the fields directly, so those fields cannot be private. This class must also stay in the
 * receiver's package.
 */
package com.jaltatec.wasel.receivers;

import com.jaltatec.wasel.managers.NetworkManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AirplaneModeReceiver_MembersInjector implements MembersInjector<AirplaneModeReceiver> {
  private final Provider<NetworkManager> mNetworkManagerProvider;
  private final Provider<Bus> mBusProvider;

  public AirplaneModeReceiver_MembersInjector(Provider<NetworkManager> mNetworkManagerProvider, Provider<Bus> mBusProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
    this.mBusProvider = mBusProvider;
  }

  /**
   * Wraps the two providers. No value is fetched until injectMembers runs.
   */
  public static MembersInjector<AirplaneModeReceiver> create(Provider<NetworkManager> mNetworkManagerProvider, Provider<Bus> mBusProvider) {
    return new AirplaneModeReceiver_MembersInjector(mNetworkManagerProvider, mBusProvider);
  }

  @Override
  public void injectMembers(AirplaneModeReceiver instance) {
    // Sets NetworkManager first, then Bus. Each call asks both providers anew.
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
    injectMBus(instance, mBusProvider.get());
  }

  /**
   * Direct assignment with no null check. Any value passed in, including null, is stored as given.
   */
  public static void injectMNetworkManager(AirplaneModeReceiver instance, NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }

  public static void injectMBus(AirplaneModeReceiver instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
