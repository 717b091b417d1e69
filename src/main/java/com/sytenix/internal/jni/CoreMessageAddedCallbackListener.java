/*
 * Callback invoked with one job message each time a message is added.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreMessageAddedCallbackListener {
  void messageAdded(CoreJobMessage message);
}
