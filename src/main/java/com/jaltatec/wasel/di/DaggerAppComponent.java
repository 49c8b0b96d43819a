/*
 * Implements AppComponent by holding four memoized providers and using them to fill fields on the
 * objects passed to inject. Construction goes through Builder, which supplies an AppModule.
 * initialize then wires the Bus, application Context and SSHManager providers and feeds all three
 * into the NetworkManager factory. Every later provision and inject call reads those fields, so
 * each component instance hands out one Bus, one Context, one SSHManager and one NetworkManager,
 * each created lazily on first use. The public inject overloads delegate to private helpers that
 * call each class's MembersInjector setters in turn.
 */
package com.jaltatec.wasel.di;

import android.content.Context;

import com.squareup.otto.Bus;
import com.jaltatec.wasel.de.blinkt.openvpn.core.OpenVPNService;
import com.jaltatec.wasel.de.blinkt.openvpn.core.OpenVPNService_MembersInjector;
import com.jaltatec.wasel.de.blinkt.openvpn.core.OpenVpnManagementThread;
import com.jaltatec.wasel.de.blinkt.openvpn.core.OpenVpnManagementThread_MembersInjector;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.ScannerUI;
import com.jaltatec.wasel.managers.ScannerUI_MembersInjector;
import com.jaltatec.wasel.managers.SSHManager;
import com.jaltatec.wasel.managers.SSHManager_Factory;
import com.jaltatec.wasel.receivers.AirplaneModeReceiver;
import com.jaltatec.wasel.receivers.AirplaneModeReceiver_MembersInjector;
import com.jaltatec.wasel.receivers.ConnectionStateReceiver;
import com.jaltatec.wasel.receivers.ConnectionStateReceiver_MembersInjector;
import com.jaltatec.wasel.receivers.ConnectionWorker;
import com.jaltatec.wasel.receivers.ConnectionWorker_MembersInjector;
import com.jaltatec.wasel.receivers.LoadFreeTimeReceiver;
import com.jaltatec.wasel.receivers.LoadFreeTimeReceiver_MembersInjector;
import com.jaltatec.wasel.receivers.ScreenModeReceiver;
import com.jaltatec.wasel.receivers.ScreenModeReceiver_MembersInjector;
import com.jaltatec.wasel.receivers.TimeCountService;
import com.jaltatec.wasel.receivers.TimeCountService_MembersInjector;
import com.jaltatec.wasel.receivers.UpdateTimerReceiver;
import com.jaltatec.wasel.receivers.UpdateTimerReceiver_MembersInjector;
import com.jaltatec.wasel.receivers.VPNThreadCommandReceiver;
import com.jaltatec.wasel.receivers.VPNThreadCommandReceiver_MembersInjector;
import com.jaltatec.wasel.services.BatterySavingModeService;
import com.jaltatec.wasel.services.BatterySavingModeService_MembersInjector;
import com.jaltatec.wasel.services.BvpnTileService;
import com.jaltatec.wasel.services.BvpnTileService_MembersInjector;
import com.jaltatec.wasel.services.SmokeV2VpnService;
import com.jaltatec.wasel.services.SmokeV2VpnService_MembersInjector;
import com.jaltatec.wasel.ui.fragments.SettingsFragment;
import com.jaltatec.wasel.ui.fragments.SettingsFragment_MembersInjector;
import com.jaltatec.wasel.ui.home.account.AccountViewModel;
import com.jaltatec.wasel.ui.home.account.AccountViewModel_MembersInjector;
import com.jaltatec.wasel.ui.home.connect.ConnectionFragment;
import com.jaltatec.wasel.ui.home.connect.ConnectionFragment_MembersInjector;
import com.jaltatec.wasel.ui.home.connect.ConnectionViewModel;
import com.jaltatec.wasel.ui.home.connect.ConnectionViewModel_MembersInjector;
import com.jaltatec.wasel.ui.home.server_list.ServersViewModel;
import com.jaltatec.wasel.ui.home.server_list.ServersViewModel_MembersInjector;
import com.jaltatec.wasel.ui.tv.tabs.connection.TvConnectionFragment;
import com.jaltatec.wasel.ui.tv.tabs.connection.TvConnectionFragment_MembersInjector;
import com.jaltatec.wasel.ui.tv.tabs.hooks.TvHooksFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Set only in initialize and never reassigned. Each holds a DoubleCheck wrapper, so the first
   * get() creates the object and later calls return that same object.
   */
  private Provider<Bus> provideBusProvider;

  private Provider<Context> getApplicationContextProvider;

  private Provider<SSHManager> sSHManagerProvider;

  /**
   * Depends on the three providers above; it captures their references, not their values, when it
   * is created.
   */
  private Provider<NetworkManager> provideNetworkManagerProvider;

  /**
   * Private so every instance comes from Builder, which makes sure builder.appModule is non-null
   * before initialize reads it.
   */
  private DaggerAppComponent(final Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shorthand for builder().build(), which falls back to a default AppModule.
   */
  public static AppComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck memoizes with double-checked locking, so concurrent first calls from services
    // and receivers on different threads still see one Bus.
    this.provideBusProvider =
        DoubleCheck.provider(AppModule_ProvideBusFactory.create(builder.appModule));

    this.getApplicationContextProvider =
        DoubleCheck.provider(AppModule_GetApplicationContextFactory.create(builder.appModule));

    // SSHManager comes from its own factory rather than from the module, so no module argument is
    // passed.
    this.sSHManagerProvider = DoubleCheck.provider(SSHManager_Factory.create());

    // Must be built last, because the factory stores the provider fields as they are at this
    // moment. Built first, it would capture null references and fail on its first get(). Trace:
    // networkManager() calls this wrapper, which on first use calls the factory, which pulls
    // Context, Bus and SSHManager (creating each if needed) and then calls
    // AppModule.provideNetworkManager.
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
    // Returns the same instance that every inject helper places into fields, so all classes
    // injected by this component share one NetworkManager.
    return provideNetworkManagerProvider.get();
  }

  @Override
  public Bus bus() {
    // Every inject helper hands out this same Bus, so a post through it reaches any subscriber
    // registered on that one instance.
    return provideBusProvider.get();
  }

  @Override
  public void inject(VPNThreadCommandReceiver vpnThreadCommandReceiver) {
    // Public overloads only forward to private helpers; the instance the helper returns is
    // ignored, because the caller already holds it.
    injectVPNThreadCommandReceiver(vpnThreadCommandReceiver);
  }

  @Override
  public void inject(final OpenVPNService vpnService) {
    injectOpenVPNService(vpnService);
  }

  @Override
  public void inject(final SmokeV2VpnService vpnService) {
    injectSmokeV2VpnService(vpnService);
  }

  @Override
  public void inject(final BatterySavingModeService vpnService) {
    injectBatterySavingModeService(vpnService);
  }

  @Override
  public void inject(ConnectionStateReceiver connectionStateReceiver) {
    injectConnectionStateReceiver(connectionStateReceiver);
  }

  @Override
  public void inject(ScreenModeReceiver screenModeReceiver) {
    injectScreenModeReceiver(screenModeReceiver);
  }

  @Override
  public void inject(OpenVpnManagementThread managementThread) {
    injectOpenVpnManagementThread(managementThread);
  }

  @Override
  public void inject(AirplaneModeReceiver receiver) {
    injectAirplaneModeReceiver(receiver);
  }

  @Override
  public void inject(TimeCountService timeCountService) {
    injectTimeCountService(timeCountService);
  }

  @Override
  public void inject(BvpnTileService bvpnTileService) {
    injectBvpnTileService(bvpnTileService);
  }

  @Override
  public void inject(LoadFreeTimeReceiver loadFreeTimeReceiver) {
    injectLoadFreeTimeReceiver(loadFreeTimeReceiver);
  }

  @Override
  public void inject(final ServersViewModel serversViewModel) {
    injectServersViewModel(serversViewModel);
  }

  @Override
  public void inject(final AccountViewModel accountViewModel) {
    injectAccountViewModel(accountViewModel);
  }

  @Override
  public void inject(final ConnectionViewModel connectionViewModel) {
    injectConnectionViewModel(connectionViewModel);
  }

  @Override
  public void inject(final ConnectionFragment connectionFragment) {
    injectConnectionFragment(connectionFragment);
  }

  @Override
  public void inject(TvConnectionFragment tvConnectionFragment) {
    injectTvConnectionFragment(tvConnectionFragment);
  }

  @Override
  public void inject(TvHooksFragment tvHooksFragment) {}

  @Override
  public void inject(ConnectionWorker connectionWorker) {
    injectConnectionWorker(connectionWorker);
  }

  @Override
  public void inject(ScannerUI scannerUI) {
    // Only the NetworkManager field is set, so the setter is called inline instead of through a
    // helper.
    ScannerUI_MembersInjector.injectMNetworkManager(scannerUI, provideNetworkManagerProvider.get());
  }

  /**
   * Unlike the other overloads, this builds a MembersInjector object on each call and passes it
   * the provider itself rather than a resolved NetworkManager.
   */
  @Override
  public void inject(SettingsFragment settingsFragment) {
    // The older injector first injects the Fragment supertype, which has no injected members.
    SettingsFragment_MembersInjector.create(instance -> {}, provideNetworkManagerProvider)
        .injectMembers(settingsFragment);
  }

  @Override
  public void inject(UpdateTimerReceiver updateTimerReceiver) {
    injectUpdateTimerReceiver(updateTimerReceiver);
  }

  /**
   * Getting a provider inside a helper may create its object on first use. So the first inject
   * call of any kind pays the construction cost of NetworkManager and its dependencies.
   */
  private VPNThreadCommandReceiver injectVPNThreadCommandReceiver(
      VPNThreadCommandReceiver instance) {
    VPNThreadCommandReceiver_MembersInjector.injectMBus(instance, provideBusProvider.get());
    VPNThreadCommandReceiver_MembersInjector.injectMNetworkManager(
        instance, provideNetworkManagerProvider.get());
    VPNThreadCommandReceiver_MembersInjector.injectMSSHManager(instance, sSHManagerProvider.get());
    return instance;
  }

  /**
   * All three values come from this component's memoized providers, so they are the same objects
   * other injected classes received.
   */
  private OpenVPNService injectOpenVPNService(OpenVPNService instance) {
    OpenVPNService_MembersInjector.injectMSSHManager(instance, sSHManagerProvider.get());
    OpenVPNService_MembersInjector.injectMNetworkManager(
        instance, provideNetworkManagerProvider.get());
    OpenVPNService_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  private SmokeV2VpnService injectSmokeV2VpnService(SmokeV2VpnService instance) {
    SmokeV2VpnService_MembersInjector.injectMNetworkManager(
        instance, provideNetworkManagerProvider.get());
    SmokeV2VpnService_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  private BatterySavingModeService injectBatterySavingModeService(
      BatterySavingModeService instance) {
    BatterySavingModeService_MembersInjector.injectMNetworkManager(
        instance, provideNetworkManagerProvider.get());
    BatterySavingModeService_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  private ConnectionStateReceiver injectConnectionStateReceiver(
      ConnectionStateReceiver instance) {
    ConnectionStateReceiver_MembersInjector.injectMNetworkManager(
        instance, provideNetworkManagerProvider.get());
    return instance;
  }

  private ScreenModeReceiver injectScreenModeReceiver(ScreenModeReceiver instance) {
    ScreenModeReceiver_MembersInjector.injectMNetworkManager(
        instance, provideNetworkManagerProvider.get());
    return instance;
  }

  /**
   * Only the Bus is set, so a management thread injected here receives no NetworkManager or
   * SSHManager.
   */
  private OpenVpnManagementThread injectOpenVpnManagementThread(OpenVpnManagementThread instance) {
    OpenVpnManagementThread_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  private AirplaneModeReceiver injectAirplaneModeReceiver(AirplaneModeReceiver instance) {
    AirplaneModeReceiver_MembersInjector.injectMNetworkManager(
        instance, provideNetworkManagerProvider.get());
    AirplaneModeReceiver_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  private TimeCountService injectTimeCountService(TimeCountService instance) {
    TimeCountService_MembersInjector.injectMBus(instance, provideBusProvider.get());
    TimeCountService_MembersInjector.injectMNetworkManager(
        instance, provideNetworkManagerProvider.get());
    return instance;
  }

  private BvpnTileService injectBvpnTileService(BvpnTileService instance) {
    BvpnTileService_MembersInjector.injectMBus(instance, provideBusProvider.get());
    BvpnTileService_MembersInjector.injectMNetworkManager(
        instance, provideNetworkManagerProvider.get());
    return instance;
  }

  private LoadFreeTimeReceiver injectLoadFreeTimeReceiver(LoadFreeTimeReceiver instance) {
    LoadFreeTimeReceiver_MembersInjector.injectMNetworkManager(
        instance, provideNetworkManagerProvider.get());
    return instance;
  }

  private ServersViewModel injectServersViewModel(ServersViewModel instance) {
    ServersViewModel_MembersInjector.injectMNetworkManager(
        instance, provideNetworkManagerProvider.get());
    return instance;
  }

  private AccountViewModel injectAccountViewModel(AccountViewModel instance) {
    AccountViewModel_MembersInjector.injectMNetworkManager(
        instance, provideNetworkManagerProvider.get());
    return instance;
  }

  private ConnectionViewModel injectConnectionViewModel(ConnectionViewModel instance) {
    ConnectionViewModel_MembersInjector.injectMNetworkManager(
        instance, provideNetworkManagerProvider.get());
    ConnectionViewModel_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Only the Bus is injected, and the Bus provider has no dependencies, so injecting this fragment
   * never triggers NetworkManager creation.
   */
  private ConnectionFragment injectConnectionFragment(ConnectionFragment instance) {
    ConnectionFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  private TvConnectionFragment injectTvConnectionFragment(TvConnectionFragment instance) {
    TvConnectionFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  private ConnectionWorker injectConnectionWorker(ConnectionWorker instance) {
    ConnectionWorker_MembersInjector.injectMNetworkManager(
        instance, provideNetworkManagerProvider.get());
    return instance;
  }

  private UpdateTimerReceiver injectUpdateTimerReceiver(UpdateTimerReceiver instance) {
    UpdateTimerReceiver_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Collects the optional AppModule. build() may be called more than once; each call yields a
   * separate component with its own cached objects, all sharing the same module instance.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public Builder appModule(final AppModule appModule) {
      // Rejects null right away with a NullPointerException, rather than letting build() silently
      // substitute a default.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // An unset module is replaced by a default-constructed AppModule, so create() and
      // builder().build() behave the same.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerAppComponent(this);
    }
  }
}
