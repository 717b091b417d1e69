/*
 * Wraps a native routing object by its address. The constructors build it from an InputManager,
 * with or without a timeout, and calculatePath returns an owned vector of points. delete frees the
 * native object at most once when this wrapper owns it, and finalize falls back to it.
 */
package com.norlavik.locator;

public class RoutingManager {
  public transient long nativePtr;
  protected transient boolean swigCMemOwn;

  public RoutingManager(long cPtr, boolean memoryOwn) {
    this.swigCMemOwn = memoryOwn;
    this.nativePtr = cPtr;
  }

  /**
   * The new native object is owned by this wrapper. The InputManager is passed beside its address,
   * which keeps it reachable for the duration of the call.
   */
  public RoutingManager(InputManager inputManager) {
    this(indoorslocatorJNI.new_RoutingManager__SWIG_0(InputManager.getCPtr(inputManager), inputManager), true);
  }

  public static long getCPtr(RoutingManager obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public RoutingManager(InputManager inputManager, long timeout) {
    this(indoorslocatorJNI.new_RoutingManager__SWIG_1(InputManager.getCPtr(inputManager), inputManager, timeout), true);
  }

  /**
   * The result wrapper owns its native vector, so releasing that vector is left to the caller's
   * wrapper.
   */
  public CppVectorOfCoordinate3D calculatePath(Coordinate3D o, Coordinate3D d) {
    return new CppVectorOfCoordinate3D(indoorslocatorJNI.RoutingManager_calculatePath(nativePtr, this,
        Coordinate3D.getCPtr(o), o, Coordinate3D.getCPtr(d), d), true);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_RoutingManager(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof RoutingManager) {
      return ((RoutingManager) obj).nativePtr == nativePtr;
    }
    return false;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public int hashCode() {
    return (int) nativePtr;
  }
}
