/*
 * Java handle for a native controller that scans for beacons, attaches beacons to positions,
 * exposes live beacon lists and beacon locations, accepts listeners, and uploads or cancels its
 * data. Every call forwards to indoorstoolkitJNI with this object's pointer, and the
 * status-returning calls turn the native integer into an ErrorStatus. The only constructor takes a
 * raw pointer and ownership flag, so instances are built from an existing native pointer.
 */
package com.norlavik.locator;

public class BeaconMeasureController {
  public transient long nativePtr;
  /**
   * Unlike the other handles here, the ownership flag is public, so callers can change whether
   * delete frees the native object.
   */
  public transient boolean swigCMemOwn;

  public BeaconMeasureController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(BeaconMeasureController obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public boolean equals(Object obj) {
       boolean equal = false;
       if (obj instanceof BeaconMeasureController)
            equal = ((BeaconMeasureController)obj).nativePtr == this.nativePtr;
       return equal;
  }

  public int hashCode() {
    return (int)nativePtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn=false;
        indoorstoolkitJNI.delete_BeaconMeasureController(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public ErrorStatus startScanning() {
    return ErrorStatus.swigToEnum(indoorstoolkitJNI.BeaconMeasureController_startScanning(nativePtr, this));
  }

  public ErrorStatus stopScanning() {
    return ErrorStatus.swigToEnum(indoorstoolkitJNI.BeaconMeasureController_stopScanning(nativePtr, this));
  }

  public ErrorStatus addBeaconAt(Position pos, Beacon beacon) {
    // Both the native pointers and the Java objects are passed; a null pos or beacon passes
    // pointer 0.
    return ErrorStatus.swigToEnum(indoorstoolkitJNI.BeaconMeasureController_addBeaconAt(nativePtr, this, Position.getCPtr(pos), pos, Beacon.getCPtr(beacon), beacon));
  }

  public boolean addStrongestBeaconAt(Position pos) {
    return indoorstoolkitJNI.BeaconMeasureController_addStrongestBeaconAt(nativePtr, this, Position.getCPtr(pos), pos);
  }

  public ErrorStatus removeBeacon(Beacon beacon) {
    return ErrorStatus.swigToEnum(indoorstoolkitJNI.BeaconMeasureController_removeBeacon(nativePtr, this, Beacon.getCPtr(beacon), beacon));
  }

  public CppVectorOfBeacons getLiveBeaconVector() {
    // Each call wraps a new native vector with ownership set, so the returned object frees it when
    // deleted.
    return new CppVectorOfBeacons(indoorstoolkitJNI.BeaconMeasureController_getLiveBeaconVector(nativePtr, this), true);
  }

  public CppVectorOfBeacons getRawLiveBeaconVector() {
    return new CppVectorOfBeacons(indoorstoolkitJNI.BeaconMeasureController_getRawLiveBeaconVector(nativePtr, this), true);
  }

  public SWIGTYPE_p_std__listT_indoors__Position_t getAllBeaconLocations() {
    return new SWIGTYPE_p_std__listT_indoors__Position_t(indoorstoolkitJNI.BeaconMeasureController_getAllBeaconLocations(nativePtr, this), true);
  }

  public ErrorStatus registerListener(IBeaconMeasureControllerListener listener) {
    // The listener's native pointer from getCPtr is passed alongside the Java object.
    return ErrorStatus.swigToEnum(indoorstoolkitJNI.BeaconMeasureController_registerListener(nativePtr, this, IBeaconMeasureControllerListener.getCPtr(listener), listener));
  }

  public ErrorStatus unregisterListener(IBeaconMeasureControllerListener listener) {
    return ErrorStatus.swigToEnum(indoorstoolkitJNI.BeaconMeasureController_unregisterListener(nativePtr, this, IBeaconMeasureControllerListener.getCPtr(listener), listener));
  }

  public void cancel() {
    indoorstoolkitJNI.BeaconMeasureController_cancel(nativePtr, this);
  }

  public void upload() {
    indoorstoolkitJNI.BeaconMeasureController_upload(nativePtr, this);
  }

}
