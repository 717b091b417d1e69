/*
 * Single-method callback that receives a CoreTrackingStatus wrapper as its argument.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreTrackingStatusChangedCallbackListener {
  void trackingStatusChanged(CoreTrackingStatus trackingStatus);
}
