/*
 * Adapts DaggerMainModule.providePowerManager to the Factory interface. Each get() repeats the
 * system-service lookup on the Application and rejects a null result with NullPointerException.
 * Caching comes from the DoubleCheck wrapper the component adds.
 */
package com.welmerix.headsetmenu.core.dagger;

import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerMainModule_ProvidePowerManagerFactory
    implements Factory<PowerManager> {
  private final DaggerMainModule module;

  public DaggerMainModule_ProvidePowerManagerFactory(DaggerMainModule module) {
    this.module = module;
  }

  @Override
  public PowerManager get() {
    return Preconditions.checkNotNull(
        module.providePowerManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PowerManager> create(DaggerMainModule module) {
    return new DaggerMainModule_ProvidePowerManagerFactory(module);
  }

  /** Proxies {@link DaggerMainModule#providePowerManager()}. */
public static PowerManager proxyProvidePowerManager(DaggerMainModule instance) {
    // Same lookup, without the null check.
    return instance.providePowerManager();
  }
}
