/*
 * Wraps a native calibration provider that can be initialized, asked to fetch calibration from a
 * server for a uid and token, and observed through ICalibrationProviderListener objects. Each
 * method that returns a status converts the native int with ErrorStatus.swigToEnum. The
 * no-argument constructor creates an owned native object and links it through director_connect,
 * while the pointer constructor adopts an existing one. delete, which finalize also runs, frees
 * the object only while swigCMemOwn is set.
 */
package com.norlavik.locator;

public class ICalibrationProvider {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public ICalibrationProvider(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public ICalibrationProvider() {
    this(indoorslocatorJNI.new_ICalibrationProvider(), true);
    indoorslocatorJNI.ICalibrationProvider_director_connect(this, this.cPtr, this.swigCMemOwn, true);
  }

  public static long getCPtr(ICalibrationProvider obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public ErrorStatus addListener(ICalibrationProviderListener listener) {
    // getCPtr turns a null listener into pointer 0, and the Java listener object is passed
    // alongside its pointer.
    return ErrorStatus.swigToEnum(indoorslocatorJNI.ICalibrationProvider_addListener(this.cPtr, this, ICalibrationProviderListener.getCPtr(listener), listener));
  }

  public synchronized void delete() {
    if (this.cPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        indoorslocatorJNI.delete_ICalibrationProvider(this.cPtr);
      }

      this.cPtr = 0;
    }

  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if ((obj instanceof ICalibrationProvider)) equal = ((ICalibrationProvider)obj).cPtr == this.cPtr;

    return equal;
  }

  public ErrorStatus fetchCalibrationFromServer(String uid, String token, boolean allowLack3rdPartyCache) {
    return ErrorStatus.swigToEnum(indoorslocatorJNI.ICalibrationProvider_fetchCalibrationFromServer(this.cPtr, this, uid, token, allowLack3rdPartyCache));
  }

  public void finalize() {
    this.delete();
  }

  public String getPathToCacheFile() {
    return indoorslocatorJNI.ICalibrationProvider_getPathToCacheFile(this.cPtr, this);
  }

  public int hashCode() {
    return (int)this.cPtr;
  }

  public ErrorStatus initialize() {
    return ErrorStatus.swigToEnum(indoorslocatorJNI.ICalibrationProvider_initialize(this.cPtr, this));
  }

  public ErrorStatus removeListener(ICalibrationProviderListener listener) {
    return ErrorStatus.swigToEnum(indoorslocatorJNI.ICalibrationProvider_removeListener(this.cPtr, this, ICalibrationProviderListener.getCPtr(listener), listener));
  }

  public void swigDirectorDisconnect() {
    this.swigCMemOwn = false;
    this.delete();
  }

  public void swigReleaseOwnership() {
    this.swigCMemOwn = false;
    // Clears the flag and tells the native side, so neither a later delete nor finalize frees the
    // native object from Java.
    indoorslocatorJNI.ICalibrationProvider_change_ownership(this, this.cPtr, false);
  }

  public void swigTakeOwnership() {
    this.swigCMemOwn = true;
    indoorslocatorJNI.ICalibrationProvider_change_ownership(this, this.cPtr, true);
  }

}
