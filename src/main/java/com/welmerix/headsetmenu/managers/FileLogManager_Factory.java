/*
 * Dagger factory for FileLogManager. get() reads the SharedPreferences provider and constructs a
 * new instance on every call, and create() just wraps the constructor.
 */
package com.welmerix.headsetmenu.managers;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileLogManager_Factory implements Factory<FileLogManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public FileLogManager_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public FileLogManager get() {
    return new FileLogManager(sharedPreferencesProvider.get());
  }

  public static Factory<FileLogManager> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FileLogManager_Factory(sharedPreferencesProvider);
  }
}
