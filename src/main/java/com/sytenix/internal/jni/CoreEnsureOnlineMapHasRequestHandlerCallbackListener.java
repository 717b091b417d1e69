/*
 * Callback contract with a single no-argument notification method.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreEnsureOnlineMapHasRequestHandlerCallbackListener {
  void ensureOnlineMapHasRequestHandler();
}
