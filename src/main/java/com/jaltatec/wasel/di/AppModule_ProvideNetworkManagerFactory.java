/*
 * Adapts AppModule.provideNetworkManager to Dagger's Provider interface. It keeps the module and
 * three dependency providers, and each get() pulls a Context, Bus and SSHManager from them and
 * forwards all three to the module. It does no caching itself; both components wrap it in
 * DoubleCheck, so the module method runs once per component.
 */
package com.jaltatec.wasel.di;

import android.content.Context;

import com.squareup.otto.Bus;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.SSHManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNetworkManagerFactory implements Factory<NetworkManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  private final Provider<SSHManager> sshManagerProvider;

  public AppModule_ProvideNetworkManagerFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider,
      Provider<SSHManager> sshManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.sshManagerProvider = sshManagerProvider;
  }

  @Override
  public NetworkManager get() {
    // Each call resolves the three providers afresh, so any caching comes from the providers
    // passed in, not from this factory.
    return provideNetworkManager(
        module, contextProvider.get(), busProvider.get(), sshManagerProvider.get());
  }

  public static AppModule_ProvideNetworkManagerFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider,
      Provider<SSHManager> sshManagerProvider) {
    return new AppModule_ProvideNetworkManagerFactory(
        module, contextProvider, busProvider, sshManagerProvider);
  }

  /**
   * Static entry point lets a caller that already holds the dependencies skip the factory object.
   * A null result from the module fails fast here with a NullPointerException instead of reaching
   * injected fields.
   */
  public static NetworkManager provideNetworkManager(
      AppModule module, Context context, Bus bus, SSHManager sshManager) {
    return Preconditions.checkNotNull(
        module.provideNetworkManager(context, bus, sshManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
