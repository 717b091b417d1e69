/*
 * Wraps a native location recorder that is started and stopped and given a building id and an
 * upload interval, all through JNI. Ownership follows the swigCMemOwn flag, which is public here,
 * so outside code can change whether delete() frees the native object.
 */
package com.norlavik.locator;

public class LocationRecorder {
  public transient long cPtr;
  public transient boolean swigCMemOwn;

  public LocationRecorder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(LocationRecorder obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Idempotent: cPtr becomes 0 after the first call, so a repeat call or finalize() does nothing.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_LocationRecorder(cPtr);
      }
      cPtr = 0;
    }
  }

  /**
   * start and stop are plain native calls; the Java side keeps no state to prevent a double start.
   */
  public void start() {
    indoorslocatorJNI.LocationRecorder_start(cPtr, this);
  }

  public void stop() {
    indoorslocatorJNI.LocationRecorder_stop(cPtr, this);
  }

  public void setBuildingID(long buildingID) {
    indoorslocatorJNI.LocationRecorder_setBuildingID(cPtr, this, buildingID);
  }

  public void setUploadInterval(Time interval) {
    // The interval goes as a Time handle, and null becomes 0.
    indoorslocatorJNI.LocationRecorder_setUploadInterval(cPtr, this, Time.getCPtr(interval), interval);
  }

  @Override
  public boolean equals(java.lang.Object obj) {
    return (obj instanceof LocationRecorder) && (((LocationRecorder)obj).cPtr == this.cPtr);
  }

  @Override
  public int hashCode() {
    return (int)cPtr;
  }

}
