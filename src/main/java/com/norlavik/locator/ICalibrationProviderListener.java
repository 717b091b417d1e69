/*
 * Wraps a native calibration listener by pointer and forwards fetch-done and error notifications
 * for a uid and file path to indoorslocatorJNI. It has only the pointer constructor and no
 * ownership-changing methods, so whether delete frees the native object is fixed at construction.
 */
package com.norlavik.locator;

public class ICalibrationProviderListener {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public ICalibrationProviderListener(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(ICalibrationProviderListener obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public synchronized void delete() {
    if (this.cPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        indoorslocatorJNI.delete_ICalibrationProviderListener(this.cPtr);
      }

      this.cPtr = 0;
    }

  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if ((obj instanceof ICalibrationProviderListener)) equal = ((ICalibrationProviderListener)obj).cPtr == this.cPtr;

    return equal;
  }

  public void finalize() {
    this.delete();
  }

  public int hashCode() {
    return (int)this.cPtr;
  }

  public void notifyErrorStatus(String uid, String filepath, ErrorStatus status) {
    // The status enum crosses to native code as its swigValue int, so a null status throws
    // NullPointerException before the native call.
    indoorslocatorJNI.ICalibrationProviderListener_notifyErrorStatus(this.cPtr, this, uid, filepath, status.swigValue());
  }

  public void notifyFetchDone(String uid, String filepath, String infoJsonString) {
    indoorslocatorJNI.ICalibrationProviderListener_notifyFetchDone(this.cPtr, this, uid, filepath, infoJsonString);
  }

}
