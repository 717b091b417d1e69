/*
 * Callback with one method that receives a date-time, its format and an element reference.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreConvertDateTimeCallbackListener {
  void convertDateTime(CoreDateTime dateTime, CoreDateTimeFormat format, CoreElementReference elementReference);
}
