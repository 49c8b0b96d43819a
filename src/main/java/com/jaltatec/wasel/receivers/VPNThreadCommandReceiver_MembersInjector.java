/*
 * Fills VPNThreadCommandReceiver's three fields, Bus, NetworkManager and SSHManager, from their
 * providers. VPNThreadCommandReceiver injects itself on each broadcast, so each broadcast asks
 * every provider again. The static inject methods assign the fields directly, so none of the
 * fields can be private. This class must sit in the receiver's package.
 */
package com.jaltatec.wasel.receivers;

import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.SSHManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VPNThreadCommandReceiver_MembersInjector implements MembersInjector<VPNThreadCommandReceiver> {
  private final Provider<Bus> mBusProvider;
  private final Provider<NetworkManager> mNetworkManagerProvider;
  private final Provider<SSHManager> mSSHManagerProvider;

  public VPNThreadCommandReceiver_MembersInjector(Provider<Bus> mBusProvider, Provider<NetworkManager> mNetworkManagerProvider, Provider<SSHManager> mSSHManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mNetworkManagerProvider = mNetworkManagerProvider;
    this.mSSHManagerProvider = mSSHManagerProvider;
  }

  /**
   * Only stores the providers. Nothing is fetched until injectMembers.
   */
  public static MembersInjector<VPNThreadCommandReceiver> create(Provider<Bus> mBusProvider, Provider<NetworkManager> mNetworkManagerProvider, Provider<SSHManager> mSSHManagerProvider) {
    return new VPNThreadCommandReceiver_MembersInjector(mBusProvider, mNetworkManagerProvider, mSSHManagerProvider);
  }

  @Override
  public void injectMembers(VPNThreadCommandReceiver instance) {
    // Order is Bus, NetworkManager, SSHManager. All three are set before onReceive uses any of
    // them.
    injectMBus(instance, mBusProvider.get());
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
    injectMSSHManager(instance, mSSHManagerProvider.get());
  }

  /**
   * No null check here or in the two methods below. Each stores its argument as given.
   */
  public static void injectMBus(VPNThreadCommandReceiver instance, Bus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMNetworkManager(VPNThreadCommandReceiver instance, NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }

  public static void injectMSSHManager(VPNThreadCommandReceiver instance, SSHManager mSSHManager) {
    instance.mSSHManager = mSSHManager;
  }
}
