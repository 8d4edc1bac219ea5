/*
 * Sets the five @Inject fields of a MainActivity from providers given at construction.
 * injectMembers asks every provider again on each call, so whether a field receives a shared or a
 * new instance depends on how each provider is scoped. The static create method builds the same
 * object as the constructor, and each static inject method sets one field from a provider passed
 * in by the caller.
 */
package com.welmerix.headsetmenu.ui;

import android.content.SharedPreferences;

import com.welmerix.headsetmenu.core.State;
import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.managers.FileLogManager;
import com.welmerix.headsetmenu.managers.IconPackManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are stored instead of values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<AppRepository> repositoryProvider;
  private final Provider<State> stateProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<IconPackManager> iconPackManagerProvider;
  private final Provider<FileLogManager> fileLogManagerProvider;

  public MainActivity_MembersInjector(
      Provider<AppRepository> repositoryProvider,
      Provider<State> stateProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IconPackManager> iconPackManagerProvider,
      Provider<FileLogManager> fileLogManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.stateProvider = stateProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.iconPackManagerProvider = iconPackManagerProvider;
    this.fileLogManagerProvider = fileLogManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AppRepository> repositoryProvider,
      Provider<State> stateProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IconPackManager> iconPackManagerProvider,
      Provider<FileLogManager> fileLogManagerProvider) {
    return new MainActivity_MembersInjector(
        repositoryProvider,
        stateProvider,
        sharedPreferencesProvider,
        iconPackManagerProvider,
        fileLogManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null instance is rejected before any provider is called, so a failed call leaves every
    // provider unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled one after another; if a provider throws, the fields before it are already
    // set and the ones after it remain null.
    instance.repository = repositoryProvider.get();
    instance.state = stateProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.iconPackManager = iconPackManagerProvider.get();
    instance.fileLogManager = fileLogManagerProvider.get();
  }

  /**
   * These single-field setters do not have the null check that injectMembers has, so a null
   * instance fails at the field assignment.
   */
  public static void injectRepository(
      MainActivity instance, Provider<AppRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }

  public static void injectState(MainActivity instance, Provider<State> stateProvider) {
    instance.state = stateProvider.get();
  }

  public static void injectSharedPreferences(
      MainActivity instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectIconPackManager(
      MainActivity instance, Provider<IconPackManager> iconPackManagerProvider) {
    instance.iconPackManager = iconPackManagerProvider.get();
  }

  public static void injectFileLogManager(
      MainActivity instance, Provider<FileLogManager> fileLogManagerProvider) {
    instance.fileLogManager = fileLogManagerProvider.get();
  }
}
