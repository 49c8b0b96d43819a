/*
 * Declares the Dagger object graph that the app's services, receivers, fragments and view models
 * draw from. Two provision methods hand out the shared NetworkManager and Otto Bus. One inject
 * overload per class fills the injected fields of an instance that already exists, since the
 * component does not construct those objects itself. DaggerAppComponent implements this interface,
 * so any class added here must have injected members that AppModule's bindings can satisfy.
 */
package com.jaltatec.wasel.di;

import com.squareup.otto.Bus;
import com.jaltatec.wasel.de.blinkt.openvpn.core.OpenVPNService;
import com.jaltatec.wasel.de.blinkt.openvpn.core.OpenVpnManagementThread;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.ScannerUI;
import com.jaltatec.wasel.receivers.AirplaneModeReceiver;
import com.jaltatec.wasel.receivers.ConnectionStateReceiver;
import com.jaltatec.wasel.receivers.ConnectionWorker;
import com.jaltatec.wasel.receivers.LoadFreeTimeReceiver;
import com.jaltatec.wasel.receivers.ScreenModeReceiver;
import com.jaltatec.wasel.receivers.TimeCountService;
import com.jaltatec.wasel.receivers.UpdateTimerReceiver;
import com.jaltatec.wasel.receivers.VPNThreadCommandReceiver;
import com.jaltatec.wasel.services.BatterySavingModeService;
import com.jaltatec.wasel.services.BvpnTileService;
import com.jaltatec.wasel.services.SmokeV2VpnService;
import com.jaltatec.wasel.ui.fragments.SettingsFragment;
import com.jaltatec.wasel.ui.home.account.AccountViewModel;
import com.jaltatec.wasel.ui.home.connect.ConnectionFragment;
import com.jaltatec.wasel.ui.home.connect.ConnectionViewModel;
import com.jaltatec.wasel.ui.home.server_list.ServersViewModel;
import com.jaltatec.wasel.ui.tv.tabs.connection.TvConnectionFragment;
import com.jaltatec.wasel.ui.tv.tabs.hooks.TvHooksFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope ties each cached binding to one component instance, not to the process, so a
 * second component built elsewhere holds its own copies.
 */
@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {

    // Lets code that is not itself injected pull the component's single cached NetworkManager
    // directly.
    NetworkManager networkManager();

    Bus bus();

    // Overloads are picked by the argument's static type at compile time. A subclass instance
    // passed through a variable of a listed type gets only that listed type's fields injected.
    void inject(VPNThreadCommandReceiver vpnThreadCommandReceiver);
    void inject(OpenVPNService service);
    void inject(SmokeV2VpnService vpnService);
    void inject(BatterySavingModeService vpnService);
    void inject(ConnectionStateReceiver connectionStateReceiver);
    void inject(ScreenModeReceiver screenModeReceiver);
    void inject(OpenVpnManagementThread managementThread);
    void inject(AirplaneModeReceiver receiver);
    void inject(TimeCountService timeCountService);
    void inject(BvpnTileService bvpnTileService);
    void inject(LoadFreeTimeReceiver loadFreeTimeReceiver);
    void inject(ServersViewModel serversViewModel);
    void inject(AccountViewModel accountViewModel);
    void inject(ConnectionViewModel connectionViewModel);
    void inject(ConnectionFragment connectionFragment);
    void inject(TvConnectionFragment tvConnectionFragment);
    void inject(TvHooksFragment tvHooksFragment);
    void inject(ConnectionWorker connectionWorker);
    void inject(ScannerUI scannerUI);
    void inject(SettingsFragment settingsFragment);
    void inject(UpdateTimerReceiver updateTimerReceiver);
}
