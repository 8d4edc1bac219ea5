/*
 * Fills the three dependency fields of an AppListWidget: the views factory, the application and
 * the repository. The constructor or create stores one provider per field. injectMembers rejects a
 * null widget and then calls each provider once, assigning the factory, the application and the
 * repository in that order. The static inject methods set one field each from a caller-supplied
 * provider.
 */
package com.welmerix.headsetmenu.ui.widget;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.ui.AppListViewsFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppListWidget_MembersInjector implements MembersInjector<AppListWidget> {
  private final Provider<AppListViewsFactory> appListViewsFactoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  public AppListWidget_MembersInjector(
      Provider<AppListViewsFactory> appListViewsFactoryProvider,
      Provider<Application> applicationProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.appListViewsFactoryProvider = appListViewsFactoryProvider;
    this.applicationProvider = applicationProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<AppListWidget> create(
      Provider<AppListViewsFactory> appListViewsFactoryProvider,
      Provider<Application> applicationProvider,
      Provider<AppRepository> appRepositoryProvider) {
    return new AppListWidget_MembersInjector(
        appListViewsFactoryProvider, applicationProvider, appRepositoryProvider);
  }

  @Override
  public void injectMembers(AppListWidget instance) {
    // The check runs before any provider is touched, so a null widget creates no dependencies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get happens on every injection, because this class keeps no result between calls.
    instance.appListViewsFactory = appListViewsFactoryProvider.get();
    instance.application = applicationProvider.get();
    instance.appRepository = appRepositoryProvider.get();
  }

  /**
   * These static setters skip the null check, so a null instance fails when the field is written.
   */
  public static void injectAppListViewsFactory(
      AppListWidget instance, Provider<AppListViewsFactory> appListViewsFactoryProvider) {
    instance.appListViewsFactory = appListViewsFactoryProvider.get();
  }

  public static void injectApplication(
      AppListWidget instance, Provider<Application> applicationProvider) {
    instance.application = applicationProvider.get();
  }

  public static void injectAppRepository(
      AppListWidget instance, Provider<AppRepository> appRepositoryProvider) {
    instance.appRepository = appRepositoryProvider.get();
  }
}
