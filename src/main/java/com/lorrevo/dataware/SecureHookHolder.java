/*
 * A process-wide holder that forwards onSessionInvalid to a hook that may be installed only once;
 * a second install throws, and calls made before any install do nothing.
 */
package com.lorrevo.dataware;

import com.lorrevo.dataware.network.ISecureHook;

public class SecureHookHolder implements ISecureHook {
  private ISecureHook hook;

  private static final SecureHookHolder INSTANCE = new SecureHookHolder();

  private SecureHookHolder() {}

  public static SecureHookHolder getInstance() {
    return INSTANCE;
  }

  public static void install(ISecureHook hook) {
    if (INSTANCE.hook != null) {
      throw new IllegalStateException("SecureHookHolder has been initialized");
    }
    INSTANCE.hook = hook;
  }

  @Override public void onSessionInvalid() {
    if (hook != null) {
      hook.onSessionInvalid();
    }
  }
}
