/*
 * Wraps a native progress listener whose onProgressUpdate forwards a pair of done and max counts.
 * It has only the pointer constructor and no director methods. INetworkProvider.httpRequest takes
 * one of these and passes its pointer, or 0 when null.
 */
package com.norlavik.locator;

/**
 * Listener for the progress of an HTTP request.
 */
@SuppressWarnings("all")
public class IProgressListener {
  public transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public IProgressListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(IProgressListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_IProgressListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void onProgressUpdate(long done, long max) {
    // Both counts go through as 64-bit longs, with no check that done stays within max.
    indoorslocatorJNI.IProgressListener_onProgressUpdate(swigCPtr, this, done, max);
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof IProgressListener)
      return ((IProgressListener) obj).swigCPtr == swigCPtr;
    return false;
  }
  
  public void finalize() {
    delete();
  }
  
  public int hashCode() {
    // Low 32 bits of the pointer.
    return (int) swigCPtr;
  }
  
}
