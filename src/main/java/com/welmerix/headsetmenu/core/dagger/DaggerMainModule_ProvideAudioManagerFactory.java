/*
 * Supplies DaggerMainModule's AudioManager to Dagger: create() binds a module, and each get()
 * forwards to provideAudioManager, rejecting null with a NullPointerException rather than handing
 * it to the injected field.
 */
package com.welmerix.headsetmenu.core.dagger;

import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerMainModule_ProvideAudioManagerFactory
    implements Factory<AudioManager> {
  private final DaggerMainModule module;

  public DaggerMainModule_ProvideAudioManagerFactory(DaggerMainModule module) {
    this.module = module;
  }

  @Override
  public AudioManager get() {
    return Preconditions.checkNotNull(
        module.provideAudioManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioManager> create(DaggerMainModule module) {
    return new DaggerMainModule_ProvideAudioManagerFactory(module);
  }

  /** Proxies {@link DaggerMainModule#provideAudioManager()}. */
public static AudioManager proxyProvideAudioManager(DaggerMainModule instance) {
    // Direct call used without a factory; a null result passes through unchanged.
    return instance.provideAudioManager();
  }
}
