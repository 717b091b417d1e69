/*
 * Callback interface with one method, disconnect, taking no arguments.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreDisconnectCallbackListener {
  void disconnect();
}
