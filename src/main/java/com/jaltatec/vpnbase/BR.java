/*
 * Fixed integer ids for the data-binding variables item and viewModel, with 0 standing for all of
 * them.
 */
package com.jaltatec.vpnbase;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int viewModel = 2;
}
