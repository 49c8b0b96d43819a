/*
 * Sets RegisterFragment's network manager field. injectMembers runs the Fragment injector on the
 * instance first, then assigns the value from mNetworkManagerProvider. create is a static factory
 * that does the same as the constructor.
 */
package com.jaltatec.wasel.ui.fragments;

import android.app.Fragment;

import com.jaltatec.wasel.managers.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<NetworkManager> mNetworkManagerProvider;

  public RegisterFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector,
      Provider<NetworkManager> mNetworkManagerProvider) {  
    // These checks run only with assertions enabled; otherwise a null is kept and fails on first
    // use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNetworkManagerProvider != null;
    this.mNetworkManagerProvider = mNetworkManagerProvider;
  }

  @Override
  public void injectMembers(RegisterFragment instance) {
    if (instance == null) {
      // A null instance is rejected before any injection starts.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection, so sharing one NetworkManager across fragments depends on
    // the provider's scope.
    instance.mNetworkManager = mNetworkManagerProvider.get();
  }

  public static MembersInjector<RegisterFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<NetworkManager> mNetworkManagerProvider) {
    return new RegisterFragment_MembersInjector(supertypeInjector, mNetworkManagerProvider);
  }
}
