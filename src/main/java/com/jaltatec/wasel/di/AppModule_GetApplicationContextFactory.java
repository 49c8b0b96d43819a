/*
 * Supplies the Context of an AppModule by calling its getApplicationContext on each get(), and
 * throws NullPointerException if that returns null. The module reads the context from
 * App.getInstance() at that moment, so get() needs the application object to exist.
 */
package com.jaltatec.wasel.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_GetApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return getApplicationContext(module);
  }

  public static AppModule_GetApplicationContextFactory create(AppModule module) {
    return new AppModule_GetApplicationContextFactory(module);
  }

  public static Context getApplicationContext(AppModule module) {
    return Preconditions.checkNotNull(
        module.getApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
