/*
 * Builds a smaller graph from the same AppModule bindings, exposing only NetworkManager and Bus
 * and offering no inject methods. Its providers are wired as in DaggerAppComponent and each is
 * memoized by DoubleCheck. They belong to this component, so the objects it returns are cached
 * apart from an AppComponent's; whether the two end up holding the same objects depends only on
 * what AppModule returns.
 */
package com.jaltatec.wasel.di;

import android.content.Context;

import com.squareup.otto.Bus;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.SSHManager;
import com.jaltatec.wasel.managers.SSHManager_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerJobComponent implements JobComponent {
  private Provider<Bus> provideBusProvider;

  private Provider<Context> getApplicationContextProvider;

  private Provider<SSHManager> sSHManagerProvider;

  private Provider<NetworkManager> provideNetworkManagerProvider;

  private DaggerJobComponent(final Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static JobComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Context and Bus come first here, in the reverse of DaggerAppComponent's order, which is
    // harmless because each factory takes only the module. Only the NetworkManager factory must
    // come after the providers it captures.
    this.getApplicationContextProvider =
        DoubleCheck.provider(AppModule_GetApplicationContextFactory.create(builder.appModule));

    this.provideBusProvider =
        DoubleCheck.provider(AppModule_ProvideBusFactory.create(builder.appModule));

    this.sSHManagerProvider = DoubleCheck.provider(SSHManager_Factory.create());

    this.provideNetworkManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideNetworkManagerFactory.create(
                builder.appModule,
                getApplicationContextProvider,
                provideBusProvider,
                sSHManagerProvider));
  }

  @Override
  public NetworkManager networkManager() {
    return provideNetworkManagerProvider.get();
  }

  @Override
  public Bus bus() {
    return provideBusProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public Builder appModule(final AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * A missing module becomes a new AppModule, matching DaggerAppComponent.Builder.
     */
    public JobComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerJobComponent(this);
    }
  }
}
