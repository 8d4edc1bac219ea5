/*
 * Fills BlacklistActivity's @Inject state field from a State provider. injectMembers rejects a
 * null activity with a NullPointerException, while the static injectState sets the field with no
 * null check.
 */
package com.welmerix.headsetmenu.ui;

import com.welmerix.headsetmenu.core.State;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlacklistActivity_MembersInjector
    implements MembersInjector<BlacklistActivity> {
  private final Provider<State> stateProvider;

  public BlacklistActivity_MembersInjector(Provider<State> stateProvider) {
    this.stateProvider = stateProvider;
  }

  public static MembersInjector<BlacklistActivity> create(Provider<State> stateProvider) {
    return new BlacklistActivity_MembersInjector(stateProvider);
  }

  @Override
  public void injectMembers(BlacklistActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.state = stateProvider.get();
  }

  public static void injectState(BlacklistActivity instance, Provider<State> stateProvider) {
    instance.state = stateProvider.get();
  }
}
