/*
 * Fills the six injected fields of NotificationMenuService from the providers this injector was
 * built with: the peripheral event receiver, alarm manager, notification menu manager,
 * wake-and-autostart manager, volume manager and shared preferences. The constructor and create
 * take the providers in one fixed order. injectMembers rejects a null instance, then asks each
 * provider once in that same order and assigns the result. The static per-field methods each set
 * one field from a caller-supplied provider, without the null check.
 */
package com.welmerix.headsetmenu.service;

import android.app.AlarmManager;
import android.content.SharedPreferences;

import com.welmerix.headsetmenu.managers.NotificationMenuManager;
import com.welmerix.headsetmenu.managers.VolumeManager;
import com.welmerix.headsetmenu.managers.WakeAndAutoStartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationMenuService_MembersInjector
    implements MembersInjector<NotificationMenuService> {
  private final Provider<PeripheralEventReceiver> receiverProvider;

  private final Provider<AlarmManager> alarmManagerProvider;

  private final Provider<NotificationMenuManager> notificationMenuManagerProvider;

  /**
   * On the service this lands in a field named autostartManager; PeripheralEventReceiver's
   * injector fills a field of the same type named wakeAndAutoStartManager.
   */
  private final Provider<WakeAndAutoStartManager> autostartManagerProvider;

  private final Provider<VolumeManager> volumeManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public NotificationMenuService_MembersInjector(
      Provider<PeripheralEventReceiver> receiverProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<NotificationMenuManager> notificationMenuManagerProvider,
      Provider<WakeAndAutoStartManager> autostartManagerProvider,
      Provider<VolumeManager> volumeManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.receiverProvider = receiverProvider;
    this.alarmManagerProvider = alarmManagerProvider;
    this.notificationMenuManagerProvider = notificationMenuManagerProvider;
    this.autostartManagerProvider = autostartManagerProvider;
    this.volumeManagerProvider = volumeManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<NotificationMenuService> create(
      Provider<PeripheralEventReceiver> receiverProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<NotificationMenuManager> notificationMenuManagerProvider,
      Provider<WakeAndAutoStartManager> autostartManagerProvider,
      Provider<VolumeManager> volumeManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Argument order matches the constructor; all six provider types differ, so a mix-up fails to
    // compile rather than cross-wiring fields.
    return new NotificationMenuService_MembersInjector(
        receiverProvider,
        alarmManagerProvider,
        notificationMenuManagerProvider,
        autostartManagerProvider,
        volumeManagerProvider,
        sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(NotificationMenuService instance) {
    // Checked before any assignment, so a null instance leaves no partial state and fails with a
    // clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly from this class, so on the service they must not be
    // private.
    instance.receiver = receiverProvider.get();
    instance.alarmManager = alarmManagerProvider.get();
    instance.notificationMenuManager = notificationMenuManagerProvider.get();
    instance.autostartManager = autostartManagerProvider.get();
    instance.volumeManager = volumeManagerProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectReceiver(
      NotificationMenuService instance, Provider<PeripheralEventReceiver> receiverProvider) {
    instance.receiver = receiverProvider.get();
  }

  public static void injectAlarmManager(
      NotificationMenuService instance, Provider<AlarmManager> alarmManagerProvider) {
    instance.alarmManager = alarmManagerProvider.get();
  }

  public static void injectNotificationMenuManager(
      NotificationMenuService instance,
      Provider<NotificationMenuManager> notificationMenuManagerProvider) {
    instance.notificationMenuManager = notificationMenuManagerProvider.get();
  }

  public static void injectAutostartManager(
      NotificationMenuService instance,
      Provider<WakeAndAutoStartManager> autostartManagerProvider) {
    instance.autostartManager = autostartManagerProvider.get();
  }

  public static void injectVolumeManager(
      NotificationMenuService instance, Provider<VolumeManager> volumeManagerProvider) {
    instance.volumeManager = volumeManagerProvider.get();
  }

  /**
   * Like the other static setters, this calls the provider once per invocation and does not
   * null-check instance.
   */
  public static void injectSharedPreferences(
      NotificationMenuService instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
