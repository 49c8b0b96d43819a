/*
 * Fills the injectable fields of a ConnectionFragment. create builds the injector from a Fragment
 * injector and three providers. injectMembers first lets the Fragment injector handle the
 * superclass, then sets the scanner UI, network manager and event bus fields from their providers.
 * Each injectMembers call asks every provider again, so whether fragments share instances depends
 * on how those providers are scoped.
 */
package com.jaltatec.wasel.ui.fragments;

import android.app.Fragment;

import com.squareup.otto.Bus;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.ScannerUI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionFragment_MembersInjector implements MembersInjector<ConnectionFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ScannerUI> mScannerUIProvider;
  private final Provider<NetworkManager> mNetworkManagerProvider;
  private final Provider<Bus> mBusProvider;

  public ConnectionFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector,
      Provider<ScannerUI> mScannerUIProvider, Provider<NetworkManager> mNetworkManagerProvider,
      Provider<Bus> mBusProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and only fails on the first injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mScannerUIProvider != null;
    this.mScannerUIProvider = mScannerUIProvider;
    assert mNetworkManagerProvider != null;
    this.mNetworkManagerProvider = mNetworkManagerProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(ConnectionFragment instance) {
    if (instance == null) {
      // Rejecting null up front gives a clear message before any provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass part is injected first, so inherited fields are set before this class's own
    // fields.
    supertypeInjector.injectMembers(instance);
    instance.mScannerUI = mScannerUIProvider.get();
    instance.mNetworkManager = mNetworkManagerProvider.get();
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<ConnectionFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<ScannerUI> mScannerUIProvider, Provider<NetworkManager> mNetworkManagerProvider, Provider<Bus> mBusProvider) {
    return new ConnectionFragment_MembersInjector(supertypeInjector, mScannerUIProvider, mNetworkManagerProvider, mBusProvider);
  }
}
