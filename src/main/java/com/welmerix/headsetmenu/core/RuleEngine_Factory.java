/*
 * A dependency injection factory for RuleEngine. It keeps one provider for each of the five
 * constructor arguments. Each call to get() asks every provider for a value and builds a new
 * RuleEngine. Whether the State, repository or log manager are shared between engines depends on
 * those providers, not on this factory.
 */
package com.welmerix.headsetmenu.core;

import android.app.ActivityManager;
import android.content.SharedPreferences;

import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.managers.FileLogManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RuleEngine_Factory implements Factory<RuleEngine> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<State> stateProvider;
  private final Provider<AppRepository> repositoryProvider;
  private final Provider<ActivityManager> activityManagerProvider;
  private final Provider<FileLogManager> fileLogManagerProvider;

  public RuleEngine_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<State> stateProvider,
      Provider<AppRepository> repositoryProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<FileLogManager> fileLogManagerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.stateProvider = stateProvider;
    this.repositoryProvider = repositoryProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.fileLogManagerProvider = fileLogManagerProvider;
  }

  @Override
  public RuleEngine get() {
    // The arguments are fetched in constructor order, and a provider that is scoped as a singleton
    // returns the same object every time.
    return new RuleEngine(
        sharedPreferencesProvider.get(),
        stateProvider.get(),
        repositoryProvider.get(),
        activityManagerProvider.get(),
        fileLogManagerProvider.get());
  }

  /**
   * Only wraps the constructor, so callers can get a Factory from the five providers without
   * naming this class.
   */
  public static Factory<RuleEngine> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<State> stateProvider,
      Provider<AppRepository> repositoryProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<FileLogManager> fileLogManagerProvider) {
    return new RuleEngine_Factory(
        sharedPreferencesProvider,
        stateProvider,
        repositoryProvider,
        activityManagerProvider,
        fileLogManagerProvider);
  }
}
