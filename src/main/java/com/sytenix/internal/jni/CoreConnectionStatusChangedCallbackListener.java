/*
 * Listener that is told the new CoreConnectionStatus through connectionStatusChanged.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreConnectionStatusChangedCallbackListener {
  void connectionStatusChanged(CoreConnectionStatus status);
}
