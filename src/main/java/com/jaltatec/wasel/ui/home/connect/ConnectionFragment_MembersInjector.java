/*
 * Static setter that writes the given bus into ConnectionFragment's injected field.
 */
package com.jaltatec.wasel.ui.home.connect;

import com.squareup.otto.Bus;

@SuppressWarnings("all")
public final class ConnectionFragment_MembersInjector {

  public static void injectMBus(ConnectionFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
