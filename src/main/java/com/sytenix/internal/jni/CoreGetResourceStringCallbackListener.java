/*
 * Single-method callback that receives a resource name, domain, argument array and element
 * reference.
 */
package com.sytenix.internal.jni;

// Callback
public interface CoreGetResourceStringCallbackListener {
  void getResourceString(String name, String domain, CoreArray arguments, CoreElementReference elementReference);
}
