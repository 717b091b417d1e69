/*
 * Wraps a native string-to-string map reached through swigCPtr; get and set hand that pointer to
 * indoorslocatorJNI, and finalize() falls back on delete().
 */
package com.norlavik.locator;

/**
 * Native std::map from string to string.
 */
public class CppMapOfStringsAndStrings {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppMapOfStringsAndStrings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppMapOfStringsAndStrings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared and the pointer then zeroed, so a second delete(), such as
        // finalize() after an explicit call, does nothing.
        swigCMemOwn = false;
        indoorslocatorJNI.delete_CppMapOfStringsAndStrings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String get(String key) {
    return indoorslocatorJNI.CppMapOfStringsAndStrings_get(swigCPtr, this, key);
  }

  public void set(String key, String x) {
    indoorslocatorJNI.CppMapOfStringsAndStrings_set(swigCPtr, this, key, x);
  }
}
