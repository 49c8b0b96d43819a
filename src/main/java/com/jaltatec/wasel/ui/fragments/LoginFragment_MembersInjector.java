/*
 * Fills a LoginFragment's scanner UI and network manager fields. injectMembers first runs the
 * Fragment injector on the instance and then assigns each field from a fresh get() on its
 * provider. create only wraps the constructor.
 */
package com.jaltatec.wasel.ui.fragments;

import android.app.Fragment;

import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.ScannerUI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ScannerUI> mScannerUIProvider;
  private final Provider<NetworkManager> mNetworkManagerProvider;

  public LoginFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector,
      Provider<ScannerUI> mScannerUIProvider, Provider<NetworkManager> mNetworkManagerProvider) {  
    // Null checks happen only with assertions enabled; without them a null provider fails later
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mScannerUIProvider != null;
    this.mScannerUIProvider = mScannerUIProvider;
    assert mNetworkManagerProvider != null;
    this.mNetworkManagerProvider = mNetworkManagerProvider;
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass injection comes first, the same order used for the other fragments' injectors.
    supertypeInjector.injectMembers(instance);
    instance.mScannerUI = mScannerUIProvider.get();
    instance.mNetworkManager = mNetworkManagerProvider.get();
  }

  public static MembersInjector<LoginFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<ScannerUI> mScannerUIProvider, Provider<NetworkManager> mNetworkManagerProvider) {
    return new LoginFragment_MembersInjector(supertypeInjector, mScannerUIProvider, mNetworkManagerProvider);
  }
}
