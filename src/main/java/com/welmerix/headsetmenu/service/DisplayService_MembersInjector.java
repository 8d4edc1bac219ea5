/*
 * Sets DisplayService's three injected fields (notification menu manager, repository and file log
 * manager) from providers held by this injector. injectMembers fills all three after rejecting a
 * null instance. Each static inject method sets a single field from a provider the caller passes
 * in.
 */
package com.welmerix.headsetmenu.service;

import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.managers.FileLogManager;
import com.welmerix.headsetmenu.managers.NotificationMenuManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisplayService_MembersInjector implements MembersInjector<DisplayService> {
  private final Provider<NotificationMenuManager> notificationMenuManagerProvider;

  private final Provider<AppRepository> repositoryProvider;

  private final Provider<FileLogManager> fileLogManagerProvider;

  /**
   * Providers are taken in the order notification manager, repository, file logger, and create
   * uses the same order.
   */
  public DisplayService_MembersInjector(
      Provider<NotificationMenuManager> notificationMenuManagerProvider,
      Provider<AppRepository> repositoryProvider,
      Provider<FileLogManager> fileLogManagerProvider) {
    this.notificationMenuManagerProvider = notificationMenuManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.fileLogManagerProvider = fileLogManagerProvider;
  }

  public static MembersInjector<DisplayService> create(
      Provider<NotificationMenuManager> notificationMenuManagerProvider,
      Provider<AppRepository> repositoryProvider,
      Provider<FileLogManager> fileLogManagerProvider) {
    return new DisplayService_MembersInjector(
        notificationMenuManagerProvider, repositoryProvider, fileLogManagerProvider);
  }

  @Override
  public void injectMembers(DisplayService instance) {
    // Checked before any assignment, so a null instance leaves nothing half set and fails with a
    // clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried at injection time. Injecting the same service twice may therefore
    // swap in new objects, unless the providers return shared ones.
    instance.notificationMenuManager = notificationMenuManagerProvider.get();
    instance.repository = repositoryProvider.get();
    instance.fileLogManager = fileLogManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do not check instance for null; passing null fails
   * on the field assignment.
   */
  public static void injectNotificationMenuManager(
      DisplayService instance,
      Provider<NotificationMenuManager> notificationMenuManagerProvider) {
    instance.notificationMenuManager = notificationMenuManagerProvider.get();
  }

  public static void injectRepository(
      DisplayService instance, Provider<AppRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }

  public static void injectFileLogManager(
      DisplayService instance, Provider<FileLogManager> fileLogManagerProvider) {
    instance.fileLogManager = fileLogManagerProvider.get();
  }
}
