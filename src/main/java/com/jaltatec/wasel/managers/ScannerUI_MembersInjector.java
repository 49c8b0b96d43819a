/*
 * Dagger members injector for ScannerUI that fills its mNetworkManager field. injectMembers asks
 * the provider for a NetworkManager on every call and hands it to the static
 * injectMNetworkManager. That method assigns the field directly, so the field must stay visible to
 * this package.
 */
package com.jaltatec.wasel.managers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScannerUI_MembersInjector implements MembersInjector<ScannerUI> {
  private final Provider<NetworkManager> mNetworkManagerProvider;

  public ScannerUI_MembersInjector(Provider<NetworkManager> mNetworkManagerProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
  }

  public static MembersInjector<ScannerUI> create(Provider<NetworkManager> mNetworkManagerProvider) {
    return new ScannerUI_MembersInjector(mNetworkManagerProvider);
  }

  @Override
  public void injectMembers(ScannerUI instance) {
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
  }

  public static void injectMNetworkManager(ScannerUI instance, NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }
}
