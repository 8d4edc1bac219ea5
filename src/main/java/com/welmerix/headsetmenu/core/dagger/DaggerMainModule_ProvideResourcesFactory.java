/*
 * Adapts DaggerMainModule.provideResources to the Factory interface. get() asks the module for the
 * Application's Resources on every call and throws NullPointerException with a fixed message if
 * the result is null.
 */
package com.welmerix.headsetmenu.core.dagger;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerMainModule_ProvideResourcesFactory
    implements Factory<Resources> {
  private final DaggerMainModule module;

  public DaggerMainModule_ProvideResourcesFactory(DaggerMainModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return Preconditions.checkNotNull(
        module.provideResources(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(DaggerMainModule module) {
    return new DaggerMainModule_ProvideResourcesFactory(module);
  }

  /** Proxies {@link DaggerMainModule#provideResources()}. */
public static Resources proxyProvideResources(DaggerMainModule instance) {
    // Returns the module's value directly, with no null check.
    return instance.provideResources();
  }
}
