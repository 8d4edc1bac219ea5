/*
 * Adapts DaggerMainModule.provideNotificationManager to the Factory interface. get() asks the
 * module on each call, which looks the service up on the Application, and turns a null lookup into
 * NullPointerException. The component wraps this factory in DoubleCheck, so the lookup runs once
 * per component.
 */
package com.welmerix.headsetmenu.core.dagger;

import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerMainModule_ProvideNotificationManagerFactory
    implements Factory<NotificationManager> {
  private final DaggerMainModule module;

  public DaggerMainModule_ProvideNotificationManagerFactory(DaggerMainModule module) {
    this.module = module;
  }

  @Override
  public NotificationManager get() {
    return Preconditions.checkNotNull(
        module.provideNotificationManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationManager> create(DaggerMainModule module) {
    return new DaggerMainModule_ProvideNotificationManagerFactory(module);
  }

  /** Proxies {@link DaggerMainModule#provideNotificationManager()}. */
public static NotificationManager proxyProvideNotificationManager(DaggerMainModule instance) {
    // Direct call with no null check.
    return instance.provideNotificationManager();
  }
}
