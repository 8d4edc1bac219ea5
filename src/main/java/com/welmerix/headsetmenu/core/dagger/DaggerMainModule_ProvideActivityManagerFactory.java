/*
 * Adapts DaggerMainModule.provideActivityManager to the Factory interface. get() calls the module
 * on every request and throws NullPointerException with a fixed message if the system-service
 * lookup returned null. The component caches the result through DoubleCheck.
 */
package com.welmerix.headsetmenu.core.dagger;

import android.app.ActivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerMainModule_ProvideActivityManagerFactory
    implements Factory<ActivityManager> {
  private final DaggerMainModule module;

  public DaggerMainModule_ProvideActivityManagerFactory(DaggerMainModule module) {
    this.module = module;
  }

  @Override
  public ActivityManager get() {
    return Preconditions.checkNotNull(
        module.provideActivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityManager> create(DaggerMainModule module) {
    return new DaggerMainModule_ProvideActivityManagerFactory(module);
  }

  /** Proxies {@link DaggerMainModule#provideActivityManager()}. */
public static ActivityManager proxyProvideActivityManager(DaggerMainModule instance) {
    // Skips the null check that get() applies.
    return instance.provideActivityManager();
  }
}
