/*
 * Sets SortActivity's repository field from a Dagger provider. injectMembers rejects a null
 * activity before reading the provider, while the static injectRepository does the same assignment
 * without that check.
 */
package com.welmerix.headsetmenu.ui;

import com.welmerix.headsetmenu.data.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SortActivity_MembersInjector implements MembersInjector<SortActivity> {
  private final Provider<AppRepository> repositoryProvider;

  public SortActivity_MembersInjector(Provider<AppRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SortActivity> create(Provider<AppRepository> repositoryProvider) {
    return new SortActivity_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SortActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so any reuse of the repository depends on how it
    // is bound.
    instance.repository = repositoryProvider.get();
  }

  public static void injectRepository(
      SortActivity instance, Provider<AppRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
