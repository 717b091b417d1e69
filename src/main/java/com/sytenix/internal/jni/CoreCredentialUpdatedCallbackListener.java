/*
 * Callback with a single method receiving a credential and a URL.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreCredentialUpdatedCallbackListener {
  void credentialUpdated(CoreArcGISCredential credential, String url);
}
