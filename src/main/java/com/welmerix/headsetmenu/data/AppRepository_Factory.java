/*
 * Dagger factory that builds AppRepository from five providers. get() asks each provider for its
 * value at call time and passes the values to the constructor in its parameter order, so every
 * call creates a new repository. create() is a static shortcut for the constructor.
 */
package com.welmerix.headsetmenu.data;

import android.content.SharedPreferences;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.State;
import com.welmerix.headsetmenu.managers.FileLogManager;
import com.welmerix.headsetmenu.managers.IconPackManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRepository_Factory implements Factory<AppRepository> {
  private final Provider<Application> applicationProvider;

  private final Provider<State> stateProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IconPackManager> iconPackManagerProvider;

  private final Provider<FileLogManager> fileLogManagerProvider;

  public AppRepository_Factory(
      Provider<Application> applicationProvider,
      Provider<State> stateProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IconPackManager> iconPackManagerProvider,
      Provider<FileLogManager> fileLogManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.stateProvider = stateProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.iconPackManagerProvider = iconPackManagerProvider;
    this.fileLogManagerProvider = fileLogManagerProvider;
  }

  /**
   * No instance is cached here. Single-instance behaviour has to come from whatever holds this
   * factory. The provider order must stay aligned with the AppRepository constructor signature.
   */
  @Override
  public AppRepository get() {
    return new AppRepository(
        applicationProvider.get(),
        stateProvider.get(),
        sharedPreferencesProvider.get(),
        iconPackManagerProvider.get(),
        fileLogManagerProvider.get());
  }

  /**
   * Returns a factory holding the same providers, exactly as calling the constructor would.
   */
  public static Factory<AppRepository> create(
      Provider<Application> applicationProvider,
      Provider<State> stateProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IconPackManager> iconPackManagerProvider,
      Provider<FileLogManager> fileLogManagerProvider) {
    return new AppRepository_Factory(
        applicationProvider,
        stateProvider,
        sharedPreferencesProvider,
        iconPackManagerProvider,
        fileLogManagerProvider);
  }
}
