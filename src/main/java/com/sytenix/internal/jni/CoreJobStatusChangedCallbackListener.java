/*
 * Single-method listener that receives a job's new status as a CoreJobStatus.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreJobStatusChangedCallbackListener {
  void statusChanged(CoreJobStatus status);
}
