package com.sytenix.internal.jni;

// Callback
public interface CoreIssuedChallengeCallbackListener {
  void issuedChallenge(CoreArcGISAuthenticationChallenge challenge);
}
