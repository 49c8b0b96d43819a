/*
 * Fills LoadFreeTimeReceiver's NetworkManager field from its provider. The static inject method
 * writes the field directly, which requires a non-private field in this package.
 */
package com.jaltatec.wasel.receivers;

import com.jaltatec.wasel.managers.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadFreeTimeReceiver_MembersInjector implements MembersInjector<LoadFreeTimeReceiver> {
  private final Provider<NetworkManager> mNetworkManagerProvider;

  public LoadFreeTimeReceiver_MembersInjector(Provider<NetworkManager> mNetworkManagerProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
  }

  public static MembersInjector<LoadFreeTimeReceiver> create(Provider<NetworkManager> mNetworkManagerProvider) {
    return new LoadFreeTimeReceiver_MembersInjector(mNetworkManagerProvider);
  }

  @Override
  public void injectMembers(LoadFreeTimeReceiver instance) {
    // Fetches a value from the provider on every call. LoadFreeTimeReceiver injects itself once
    // per broadcast.
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
  }

  public static void injectMNetworkManager(LoadFreeTimeReceiver instance, NetworkManager mNetworkManager) {
    // No null check. The argument is stored as given.
    instance.mNetworkManager = mNetworkManager;
  }
}
