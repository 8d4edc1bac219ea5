/*
 * Builds LoadAppsTask instances for Dagger. Each get call takes a fresh repository and State from
 * their providers, constructs the task, and passes it through the members injector before
 * returning it.
 */
package com.welmerix.headsetmenu.tasks;

import com.welmerix.headsetmenu.core.State;
import com.welmerix.headsetmenu.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoadAppsTask_Factory implements Factory<LoadAppsTask> {
  private final MembersInjector<LoadAppsTask> loadAppsTaskMembersInjector;

  private final Provider<AppRepository> repositoryProvider;

  private final Provider<State> stateProvider;

  public LoadAppsTask_Factory(
      MembersInjector<LoadAppsTask> loadAppsTaskMembersInjector,
      Provider<AppRepository> repositoryProvider,
      Provider<State> stateProvider) {
    this.loadAppsTaskMembersInjector = loadAppsTaskMembersInjector;
    this.repositoryProvider = repositoryProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public LoadAppsTask get() {
    // Constructor injection comes first and field injection second, so any @Inject fields are set
    // after the constructor arguments.
    return MembersInjectors.injectMembers(
        loadAppsTaskMembersInjector,
        new LoadAppsTask(repositoryProvider.get(), stateProvider.get()));
  }

  /**
   * Static creator that only stores the three providers; nothing is resolved until get is called.
   */
  public static Factory<LoadAppsTask> create(
      MembersInjector<LoadAppsTask> loadAppsTaskMembersInjector,
      Provider<AppRepository> repositoryProvider,
      Provider<State> stateProvider) {
    return new LoadAppsTask_Factory(loadAppsTaskMembersInjector, repositoryProvider, stateProvider);
  }
}
