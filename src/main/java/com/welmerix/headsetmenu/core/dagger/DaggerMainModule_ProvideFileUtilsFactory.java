/*
 * Adapts DaggerMainModule.provideFileUtils to the Factory interface. Because the module method
 * uses new, each get() returns a fresh FileUtils, and a null result would raise
 * NullPointerException with a fixed message.
 */
package com.welmerix.headsetmenu.core.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.apache.commons.io.FileUtils;

public final class DaggerMainModule_ProvideFileUtilsFactory
    implements Factory<FileUtils> {
  private final DaggerMainModule module;

  public DaggerMainModule_ProvideFileUtilsFactory(DaggerMainModule module) {
    this.module = module;
  }

  @Override
  public FileUtils get() {
    return Preconditions.checkNotNull(
        module.provideFileUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileUtils> create(DaggerMainModule module) {
    return new DaggerMainModule_ProvideFileUtilsFactory(module);
  }

  /** Proxies {@link DaggerMainModule#provideFileUtils()}. */
public static FileUtils proxyProvideFileUtils(DaggerMainModule instance) {
    // Bypasses the null check and returns whatever the module method yields.
    return instance.provideFileUtils();
  }
}
