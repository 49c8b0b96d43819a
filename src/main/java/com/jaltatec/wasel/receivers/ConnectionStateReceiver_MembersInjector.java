/*
 * Fills ConnectionStateReceiver's single NetworkManager field from its provider. The static inject
 * method assigns the field directly, so the field must stay non-private and in this package.
 */
package com.jaltatec.wasel.receivers;

import com.jaltatec.wasel.managers.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionStateReceiver_MembersInjector implements MembersInjector<ConnectionStateReceiver> {
  private final Provider<NetworkManager> mNetworkManagerProvider;

  public ConnectionStateReceiver_MembersInjector(Provider<NetworkManager> mNetworkManagerProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
  }

  public static MembersInjector<ConnectionStateReceiver> create(Provider<NetworkManager> mNetworkManagerProvider) {
    return new ConnectionStateReceiver_MembersInjector(mNetworkManagerProvider);
  }

  @Override
  public void injectMembers(ConnectionStateReceiver instance) {
    // The provider is asked on every injectMembers call. ConnectionStateReceiver injects itself on
    // each broadcast.
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
  }

  public static void injectMNetworkManager(ConnectionStateReceiver instance, NetworkManager mNetworkManager) {
    // Stores whatever is passed, null included.
    instance.mNetworkManager = mNetworkManager;
  }
}
