/*
 * Wraps a native string vector that Java code can build and read back: the no-argument constructor
 * creates an owned vector, add appends, and size and get read by index.
 */
package com.norlavik.locator;

/**
 * Native std::vector of strings.
 */
public class CppVectorOfStrings {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppVectorOfStrings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppVectorOfStrings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_CppVectorOfStrings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CppVectorOfStrings() {
    this(indoorslocatorJNI.new_CppVectorOfStrings(), true);
  }

  public long size() {
    return indoorslocatorJNI.CppVectorOfStrings_size(swigCPtr, this);
  }

  public String get(int i) {
    // Strings come back as Java String values, not wrappers, so no ownership flag is involved.
    return indoorslocatorJNI.CppVectorOfStrings_get(swigCPtr, this, i);
  }

  public void add(String x) {
    indoorslocatorJNI.CppVectorOfStrings_add(swigCPtr, this, x);
  }
}
