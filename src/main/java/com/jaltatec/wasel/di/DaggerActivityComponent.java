/*
 * Implements ActivityComponent by giving each activity or fragment the objects it asks for.
 * NetworkManager and Bus come from the AppComponent and are looked up on every request. ScannerUI
 * comes from the optional ActivityModule and is made at most once per component. builder()
 * requires an AppComponent. Without an ActivityModule, injecting LoginFragment or
 * ConnectionFragment throws IllegalStateException, while HomeActivity, MainActivity and
 * RegisterFragment still inject.
 */
package com.jaltatec.wasel.di;

import android.app.Fragment;

import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.ScannerUI;
import com.jaltatec.wasel.ui.activities.AbsBaseActivity;
import com.jaltatec.wasel.ui.activities.MainActivity;
import com.jaltatec.wasel.ui.activities.MainActivity_MembersInjector;
import com.jaltatec.wasel.ui.fragments.ConnectionFragment;
import com.jaltatec.wasel.ui.fragments.ConnectionFragment_MembersInjector;
import com.jaltatec.wasel.ui.fragments.LoginFragment;
import com.jaltatec.wasel.ui.fragments.LoginFragment_MembersInjector;
import com.jaltatec.wasel.ui.fragments.RegisterFragment;
import com.jaltatec.wasel.ui.fragments.RegisterFragment_MembersInjector;
import com.jaltatec.wasel.ui.home.HomeActivity;
import com.jaltatec.wasel.ui.home.HomeActivity_MembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  private final AppComponent appComponent;

  /**
   * These method-reference providers ask the app component again on each get() instead of holding
   * an instance, so any scoping is the app component's.
   */
  private final Provider<NetworkManager> networkManagerProvider = this::networkManager;

  private final Provider<Bus> busProvider = this::bus;

  /**
   * Null when no ActivityModule was given (HomeActivity gives none and injects no ScannerUI).
   */
  private final Provider<ScannerUI> provideScannerUiProvider;

  private DaggerActivityComponent(AppComponent appComponentParam, ActivityModule activityModuleParam) {
    this.appComponent = appComponentParam;
    // DoubleCheck makes ScannerUI a single instance per component, in line with the PerActivity
    // scope.
    this.provideScannerUiProvider = activityModuleParam == null ? null
        : DoubleCheck.provider(ActivityModule_ProvideScannerUiFactory.create(activityModuleParam));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    injectHomeActivity(homeActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    // MainActivity receives only the NetworkManager provider; its supertype step is a no-op.
    MainActivity_MembersInjector.create(
        DaggerActivityComponent.<AbsBaseActivity>noOp(), networkManagerProvider)
        .injectMembers(mainActivity);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    LoginFragment_MembersInjector.create(
        DaggerActivityComponent.<Fragment>noOp(), scannerUiProvider(), networkManagerProvider)
        .injectMembers(loginFragment);
  }

  @Override
  public void inject(RegisterFragment registerFragment) {
    RegisterFragment_MembersInjector.create(
        DaggerActivityComponent.<Fragment>noOp(), networkManagerProvider)
        .injectMembers(registerFragment);
  }

  @Override
  public void inject(ConnectionFragment connectionFragment) {
    ConnectionFragment_MembersInjector.create(
        DaggerActivityComponent.<Fragment>noOp(), scannerUiProvider(), networkManagerProvider,
        busProvider)
        .injectMembers(connectionFragment);
  }

  private HomeActivity injectHomeActivity(HomeActivity instance) {
    // HomeActivity receives instances directly rather than providers, and needs neither ScannerUI
    // nor the ActivityModule.
    HomeActivity_MembersInjector.injectMNetworkManager(instance, networkManager());
    HomeActivity_MembersInjector.injectEventBus(instance, bus());
    return instance;
  }

  private NetworkManager networkManager() {
    // A null from the app component throws NullPointerException with this message instead of
    // leaving a field null.
    return Preconditions.checkNotNull(
        appComponent.networkManager(), "Cannot return null from a non-@Nullable component method");
  }

  private Bus bus() {
    return Preconditions.checkNotNull(
        appComponent.bus(), "Cannot return null from a non-@Nullable component method");
  }

  private Provider<ScannerUI> scannerUiProvider() {
    // The check runs when an injection asks for ScannerUI rather than at build(), so a component
    // without the module fails only for the two fragments that need it.
    if (provideScannerUiProvider == null) {
      throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
    }
    return provideScannerUiProvider;
  }

  /**
   * The older injectors first inject their supertype, which has no injected members.
   */
  private static <T> MembersInjector<T> noOp() {
    // One lambda ignores every instance; the type parameter only fits it to each injector's create
    // signature.
    return instance -> {};
  }

  public static final class Builder {
    private AppComponent appComponent;

    private ActivityModule activityModule;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument throws at once; to build without a module, leave this setter uncalled.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public ActivityComponent build() {
      // Only the AppComponent is required; if it is missing, build() throws IllegalStateException.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerActivityComponent(appComponent, activityModule);
    }
  }
}
