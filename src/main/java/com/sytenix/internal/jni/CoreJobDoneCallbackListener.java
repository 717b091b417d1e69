/*
 * Single-method listener for the job-done notification.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreJobDoneCallbackListener {
  void jobDone();
}
