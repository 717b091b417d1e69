/*
 * Single-method listener whose completed() call carries no arguments and returns no result.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreCompletedCallbackListener {
  void completed();
}
