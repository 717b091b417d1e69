/*
 * Callback interface that receives one authentication challenge object when it is issued.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreIssuedChallengeCallbackListener {
  void arcGISAuthenticationChallengeIssued(CoreArcGISAuthenticationChallenge challenge);
}
