/*
 * Supplies PeripheralEventReceiver's four injected fields (State, SharedPreferences,
 * FileLogManager and WakeAndAutoStartManager) from stored providers. injectMembers null-checks the
 * instance and then assigns all four. The static methods each set one field from a provider the
 * caller passes in. The receiver asks the application component for injection at the start of
 * every onReceive, before it reads any of these fields.
 */
package com.welmerix.headsetmenu.service;

import android.content.SharedPreferences;

import com.welmerix.headsetmenu.core.State;
import com.welmerix.headsetmenu.managers.FileLogManager;
import com.welmerix.headsetmenu.managers.WakeAndAutoStartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeripheralEventReceiver_MembersInjector
    implements MembersInjector<PeripheralEventReceiver> {
  /**
   * State holds the last connection time that the receiver's throttle check reads and overwrites.
   * The throttle only spans broadcasts if this provider hands back the same State each time.
   */
  private final Provider<State> stateProvider;

  /**
   * Source of the prefThrottle string that the receiver parses as a throttle in milliseconds, with
   * 500 as the default.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<FileLogManager> fileLogManagerProvider;

  private final Provider<WakeAndAutoStartManager> wakeAndAutoStartManagerProvider;

  public PeripheralEventReceiver_MembersInjector(
      Provider<State> stateProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FileLogManager> fileLogManagerProvider,
      Provider<WakeAndAutoStartManager> wakeAndAutoStartManagerProvider) {
    this.stateProvider = stateProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.fileLogManagerProvider = fileLogManagerProvider;
    this.wakeAndAutoStartManagerProvider = wakeAndAutoStartManagerProvider;
  }

  public static MembersInjector<PeripheralEventReceiver> create(
      Provider<State> stateProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FileLogManager> fileLogManagerProvider,
      Provider<WakeAndAutoStartManager> wakeAndAutoStartManagerProvider) {
    return new PeripheralEventReceiver_MembersInjector(
        stateProvider, sharedPreferencesProvider, fileLogManagerProvider, wakeAndAutoStartManagerProvider);
  }

  @Override
  public void injectMembers(PeripheralEventReceiver instance) {
    // Rejects null before touching any field, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.state = stateProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.fileLogManager = fileLogManagerProvider.get();
    instance.wakeAndAutoStartManager = wakeAndAutoStartManagerProvider.get();
  }

  /**
   * Each static setter assigns one field with no null check on instance and queries its provider
   * once per call.
   */
  public static void injectState(
      PeripheralEventReceiver instance, Provider<State> stateProvider) {
    instance.state = stateProvider.get();
  }

  public static void injectSharedPreferences(
      PeripheralEventReceiver instance,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectFileLogManager(
      PeripheralEventReceiver instance, Provider<FileLogManager> fileLogManagerProvider) {
    instance.fileLogManager = fileLogManagerProvider.get();
  }

  public static void injectWakeAndAutoStartManager(
      PeripheralEventReceiver instance,
      Provider<WakeAndAutoStartManager> wakeAndAutoStartManagerProvider) {
    instance.wakeAndAutoStartManager = wakeAndAutoStartManagerProvider.get();
  }
}
