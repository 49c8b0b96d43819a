/*
 * Static setters for HomeActivity's injected network manager and event bus; each writes its
 * argument straight into the activity's field, and no provider is held here.
 */
package com.jaltatec.wasel.ui.home;

import com.jaltatec.wasel.managers.NetworkManager;
import com.squareup.otto.Bus;

@SuppressWarnings("all")
public final class HomeActivity_MembersInjector {

  public static void injectMNetworkManager(HomeActivity instance, NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }

  public static void injectEventBus(HomeActivity instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
