/*
 * Callback interface whose one method, doneLoading, receives a CoreError.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreDoneLoadingCallbackListener {
  void doneLoading(CoreError error);
}
