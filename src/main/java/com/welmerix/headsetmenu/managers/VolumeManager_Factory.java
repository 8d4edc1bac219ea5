/*
 * Dagger factory for VolumeManager. It reads each of its four providers again on every get() call
 * and passes the values in constructor order. Every new VolumeManager registers itself on the
 * EventBus, but the first-event flag is static, so managers created later never skip an event
 * again.
 */
package com.welmerix.headsetmenu.managers;

import android.content.SharedPreferences;
import android.media.AudioManager;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.RuleEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VolumeManager_Factory implements Factory<VolumeManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AudioManager> amProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<RuleEngine> ruleEngineProvider;

  public VolumeManager_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AudioManager> amProvider,
      Provider<Application> applicationProvider,
      Provider<RuleEngine> ruleEngineProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.amProvider = amProvider;
    this.applicationProvider = applicationProvider;
    this.ruleEngineProvider = ruleEngineProvider;
  }

  /**
   * Provider values are fetched in the same order as the VolumeManager constructor parameters.
   */
  @Override
  public VolumeManager get() {
    return new VolumeManager(
        sharedPreferencesProvider.get(),
        amProvider.get(),
        applicationProvider.get(),
        ruleEngineProvider.get());
  }

  public static Factory<VolumeManager> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AudioManager> amProvider,
      Provider<Application> applicationProvider,
      Provider<RuleEngine> ruleEngineProvider) {
    return new VolumeManager_Factory(
        sharedPreferencesProvider, amProvider, applicationProvider, ruleEngineProvider);
  }
}
