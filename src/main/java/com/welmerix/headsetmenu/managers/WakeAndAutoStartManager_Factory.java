/*
 * Builds a WakeAndAutoStartManager for Dagger from five stored providers, one per constructor
 * dependency. The constructor or create stores the providers. get then calls each one in the
 * constructor's parameter order and passes the results straight into a new manager.
 */
package com.welmerix.headsetmenu.managers;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.os.PowerManager;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.RuleEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WakeAndAutoStartManager_Factory implements Factory<WakeAndAutoStartManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PowerManager> pmProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<RuleEngine> ruleEngineProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  /**
   * The parameter order must match the order get passes values to the WakeAndAutoStartManager
   * constructor; the five types differ, so a swap would not compile.
   */
  public WakeAndAutoStartManager_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PowerManager> pmProvider,
      Provider<Application> applicationProvider,
      Provider<RuleEngine> ruleEngineProvider,
      Provider<ActivityManager> activityManagerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.pmProvider = pmProvider;
    this.applicationProvider = applicationProvider;
    this.ruleEngineProvider = ruleEngineProvider;
    this.activityManagerProvider = activityManagerProvider;
  }

  @Override
  public WakeAndAutoStartManager get() {
    return new WakeAndAutoStartManager(
        sharedPreferencesProvider.get(),
        pmProvider.get(),
        applicationProvider.get(),
        ruleEngineProvider.get(),
        activityManagerProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same providers in the same
   * order, but typed as the Factory interface.
   */
  public static Factory<WakeAndAutoStartManager> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PowerManager> pmProvider,
      Provider<Application> applicationProvider,
      Provider<RuleEngine> ruleEngineProvider,
      Provider<ActivityManager> activityManagerProvider) {
    return new WakeAndAutoStartManager_Factory(
        sharedPreferencesProvider,
        pmProvider,
        applicationProvider,
        ruleEngineProvider,
        activityManagerProvider);
  }
}
