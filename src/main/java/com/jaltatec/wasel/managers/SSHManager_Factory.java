/*
 * Supplies SSHManager instances to dagger: get and newInstance build a new SSHManager on each
 * call, and create returns one shared factory held by InstanceHolder.
 */
package com.jaltatec.wasel.managers;

import dagger.internal.Factory;

public final class SSHManager_Factory implements Factory<SSHManager> {
  @Override
  public SSHManager get() {
    return newInstance();
  }

  public static SSHManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SSHManager newInstance() {
    return new SSHManager();
  }

  private static final class InstanceHolder {
    private static final SSHManager_Factory INSTANCE = new SSHManager_Factory();
  }
}
