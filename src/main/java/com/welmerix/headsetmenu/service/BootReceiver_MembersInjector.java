/*
 * Fills BootReceiver's injected application field from a stored provider. injectMembers rejects a
 * null instance and then sets the field; the static injectApplication sets the same field without
 * that check.
 */
package com.welmerix.headsetmenu.service;

import com.welmerix.headsetmenu.core.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final Provider<Application> applicationProvider;

  public BootReceiver_MembersInjector(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<BootReceiver> create(Provider<Application> applicationProvider) {
    return new BootReceiver_MembersInjector(applicationProvider);
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so the field holds whatever instance the provider
    // returns at that moment.
    instance.application = applicationProvider.get();
  }

  public static void injectApplication(
      BootReceiver instance, Provider<Application> applicationProvider) {
    instance.application = applicationProvider.get();
  }
}
