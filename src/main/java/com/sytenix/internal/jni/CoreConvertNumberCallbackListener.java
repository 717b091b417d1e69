/*
 * Callback receiving a number, a decimal count, grouping and padding flags, and an element
 * reference.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreConvertNumberCallbackListener {
  void convertNumber(double number, int decimals, boolean grouping, boolean padding, CoreElementReference elementReference);
}
