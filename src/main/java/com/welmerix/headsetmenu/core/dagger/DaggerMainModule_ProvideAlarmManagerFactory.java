/*
 * Dagger factory for the AlarmManager from DaggerMainModule: get() asks the module on every call,
 * with no caching here, and turns a null into a NullPointerException with the shown message, while
 * create() just wraps a module.
 */
package com.welmerix.headsetmenu.core.dagger;

import android.app.AlarmManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerMainModule_ProvideAlarmManagerFactory
    implements Factory<AlarmManager> {
  private final DaggerMainModule module;

  public DaggerMainModule_ProvideAlarmManagerFactory(DaggerMainModule module) {
    this.module = module;
  }

  @Override
  public AlarmManager get() {
    return Preconditions.checkNotNull(
        module.provideAlarmManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmManager> create(DaggerMainModule module) {
    return new DaggerMainModule_ProvideAlarmManagerFactory(module);
  }

  /** Proxies {@link DaggerMainModule#provideAlarmManager()}. */
public static AlarmManager proxyProvideAlarmManager(DaggerMainModule instance) {
    // Unlike get(), a null from the module comes back unchecked.
    return instance.provideAlarmManager();
  }
}
