/*
 * Single-method callback that hands a CoreOAuthUserLoginPrompt to the implementer.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreOAuthUserLoginCallbackListener {
  void oAuthUserLogin(CoreOAuthUserLoginPrompt prompt);
}
