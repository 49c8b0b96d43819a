/*
 * Fills UpdateTimerReceiver's Bus field from its provider by direct assignment. The field must
 * therefore be non-private and in this package.
 */
package com.jaltatec.wasel.receivers;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateTimerReceiver_MembersInjector implements MembersInjector<UpdateTimerReceiver> {
  private final Provider<Bus> mBusProvider;

  public UpdateTimerReceiver_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<UpdateTimerReceiver> create(Provider<Bus> mBusProvider) {
    return new UpdateTimerReceiver_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(UpdateTimerReceiver instance) {
    // Asks the provider each time injectMembers runs.
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(UpdateTimerReceiver instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
