/*
 * Fills the five dependency fields of a SettingsActivity.PrefsFragment from Dagger providers. The
 * constructor, or the static create factory, stores one provider per field. injectMembers first
 * rejects a null fragment and then calls get on each provider once, assigning the results in a
 * fixed order. The static inject methods each set a single field from a provider passed in by the
 * caller.
 */
package com.welmerix.headsetmenu.ui;

import com.welmerix.headsetmenu.backup.ZipBackup;
import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.managers.FileLogManager;
import com.welmerix.headsetmenu.managers.IconPackManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds the providers only and never caches what they return, so each injection asks every
 * provider again for its value.
 */
public final class SettingsActivity_PrefsFragment_MembersInjector
    implements MembersInjector<SettingsActivity.PrefsFragment> {
  private final Provider<IconPackManager> iconPackManagerProvider;

  private final Provider<AppRepository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<FileLogManager> fileLogManagerProvider;

  private final Provider<ZipBackup> zipBackupProvider;

  public SettingsActivity_PrefsFragment_MembersInjector(
      Provider<IconPackManager> iconPackManagerProvider,
      Provider<AppRepository> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<FileLogManager> fileLogManagerProvider,
      Provider<ZipBackup> zipBackupProvider) {
    this.iconPackManagerProvider = iconPackManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.fileLogManagerProvider = fileLogManagerProvider;
    this.zipBackupProvider = zipBackupProvider;
  }

  public static MembersInjector<SettingsActivity.PrefsFragment> create(
      Provider<IconPackManager> iconPackManagerProvider,
      Provider<AppRepository> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<FileLogManager> fileLogManagerProvider,
      Provider<ZipBackup> zipBackupProvider) {
    return new SettingsActivity_PrefsFragment_MembersInjector(
        iconPackManagerProvider, repositoryProvider, applicationProvider, fileLogManagerProvider, zipBackupProvider);
  }

  @Override
  public void injectMembers(SettingsActivity.PrefsFragment instance) {
    // Failing here means no provider's get is called for a null target, so no dependency is
    // created for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order is icon pack manager, repository, application, file log manager, then zip backup,
    // and each provider is asked once per injectMembers call.
    instance.iconPackManager = iconPackManagerProvider.get();
    instance.repository = repositoryProvider.get();
    instance.application = applicationProvider.get();
    instance.fileLogManager = fileLogManagerProvider.get();
    instance.zipBackup = zipBackupProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters have no null check, so a null instance fails with a
   * NullPointerException on the field write.
   */
  public static void injectIconPackManager(
      SettingsActivity.PrefsFragment instance,
      Provider<IconPackManager> iconPackManagerProvider) {
    instance.iconPackManager = iconPackManagerProvider.get();
  }

  public static void injectRepository(
      SettingsActivity.PrefsFragment instance, Provider<AppRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }

  public static void injectApplication(
      SettingsActivity.PrefsFragment instance, Provider<Application> applicationProvider) {
    instance.application = applicationProvider.get();
  }

  public static void injectFileLogManager(
      SettingsActivity.PrefsFragment instance, Provider<FileLogManager> fileLogManagerProvider) {
    instance.fileLogManager = fileLogManagerProvider.get();
  }

  public static void injectZipBackup(
      SettingsActivity.PrefsFragment instance, Provider<ZipBackup> zipBackupProvider) {
    instance.zipBackup = zipBackupProvider.get();
  }
}
