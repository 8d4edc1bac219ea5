/*
 * Builds and holds the app's object graph. The builder takes one DaggerMainModule, the constructor
 * wires each provider and members injector in dependency order, and the inject methods hand
 * Android-created activities, fragments, services, widgets and receivers to their injectors.
 * Wiring constructs nothing: objects appear on the first get() or injectMembers call. Providers
 * wrapped by DoubleCheck give one shared instance across all injections from this component, while
 * the unwrapped ones send every request back to their factory.
 */
package com.welmerix.headsetmenu.core.dagger;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.PowerManager;

import com.welmerix.headsetmenu.backup.ZipBackup;
import com.welmerix.headsetmenu.backup.ZipBackup_Factory;
import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.RuleEngine;
import com.welmerix.headsetmenu.core.RuleEngine_Factory;
import com.welmerix.headsetmenu.core.State;
import com.welmerix.headsetmenu.core.State_Factory;
import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.data.AppRepository_Factory;
import com.welmerix.headsetmenu.managers.FileLogManager;
import com.welmerix.headsetmenu.managers.FileLogManager_Factory;
import com.welmerix.headsetmenu.managers.IconPackManager;
import com.welmerix.headsetmenu.managers.IconPackManager_Factory;
import com.welmerix.headsetmenu.managers.NotificationMenuManager;
import com.welmerix.headsetmenu.managers.NotificationMenuManager_Factory;
import com.welmerix.headsetmenu.managers.VolumeManager;
import com.welmerix.headsetmenu.managers.VolumeManager_Factory;
import com.welmerix.headsetmenu.managers.WakeAndAutoStartManager;
import com.welmerix.headsetmenu.managers.WakeAndAutoStartManager_Factory;
import com.welmerix.headsetmenu.service.BootReceiver;
import com.welmerix.headsetmenu.service.BootReceiver_MembersInjector;
import com.welmerix.headsetmenu.service.DisplayService;
import com.welmerix.headsetmenu.service.DisplayService_MembersInjector;
import com.welmerix.headsetmenu.service.NotificationMenuService;
import com.welmerix.headsetmenu.service.NotificationMenuService_MembersInjector;
import com.welmerix.headsetmenu.service.PeripheralEventReceiver;
import com.welmerix.headsetmenu.service.PeripheralEventReceiver_MembersInjector;
import com.welmerix.headsetmenu.ui.AppListViewsFactory;
import com.welmerix.headsetmenu.ui.AppListViewsFactory_Factory;
import com.welmerix.headsetmenu.ui.BlacklistActivity;
import com.welmerix.headsetmenu.ui.BlacklistActivity_MembersInjector;
import com.welmerix.headsetmenu.ui.LogViewActivity;
import com.welmerix.headsetmenu.ui.LogViewActivity_MembersInjector;
import com.welmerix.headsetmenu.ui.MainActivity;
import com.welmerix.headsetmenu.ui.MainActivity_MembersInjector;
import com.welmerix.headsetmenu.ui.SettingsActivity;
import com.welmerix.headsetmenu.ui.SettingsActivity_PrefsFragment_MembersInjector;
import com.welmerix.headsetmenu.ui.SortActivity;
import com.welmerix.headsetmenu.ui.SortActivity_MembersInjector;
import com.welmerix.headsetmenu.ui.widget.AppListWidget;
import com.welmerix.headsetmenu.ui.widget.AppListWidget_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDaggerComponent implements DaggerComponent {
  /**
   * Wrapped so the module's Application is handed out as one cached instance, which many bindings
   * below read.
   */
  private Provider<Application> provideApplicationProvider;

  private Provider<State> stateProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Not wrapped in DoubleCheck, so this component keeps no shared instance of it and every
   * consumer's request goes straight to the factory.
   */
  private Provider<IconPackManager> iconPackManagerProvider;

  private Provider<FileLogManager> fileLogManagerProvider;

  /**
   * Cached repository built from five providers. The State, preferences and log manager it
   * receives are the same cached instances the activities receive.
   */
  private Provider<AppRepository> appRepositoryProvider;

  /**
   * Members injectors fill the injected members of objects Android constructs itself; each is
   * built once here and reused on every inject call.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<BlacklistActivity> blacklistActivityMembersInjector;

  private Provider<ActivityManager> provideActivityManagerProvider;

  /**
   * Left uncached like IconPackManager, so LogViewActivity, the views factory and the managers
   * each make their own request to the factory.
   */
  private Provider<RuleEngine> ruleEngineProvider;

  private MembersInjector<LogViewActivity> logViewActivityMembersInjector;

  private MembersInjector<SortActivity> sortActivityMembersInjector;

  private Provider<ZipBackup> zipBackupProvider;

  private MembersInjector<SettingsActivity.PrefsFragment> prefsFragmentMembersInjector;

  private Provider<AppListViewsFactory> appListViewsFactoryProvider;

  private MembersInjector<AppListWidget> appListWidgetMembersInjector;

  /**
   * Module-built receiver shared within this component and handed to NotificationMenuService. This
   * component never runs the PeripheralEventReceiver members injector on it.
   */
  private Provider<PeripheralEventReceiver> providePeripheralEventReceiverProvider;

  private Provider<AlarmManager> provideAlarmManagerProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private Provider<NotificationMenuManager> notificationMenuManagerProvider;

  private Provider<PowerManager> providePowerManagerProvider;

  private Provider<WakeAndAutoStartManager> wakeAndAutoStartManagerProvider;

  private Provider<AudioManager> provideAudioManagerProvider;

  private Provider<VolumeManager> volumeManagerProvider;

  private MembersInjector<NotificationMenuService> notificationMenuServiceMembersInjector;

  private MembersInjector<DisplayService> displayServiceMembersInjector;

  private MembersInjector<BootReceiver> bootReceiverMembersInjector;

  /**
   * Used only by inject(PeripheralEventReceiver), for receiver instances passed in from outside
   * the graph.
   */
  private MembersInjector<PeripheralEventReceiver> peripheralEventReceiverMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the module
   * is set.
   */
  private DaggerDaggerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Each create call captures the provider fields as they are at that
   * moment, so a provider must be assigned before any line that passes it on; otherwise the
   * consumer would hold null and fail on its first get(). For example, appRepositoryProvider is
   * assigned after the five providers it takes.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck makes the first get() call the module and cache the result, and later calls from
    // any thread return that same object.
    this.provideApplicationProvider =
        DoubleCheck.provider(
            DaggerMainModule_ProvideApplicationFactory.create(builder.daggerMainModule));

    this.stateProvider = DoubleCheck.provider(State_Factory.create(provideApplicationProvider));

    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            DaggerMainModule_ProvideSharedPreferencesFactory.create(builder.daggerMainModule));

    this.iconPackManagerProvider = IconPackManager_Factory.create(provideApplicationProvider);

    this.fileLogManagerProvider =
        DoubleCheck.provider(FileLogManager_Factory.create(provideSharedPreferencesProvider));

    this.appRepositoryProvider =
        DoubleCheck.provider(
            AppRepository_Factory.create(
                provideApplicationProvider,
                stateProvider,
                provideSharedPreferencesProvider,
                iconPackManagerProvider,
                fileLogManagerProvider));

    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            appRepositoryProvider,
            stateProvider,
            provideSharedPreferencesProvider,
            iconPackManagerProvider,
            fileLogManagerProvider);

    this.blacklistActivityMembersInjector = BlacklistActivity_MembersInjector.create(stateProvider);

    this.provideActivityManagerProvider =
        DoubleCheck.provider(
            DaggerMainModule_ProvideActivityManagerFactory.create(builder.daggerMainModule));

    // Placed after appRepositoryProvider and provideActivityManagerProvider because its factory
    // captures both. It stays unscoped, so nothing here shares one engine.
    this.ruleEngineProvider =
        RuleEngine_Factory.create(
            provideSharedPreferencesProvider,
            stateProvider,
            appRepositoryProvider,
            provideActivityManagerProvider,
            fileLogManagerProvider);

    this.logViewActivityMembersInjector =
        LogViewActivity_MembersInjector.create(fileLogManagerProvider, ruleEngineProvider);

    this.sortActivityMembersInjector = SortActivity_MembersInjector.create(appRepositoryProvider);

    // Unscoped, and passed only to the settings fragment's injector below.
    this.zipBackupProvider =
        ZipBackup_Factory.create(provideApplicationProvider, provideSharedPreferencesProvider);

    this.prefsFragmentMembersInjector =
        SettingsActivity_PrefsFragment_MembersInjector.create(
            iconPackManagerProvider,
            appRepositoryProvider,
            provideApplicationProvider,
            fileLogManagerProvider,
            zipBackupProvider);

    // Unscoped views factory, passed both to the widget injector and to NotificationMenuManager.
    this.appListViewsFactoryProvider =
        AppListViewsFactory_Factory.create(
            provideApplicationProvider,
            stateProvider,
            provideSharedPreferencesProvider,
            ruleEngineProvider);

    this.appListWidgetMembersInjector =
        AppListWidget_MembersInjector.create(
            appListViewsFactoryProvider, provideApplicationProvider, appRepositoryProvider);

    this.providePeripheralEventReceiverProvider =
        DoubleCheck.provider(
            DaggerMainModule_ProvidePeripheralEventReceiverFactory.create(builder.daggerMainModule));

    this.provideAlarmManagerProvider =
        DoubleCheck.provider(
            DaggerMainModule_ProvideAlarmManagerFactory.create(builder.daggerMainModule));

    this.provideNotificationManagerProvider =
        DoubleCheck.provider(
            DaggerMainModule_ProvideNotificationManagerFactory.create(builder.daggerMainModule));

    // Takes seven providers, so it must come after the views factory and the rule engine. The
    // DoubleCheck wrapper means the one manager built on first use is shared by the notification
    // service and DisplayService.
    this.notificationMenuManagerProvider =
        DoubleCheck.provider(
            NotificationMenuManager_Factory.create(
                provideApplicationProvider,
                provideNotificationManagerProvider,
                appRepositoryProvider,
                appListViewsFactoryProvider,
                provideSharedPreferencesProvider,
                ruleEngineProvider,
                fileLogManagerProvider));

    this.providePowerManagerProvider =
        DoubleCheck.provider(
            DaggerMainModule_ProvidePowerManagerFactory.create(builder.daggerMainModule));

    // Cached like VolumeManager, so the notification service and the peripheral receiver injector
    // are given the same WakeAndAutoStartManager.
    this.wakeAndAutoStartManagerProvider =
        DoubleCheck.provider(
            WakeAndAutoStartManager_Factory.create(
                provideSharedPreferencesProvider,
                providePowerManagerProvider,
                provideApplicationProvider,
                ruleEngineProvider,
                provideActivityManagerProvider));

    this.provideAudioManagerProvider =
        DoubleCheck.provider(
            DaggerMainModule_ProvideAudioManagerFactory.create(builder.daggerMainModule));

    this.volumeManagerProvider =
        DoubleCheck.provider(
            VolumeManager_Factory.create(
                provideSharedPreferencesProvider,
                provideAudioManagerProvider,
                provideApplicationProvider,
                ruleEngineProvider));

    // Reads six providers, all assigned above, including the single module-built
    // PeripheralEventReceiver and the cached managers.
    this.notificationMenuServiceMembersInjector =
        NotificationMenuService_MembersInjector.create(
            providePeripheralEventReceiverProvider,
            provideAlarmManagerProvider,
            notificationMenuManagerProvider,
            wakeAndAutoStartManagerProvider,
            volumeManagerProvider,
            provideSharedPreferencesProvider);

    this.displayServiceMembersInjector =
        DisplayService_MembersInjector.create(
            notificationMenuManagerProvider, appRepositoryProvider, fileLogManagerProvider);

    this.bootReceiverMembersInjector = BootReceiver_MembersInjector.create(provideApplicationProvider);

    this.peripheralEventReceiverMembersInjector =
        PeripheralEventReceiver_MembersInjector.create(
            stateProvider,
            provideSharedPreferencesProvider,
            fileLogManagerProvider,
            wakeAndAutoStartManagerProvider);
  }

  /**
   * Each inject method forwards to its stored injector. Calling it twice on one object sets the
   * members again, and the cached bindings return the same instances both times.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(BlacklistActivity blacklistActivity) {
    blacklistActivityMembersInjector.injectMembers(blacklistActivity);
  }

  @Override
  public void inject(LogViewActivity logViewActivity) {
    logViewActivityMembersInjector.injectMembers(logViewActivity);
  }

  @Override
  public void inject(SortActivity sortActivity) {
    sortActivityMembersInjector.injectMembers(sortActivity);
  }

  @Override
  public void inject(SettingsActivity.PrefsFragment prefsFragment) {
    prefsFragmentMembersInjector.injectMembers(prefsFragment);
  }

  @Override
  public void inject(AppListWidget appListWidget) {
    appListWidgetMembersInjector.injectMembers(appListWidget);
  }

  @Override
  public void inject(NotificationMenuService notificationMenuService) {
    notificationMenuServiceMembersInjector.injectMembers(notificationMenuService);
  }

  @Override
  public void inject(DisplayService displayService) {
    displayServiceMembersInjector.injectMembers(displayService);
  }

  @Override
  public void inject(BootReceiver bootReceiver) {
    bootReceiverMembersInjector.injectMembers(bootReceiver);
  }

  @Override
  public void inject(PeripheralEventReceiver peripheralEventReceiver) {
    peripheralEventReceiverMembersInjector.injectMembers(peripheralEventReceiver);
  }

  /**
   * Collects the single required module before the component is built. A fresh Builder starts with
   * no module.
   */
  public static final class Builder {
    private DaggerMainModule daggerMainModule;

    private Builder() {}

    public DaggerComponent build() {
      // Fails with IllegalStateException when daggerMainModule was never called, instead of
      // building a component around a null module.
      if (daggerMainModule == null) {
        throw new IllegalStateException(DaggerMainModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDaggerComponent(this);
    }

    public Builder daggerMainModule(DaggerMainModule daggerMainModule) {
      // Rejects a null module at once with NullPointerException, so build's check only catches the
      // case where this setter was skipped.
      this.daggerMainModule = Preconditions.checkNotNull(daggerMainModule);
      return this;
    }
  }
}
