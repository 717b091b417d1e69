/*
 * Listener to which CoreRouteTask.onRequestRequired hands a wrapped CoreRequest.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreRequestRequiredCallbackListener {
  void requestRequired(CoreRequest request);
}
