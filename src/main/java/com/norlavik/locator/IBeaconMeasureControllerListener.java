/*
 * Wraps a native beacon-measurement listener held through the pointer cPtr, forwarding
 * finishedUploads and updateBeaconList to indoorstoolkitJNI. The swigCMemOwn flag decides whether
 * delete frees the native object, and finalize also runs delete. The ownership methods flip that
 * flag and report the change to the native side.
 */
package com.norlavik.locator;

public class IBeaconMeasureControllerListener {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public IBeaconMeasureControllerListener(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public IBeaconMeasureControllerListener() {
    // Allocates a fresh native object owned by this wrapper; the next line then hands this object,
    // its pointer and the ownership flag to director_connect.
    this(indoorstoolkitJNI.new_IBeaconMeasureControllerListener(), true);
    indoorstoolkitJNI.IBeaconMeasureControllerListener_director_connect(this, this.cPtr, this.swigCMemOwn, true);
  }

  public static long getCPtr(IBeaconMeasureControllerListener obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public synchronized void delete() {
    if (this.cPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        indoorstoolkitJNI.delete_IBeaconMeasureControllerListener(this.cPtr);
      }

      this.cPtr = 0;
    }

  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if ((obj instanceof IBeaconMeasureControllerListener)) equal = ((IBeaconMeasureControllerListener)obj).cPtr == this.cPtr;

    return equal;
  }

  public void finalize() {
    this.delete();
  }

  public void finishedUploads(boolean success) {
    indoorstoolkitJNI.IBeaconMeasureControllerListener_finishedUploads(this.cPtr, this, success);
  }

  public int hashCode() {
    // Keeps only the low 32 bits of the pointer, so distinct pointers such as 0x100000010 and 0x10
    // share hash 16.
    return (int)this.cPtr;
  }

  public void swigDirectorDisconnect() {
    this.swigCMemOwn = false;
    this.delete();
  }

  public void swigReleaseOwnership() {
    this.swigCMemOwn = false;
    indoorstoolkitJNI.IBeaconMeasureControllerListener_change_ownership(this, this.cPtr, false);
  }

  public void swigTakeOwnership() {
    this.swigCMemOwn = true;
    indoorstoolkitJNI.IBeaconMeasureControllerListener_change_ownership(this, this.cPtr, true);
  }

  public void updateBeaconList(CppVectorOfBeacons beacons) {
    indoorstoolkitJNI.IBeaconMeasureControllerListener_updateBeaconList(this.cPtr, this, CppVectorOfBeacons.getCPtr(beacons), beacons);
  }
}
