/*
 * Callback contract through which an added element is reported together with its index.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreElementAddedCallbackListener {
  void elementAdded(long index, CoreElement element);
}
