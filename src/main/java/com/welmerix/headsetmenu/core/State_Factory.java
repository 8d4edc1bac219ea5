/*
 * A dependency injection factory for State. Each call to get() builds a new State from the
 * provided Application, and that State reads the current headset state and registers itself on the
 * EventBus.
 */
package com.welmerix.headsetmenu.core;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class State_Factory implements Factory<State> {
  private final Provider<Application> applicationProvider;

  public State_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public State get() {
    return new State(applicationProvider.get());
  }

  public static Factory<State> create(Provider<Application> applicationProvider) {
    return new State_Factory(applicationProvider);
  }
}
