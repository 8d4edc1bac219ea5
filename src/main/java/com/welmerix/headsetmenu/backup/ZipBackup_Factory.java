/*
 * A dependency injection factory for ZipBackup. Each call to get() takes the Application and
 * SharedPreferences from their providers and builds a new ZipBackup, so the backup folder's mkdirs
 * step runs again for every instance. The static create() only wraps the constructor.
 */
package com.welmerix.headsetmenu.backup;

import android.content.SharedPreferences;

import com.welmerix.headsetmenu.core.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZipBackup_Factory implements Factory<ZipBackup> {
  private final Provider<Application> applicationProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ZipBackup_Factory(
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ZipBackup get() {
    return new ZipBackup(applicationProvider.get(), sharedPreferencesProvider.get());
  }

  public static Factory<ZipBackup> create(
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ZipBackup_Factory(applicationProvider, sharedPreferencesProvider);
  }
}
