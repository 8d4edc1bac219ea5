/*
 * Dagger factory giving the Application held by DaggerMainModule: each get() calls the module
 * again and throws a NullPointerException with the fixed message if it returns null, and create()
 * wraps a module in a new factory.
 */
package com.welmerix.headsetmenu.core.dagger;

import com.welmerix.headsetmenu.core.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerMainModule_ProvideApplicationFactory
    implements Factory<Application> {
  private final DaggerMainModule module;

  public DaggerMainModule_ProvideApplicationFactory(DaggerMainModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(DaggerMainModule module) {
    return new DaggerMainModule_ProvideApplicationFactory(module);
  }

  /** Proxies {@link DaggerMainModule#provideApplication()}. */
public static Application proxyProvideApplication(DaggerMainModule instance) {
    // Skips the null check that get() applies.
    return instance.provideApplication();
  }
}
