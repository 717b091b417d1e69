/*
 * Wraps the native debug stream: getInstance wraps the native instance, and addListener and
 * removeListener pass each listener's pointer to it along with the listener object.
 */
package com.norlavik.locator;

/**
 * The native debug stream, a singleton; listeners get each value added to it.
 */
public class DebugStream {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public DebugStream(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DebugStream obj) {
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
        indoorslocatorJNI.delete_DebugStream(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static DebugStream getInstance() {
    // Each call builds a new wrapper with ownership false, so its delete() or finalize() only
    // zeroes swigCPtr and never releases the stream.
    return new DebugStream(indoorslocatorJNI.DebugStream_getInstance(), false);
  }

  public void addListener(IDebugStreamListener listener) {
    indoorslocatorJNI.DebugStream_addListener(swigCPtr, this, IDebugStreamListener.getCPtr(listener), listener);
  }

  public void removeListener(IDebugStreamListener listener) {
    indoorslocatorJNI.DebugStream_removeListener(swigCPtr, this, IDebugStreamListener.getCPtr(listener), listener);
  }
}
