/*
 * Single-method callback that receives a CoreElementReference argument.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreApplicationLocaleCallbackListener {
  void applicationLocale(CoreElementReference elementReference);
}
