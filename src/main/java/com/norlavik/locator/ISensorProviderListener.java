/*
 * Wraps a native sensor listener through a JNI handle, forwarding wake, transaction and data
 * callbacks to native code. It has no constructor that creates a native object, so instances come
 * only from an existing handle.
 */
package com.norlavik.locator;

public class ISensorProviderListener {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public ISensorProviderListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(ISensorProviderListener obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Frees the native listener only if this wrapper owns it; resetting cPtr to 0 makes repeat calls
   * and finalize() harmless.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_ISensorProviderListener(cPtr);
      }
      cPtr = 0;
    }
  }

  public void wake() {
    indoorslocatorJNI.ISensorProviderListener_wake(cPtr, this);
  }

  /**
   * openTransaction, gotDataInTransaction and closeTransaction are separate native calls; this
   * class enforces no order between them.
   */
  public void openTransaction() {
    indoorslocatorJNI.ISensorProviderListener_openTransaction(cPtr, this);
  }

  public void gotDataInTransaction(SensorData data) {
    // The data's handle is passed together with the Java object, so that object stays reachable
    // for the duration of the call.
    indoorslocatorJNI.ISensorProviderListener_gotDataInTransaction(cPtr, this, SensorData.getCPtr(data), data);
  }

  public void closeTransaction() {
    indoorslocatorJNI.ISensorProviderListener_closeTransaction(cPtr, this);
  }

  public void gotData(SensorData data) {
    indoorslocatorJNI.ISensorProviderListener_gotData(cPtr, this, SensorData.getCPtr(data), data);
  }

  @Override
  public boolean equals(java.lang.Object obj) {
    return (obj instanceof ISensorProviderListener) && (((ISensorProviderListener)obj).cPtr == this.cPtr);
  }

  @Override
  public int hashCode() {
    return (int)cPtr;
  }

}
