/*
 * Holds a pointer to a native locator strategy and offers only lifetime and identity operations.
 * delete frees the native object once and only when this wrapper owns it, and finalize calls
 * delete as a fallback.
 */
package com.norlavik.locator;

/**
 * Wrapper for a native localization strategy.
 */
@SuppressWarnings("all")
public class ILocatorStrategy {
  public transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public ILocatorStrategy(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ILocatorStrategy obj) {
    // A null wrapper maps to 0 so it can be passed to native calls as a null pointer.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_ILocatorStrategy(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof ILocatorStrategy)
      return ((ILocatorStrategy) obj).swigCPtr == swigCPtr;
    return false;
  }
  
  public void finalize() {
    delete();
  }
  
  public int hashCode() {
    return (int) swigCPtr;
  }
  
}
