/*
 * Listener that CoreArcGISCredentialStore.onAllCredentialsRemoved calls, with no arguments, when
 * native code reports the event.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreAllCredentialsRemovedCallbackListener {
  void allCredentialsRemoved();
}
