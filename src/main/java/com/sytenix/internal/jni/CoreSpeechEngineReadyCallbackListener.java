/*
 * Listener that receives the element reference passed when a speech engine becomes ready.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreSpeechEngineReadyCallbackListener {
  void speechEngineReady(CoreElementReference elementReference);
}
