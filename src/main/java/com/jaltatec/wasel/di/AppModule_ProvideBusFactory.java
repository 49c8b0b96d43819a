/*
 * Hands out the module's Bus. Each get() calls provideBus, which builds a new Bus, so sharing one
 * instance depends on a caching provider around this factory. A null result throws
 * NullPointerException.
 */
package com.jaltatec.wasel.di;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBusFactory implements Factory<Bus> {
  private final AppModule module;

  public AppModule_ProvideBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return provideBus(module);
  }

  public static AppModule_ProvideBusFactory create(AppModule module) {
    return new AppModule_ProvideBusFactory(module);
  }

  public static Bus provideBus(AppModule module) {
    return Preconditions.checkNotNull(
        module.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
