/*
 * Dagger factory for NotificationMenuManager that holds seven providers. get() pulls a value from
 * each provider in constructor order and builds a new manager on every call. The manager registers
 * itself on the EventBus in its constructor, so each get() also adds another subscriber. How often
 * get() runs therefore matters.
 */
package com.welmerix.headsetmenu.managers;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.RuleEngine;
import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.ui.AppListViewsFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationMenuManager_Factory implements Factory<NotificationMenuManager> {

  private final Provider<Application> applicationProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<AppRepository> repositoryProvider;

  private final Provider<AppListViewsFactory> appListViewsFactoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<RuleEngine> ruleEngineProvider;

  private final Provider<FileLogManager> fileLogManagerProvider;

  public NotificationMenuManager_Factory(
      Provider<Application> applicationProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AppRepository> repositoryProvider,
      Provider<AppListViewsFactory> appListViewsFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RuleEngine> ruleEngineProvider,
      Provider<FileLogManager> fileLogManagerProvider) {

    this.applicationProvider = applicationProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.appListViewsFactoryProvider = appListViewsFactoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.ruleEngineProvider = ruleEngineProvider;
    this.fileLogManagerProvider = fileLogManagerProvider;
  }

  /**
   * The repository provider is called here, so building the manager also obtains an AppRepository
   * at this point.
   */
  @Override
  public NotificationMenuManager get() {
    return new NotificationMenuManager(
        applicationProvider.get(),
        notificationManagerProvider.get(),
        repositoryProvider.get(),
        appListViewsFactoryProvider.get(),
        sharedPreferencesProvider.get(),
        ruleEngineProvider.get(),
        fileLogManagerProvider.get());
  }

  /**
   * Static shortcut equal to the constructor. Its argument order matches the constructor's and
   * must stay in step with NotificationMenuManager's parameter list.
   */
  public static Factory<NotificationMenuManager> create(
      Provider<Application> applicationProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AppRepository> repositoryProvider,
      Provider<AppListViewsFactory> appListViewsFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RuleEngine> ruleEngineProvider,
      Provider<FileLogManager> fileLogManagerProvider) {
    return new NotificationMenuManager_Factory(
        applicationProvider,
        notificationManagerProvider,
        repositoryProvider,
        appListViewsFactoryProvider,
        sharedPreferencesProvider,
        ruleEngineProvider,
        fileLogManagerProvider);
  }
}
