/*
 * Dagger factory for IconPackManager. get() reads the Application provider and builds a new
 * instance on every call, and create() just wraps the constructor.
 */
package com.welmerix.headsetmenu.managers;

import com.welmerix.headsetmenu.core.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IconPackManager_Factory implements Factory<IconPackManager> {
  private final Provider<Application> applicationProvider;

  public IconPackManager_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IconPackManager get() {
    return new IconPackManager(applicationProvider.get());
  }

  public static Factory<IconPackManager> create(Provider<Application> applicationProvider) {
    return new IconPackManager_Factory(applicationProvider);
  }
}
