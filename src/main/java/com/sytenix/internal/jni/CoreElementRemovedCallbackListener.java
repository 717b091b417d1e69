/*
 * Callback contract through which a removed element is reported together with its index.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreElementRemovedCallbackListener {
  void elementRemoved(long index, CoreElement element);
}
