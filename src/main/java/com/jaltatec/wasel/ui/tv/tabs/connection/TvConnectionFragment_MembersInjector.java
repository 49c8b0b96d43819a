/*
 * Fills the mBus field of a TvConnectionFragment from a stored Provider of Bus. The constructor or
 * create keeps the provider, and injectMembers asks it for a Bus and passes that to injectMBus,
 * which writes the field directly.
 */
package com.jaltatec.wasel.ui.tv.tabs.connection;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class TvConnectionFragment_MembersInjector implements MembersInjector<TvConnectionFragment> {
  private final Provider<Bus> mBusProvider;

  public TvConnectionFragment_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<TvConnectionFragment> create(Provider<Bus> mBusProvider) {
    return new TvConnectionFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(TvConnectionFragment instance) {
    // get() runs once for each injection, so the provider decides whether fragments share one Bus.
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(TvConnectionFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
