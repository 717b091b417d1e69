/*
 * Callback type with one method that receives a CoreVoiceGuidance object.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreNewVoiceGuidanceCallbackListener {
  void newVoiceGuidance(CoreVoiceGuidance voiceGuidance);
}
