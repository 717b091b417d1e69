/*
 * Receives each load status change, already decoded to a CoreLoadStatus.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreLoadStatusChangedCallbackListener {
  void loadStatusChanged(CoreLoadStatus status);
}
