/*
 * Single-method listener; connectionRequested() takes no arguments and returns nothing.
 */
package com.sytenix.internal.jni;

public interface CoreConnectionRequestedCallbackListener {
  void connectionRequested();
}
