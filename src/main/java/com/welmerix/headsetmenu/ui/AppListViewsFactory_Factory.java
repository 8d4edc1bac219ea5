/*
 * Supplies AppListViewsFactory instances to Dagger. Each get call resolves the Application, State,
 * SharedPreferences and RuleEngine providers and passes them to the constructor in that order. No
 * member injection follows.
 */
package com.welmerix.headsetmenu.ui;

import android.content.SharedPreferences;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.RuleEngine;
import com.welmerix.headsetmenu.core.State;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppListViewsFactory_Factory implements Factory<AppListViewsFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<State> stateProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<RuleEngine> ruleEngineProvider;

  public AppListViewsFactory_Factory(
      Provider<Application> applicationProvider,
      Provider<State> stateProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RuleEngine> ruleEngineProvider) {
    this.applicationProvider = applicationProvider;
    this.stateProvider = stateProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.ruleEngineProvider = ruleEngineProvider;
  }

  @Override
  public AppListViewsFactory get() {
    // Every call creates a new AppListViewsFactory; whether its dependencies are shared depends on
    // the scope of each provider.
    return new AppListViewsFactory(
        applicationProvider.get(),
        stateProvider.get(),
        sharedPreferencesProvider.get(),
        ruleEngineProvider.get());
  }

  /**
   * Static creator used for wiring; the providers are only stored and are not resolved until get
   * runs.
   */
  public static Factory<AppListViewsFactory> create(
      Provider<Application> applicationProvider,
      Provider<State> stateProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RuleEngine> ruleEngineProvider) {
    return new AppListViewsFactory_Factory(
        applicationProvider, stateProvider, sharedPreferencesProvider, ruleEngineProvider);
  }
}
