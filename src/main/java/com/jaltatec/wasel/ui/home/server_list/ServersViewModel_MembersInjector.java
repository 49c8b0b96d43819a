/*
 * Copies the given NetworkManager into the ServersViewModel's mNetworkManager field, so a
 * ServersViewModel instance must exist first.
 */
package com.jaltatec.wasel.ui.home.server_list;

import com.jaltatec.wasel.managers.NetworkManager;

@SuppressWarnings("all")
public final class ServersViewModel_MembersInjector {

  public static void injectMNetworkManager(ServersViewModel instance, NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }
}
