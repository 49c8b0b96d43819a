/*
 * Dagger injector for ConnectionWorker. It holds a provider for NetworkManager. On each
 * injectMembers call it takes an instance from that provider and assigns it to the worker's
 * package-visible field through the static helper. The static create method wraps a given provider
 * in a new injector.
 */
package com.jaltatec.wasel.receivers;

import com.jaltatec.wasel.managers.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionWorker_MembersInjector implements MembersInjector<ConnectionWorker> {
  private final Provider<NetworkManager> mNetworkManagerProvider;

  public ConnectionWorker_MembersInjector(Provider<NetworkManager> mNetworkManagerProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
  }

  public static MembersInjector<ConnectionWorker> create(
      Provider<NetworkManager> mNetworkManagerProvider) {
    return new ConnectionWorker_MembersInjector(mNetworkManagerProvider);
  }

  @Override
  public void injectMembers(ConnectionWorker instance) {
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
  }

  public static void injectMNetworkManager(
      ConnectionWorker instance, NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }
}
