/*
 * Callback with one method taking a credential and its URL string.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreCredentialRemovedCallbackListener {
  void credentialRemoved(CoreArcGISCredential credential, String url);
}
