/*
 * Adapts DaggerMainModule.providePeripheralEventReceiver to the Factory interface. The module
 * method uses new, so each get() yields a separate receiver; only the component's DoubleCheck
 * wrapper makes one receiver shared. A null result would raise NullPointerException with a fixed
 * message.
 */
package com.welmerix.headsetmenu.core.dagger;

import com.welmerix.headsetmenu.service.PeripheralEventReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerMainModule_ProvidePeripheralEventReceiverFactory
    implements Factory<PeripheralEventReceiver> {
  private final DaggerMainModule module;

  public DaggerMainModule_ProvidePeripheralEventReceiverFactory(DaggerMainModule module) {
    this.module = module;
  }

  @Override
  public PeripheralEventReceiver get() {
    return Preconditions.checkNotNull(
        module.providePeripheralEventReceiver(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PeripheralEventReceiver> create(DaggerMainModule module) {
    return new DaggerMainModule_ProvidePeripheralEventReceiverFactory(module);
  }

  /** Proxies {@link DaggerMainModule#providePeripheralEventReceiver()}. */
public static PeripheralEventReceiver proxyProvidePeripheralEventReceiver(
      DaggerMainModule instance) {
    // Returns a new receiver on each call, without the null check.
    return instance.providePeripheralEventReceiver();
  }
}
