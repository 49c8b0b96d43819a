/*
 * Dagger members injector for SettingsFragment: injectMembers first runs the Fragment supertype
 * injector and then sets mNetworkManager from its provider, calling get() once per injection.
 */
package com.jaltatec.wasel.ui.fragments;

import android.app.Fragment;

import com.jaltatec.wasel.managers.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<NetworkManager> mNetworkManagerProvider;

  public SettingsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<NetworkManager> mNetworkManagerProvider) {
    // These asserts only run when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNetworkManagerProvider != null;
    this.mNetworkManagerProvider = mNetworkManagerProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A null instance is rejected before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mNetworkManager = mNetworkManagerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SettingsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<NetworkManager> mNetworkManagerProvider) {
    return new SettingsFragment_MembersInjector(supertypeInjector, mNetworkManagerProvider);
  }
}
