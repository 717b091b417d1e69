/*
 * Callback interface whose single method, progressChanged, takes no arguments and returns nothing.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreProgressChangedCallbackListener {
  void progressChanged();
}
