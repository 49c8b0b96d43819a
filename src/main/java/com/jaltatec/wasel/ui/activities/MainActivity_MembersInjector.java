/*
 * Fills MainActivity's injected members. It first runs the injector for AbsBaseActivity, then sets
 * mNetworkManager from its provider.
 */
package com.jaltatec.wasel.ui.activities;

import com.jaltatec.wasel.managers.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<AbsBaseActivity> supertypeInjector;
  private final Provider<NetworkManager> mNetworkManagerProvider;

  public MainActivity_MembersInjector(
      MembersInjector<AbsBaseActivity> supertypeInjector,
      Provider<NetworkManager> mNetworkManagerProvider) {
    // These asserts only run when assertions are enabled; both dependencies are kept and used on
    // every injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNetworkManagerProvider != null;
    this.mNetworkManagerProvider = mNetworkManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null instance throws NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the subclass field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on each injection; whether it hands back the same NetworkManager
    // depends on how that provider is scoped.
    instance.mNetworkManager = mNetworkManagerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MainActivity> create(
      MembersInjector<AbsBaseActivity> supertypeInjector,
      Provider<NetworkManager> mNetworkManagerProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, mNetworkManagerProvider);
  }
}
