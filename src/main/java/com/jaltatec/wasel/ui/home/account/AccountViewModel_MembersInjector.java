/*
 * Dagger members injector for AccountViewModel, which has one injected field. injectMembers takes
 * a network manager from the provider and stores it in the view model. create only wraps the
 * provider, and the static setter lets a component assign the field directly.
 */
package com.jaltatec.wasel.ui.home.account;

import com.jaltatec.wasel.managers.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class AccountViewModel_MembersInjector implements MembersInjector<AccountViewModel> {
  private final Provider<NetworkManager> mNetworkManagerProvider;

  public AccountViewModel_MembersInjector(Provider<NetworkManager> mNetworkManagerProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
  }

  public static MembersInjector<AccountViewModel> create(
      Provider<NetworkManager> mNetworkManagerProvider) {
    return new AccountViewModel_MembersInjector(mNetworkManagerProvider);
  }

  @Override
  public void injectMembers(AccountViewModel instance) {
    // The provider is asked for a value on every injection.
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
  }

  public static void injectMNetworkManager(
      AccountViewModel instance, NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }
}
