/*
 * Wraps a native sensor provider behind a JNI handle, so Java code can initialize it with a
 * listener, query and enable or disable sensors, and remove listeners. The public no-arg
 * constructor creates a fresh native object and connects it back to this Java instance, so
 * subclasses can override methods that native code calls. The cPtr handle and the swigCMemOwn flag
 * together decide whether delete(), run directly or from finalize(), frees the native object, and
 * the ownership methods change that flag on both sides.
 */
package com.norlavik.locator;

public class ISensorProvider {
  /**
   * Native address of the wrapped object; 0 means it was deleted or never set, and every JNI call
   * passes it along.
   */
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public ISensorProvider(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a null provider reaches native code as a null pointer.
   */
  public static long getCPtr(ISensorProvider obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: after the first call cPtr is 0, so a later call or finalize()
   * does nothing. The native object is freed only when this wrapper owns it, and the flag is
   * cleared first so it is not freed twice.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_ISensorProvider(cPtr);
      }
      cPtr = 0;
    }
  }

  public ISensorProvider() {
    this(indoorslocatorJNI.new_ISensorProvider(), true);
    // Runs after the native object exists and registers this Java object with it, so native calls
    // to virtual methods come back into Java overrides.
    indoorslocatorJNI.ISensorProvider_director_connect(this, cPtr, swigCMemOwn, true);
  }

  /**
   * Drops ownership before deleting, so the Java side forgets the handle without freeing the
   * native object.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    indoorslocatorJNI.ISensorProvider_change_ownership(this, cPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    indoorslocatorJNI.ISensorProvider_change_ownership(this, cPtr, true);
  }

  public SensorStatus initialize(ISensorProviderListener listener) {
    return SensorStatus.swigToEnum(indoorslocatorJNI.ISensorProvider_initialize(cPtr, this, ISensorProviderListener.getCPtr(listener), listener));
  }

  public boolean hasSensor(SensorType type) {
    return indoorslocatorJNI.ISensorProvider_hasSensor(cPtr, this, type.swigValue());
  }

  /**
   * minInterval and maxInterval go to native code unchanged; no range check happens here.
   */
  public SensorStatus enableSensor(SensorType type, int minInterval, int maxInterval) {
    return SensorStatus.swigToEnum(indoorslocatorJNI.ISensorProvider_enableSensor(cPtr, this, type.swigValue(), minInterval, maxInterval));
  }

  public SensorStatus disableAllSensors() {
    return SensorStatus.swigToEnum(indoorslocatorJNI.ISensorProvider_disableAllSensors(cPtr, this));
  }

  public SensorStatus disableSensor(SensorType type) {
    return SensorStatus.swigToEnum(indoorslocatorJNI.ISensorProvider_disableSensor(cPtr, this, type.swigValue()));
  }

  public SensorStatus removeListener(ISensorProviderListener listener) {
    return SensorStatus.swigToEnum(indoorslocatorJNI.ISensorProvider_removeListener(cPtr, this, ISensorProviderListener.getCPtr(listener), listener));
  }

  @Override
  public boolean equals(java.lang.Object obj) {
    return (obj instanceof ISensorProvider) && (((ISensorProvider)obj).cPtr == this.cPtr);
  }

  @Override
  public int hashCode() {
    // Uses only the low 32 bits of the address, e.g. cPtr 0x100000010 hashes to 16; equal handles
    // still give equal hashes, which keeps this consistent with equals.
    return (int)cPtr;
  }

}
