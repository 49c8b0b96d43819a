/*
 * Fills ScreenModeReceiver's NetworkManager field. ScreenModeReceiver's own constructor also
 * injects through the App component.
 */
package com.jaltatec.wasel.receivers;

import com.jaltatec.wasel.managers.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenModeReceiver_MembersInjector implements MembersInjector<ScreenModeReceiver> {
  private final Provider<NetworkManager> mNetworkManagerProvider;

  public ScreenModeReceiver_MembersInjector(Provider<NetworkManager> mNetworkManagerProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
  }

  public static MembersInjector<ScreenModeReceiver> create(Provider<NetworkManager> mNetworkManagerProvider) {
    return new ScreenModeReceiver_MembersInjector(mNetworkManagerProvider);
  }

  @Override
  public void injectMembers(ScreenModeReceiver instance) {
    // Asks the provider each time injectMembers runs.
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
  }

  public static void injectMNetworkManager(ScreenModeReceiver instance, NetworkManager mNetworkManager) {
    // Direct field assignment, so the field must be non-private and in this package.
    instance.mNetworkManager = mNetworkManager;
  }
}
