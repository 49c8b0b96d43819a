/*
 * Supplies the ScannerUI of one ActivityModule. Both get() and the static provideScannerUi ask the
 * module anew and throw NullPointerException if it returns null. Keeping a single instance is left
 * to the wrapping provider, which DaggerActivityComponent makes with DoubleCheck.
 */
package com.jaltatec.wasel.di;

import com.jaltatec.wasel.managers.ScannerUI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideScannerUiFactory implements Factory<ScannerUI> {
  private final ActivityModule module;

  public ActivityModule_ProvideScannerUiFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public ScannerUI get() {
    return provideScannerUi(module);
  }

  public static ActivityModule_ProvideScannerUiFactory create(ActivityModule module) {
    return new ActivityModule_ProvideScannerUiFactory(module);
  }

  public static ScannerUI provideScannerUi(ActivityModule module) {
    return Preconditions.checkNotNull(
        module.provideScannerUi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
