/*
 * Single-method listener taking a CoreTrackingStatus and a CoreError.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreRerouteCompletedCallbackListener {
  void rerouteCompleted(CoreTrackingStatus trackingStatus, CoreError error);
}
