/*
 * Dagger members injector for ConnectionViewModel: injectMembers takes the network manager and
 * then the bus from their providers and writes each into the view model's package-visible field.
 * create only wraps the providers. The static inject methods set one field each, so a component
 * can inject without building this object.
 */
package com.jaltatec.wasel.ui.home.connect;

import com.jaltatec.wasel.managers.NetworkManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionViewModel_MembersInjector implements MembersInjector<ConnectionViewModel> {
  private final Provider<NetworkManager> mNetworkManagerProvider;
  private final Provider<Bus> mBusProvider;

  public ConnectionViewModel_MembersInjector(Provider<NetworkManager> mNetworkManagerProvider, Provider<Bus> mBusProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<ConnectionViewModel> create(Provider<NetworkManager> mNetworkManagerProvider, Provider<Bus> mBusProvider) {
    return new ConnectionViewModel_MembersInjector(mNetworkManagerProvider, mBusProvider);
  }

  @Override
  public void injectMembers(ConnectionViewModel instance) {
    // Fields are filled in a fixed order: the network manager before the bus.
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMNetworkManager(ConnectionViewModel instance, NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }

  public static void injectMBus(ConnectionViewModel instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
