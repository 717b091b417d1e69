/*
 * Callback with one method that receives a credential and a URL string.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreCredentialAddedCallbackListener {
  void credentialAdded(CoreArcGISCredential credential, String url);
}
