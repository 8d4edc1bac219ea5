/*
 * Dagger factory for SharedPreferences: create() binds a DaggerMainModule, and every get() calls
 * provideSharedPreferences afresh, so whether one preferences object is shared depends on the
 * module; a null result raises a NullPointerException with the fixed message.
 */
package com.welmerix.headsetmenu.core.dagger;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerMainModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final DaggerMainModule module;

  public DaggerMainModule_ProvideSharedPreferencesFactory(DaggerMainModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(DaggerMainModule module) {
    return new DaggerMainModule_ProvideSharedPreferencesFactory(module);
  }

  /** Proxies {@link DaggerMainModule#provideSharedPreferences()}. */
public static SharedPreferences proxyProvideSharedPreferences(DaggerMainModule instance) {
    // No null check here, unlike get().
    return instance.provideSharedPreferences();
  }
}
