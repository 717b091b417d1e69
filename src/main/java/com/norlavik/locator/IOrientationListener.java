/*
 * Wraps a native orientation listener whose single callback passes an angle and a delta as
 * doubles. The no-argument constructor creates the native object and connects it so native code
 * can reach a Java override. Ownership can be moved with swigReleaseOwnership and
 * swigTakeOwnership, and delete frees only while this wrapper owns the object.
 */
package com.norlavik.locator;

/**
 * Listener notified about orientation changes.
 */
@SuppressWarnings("all")
public class IOrientationListener {
  public transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public IOrientationListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public IOrientationListener() {
    this(indoorslocatorJNI.new_IOrientationListener(), true);
    // The connect call must follow this(), which has already stored the fresh pointer it needs.
    indoorslocatorJNI.IOrientationListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  public static long getCPtr(IOrientationListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_IOrientationListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void onOrientationChange(double angle, double delta) {
    // Both values are forwarded unchanged; no unit or range is enforced on the Java side.
    indoorslocatorJNI.IOrientationListener_onOrientationChange(swigCPtr, this, angle, delta);
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof IOrientationListener)
      return ((IOrientationListener) obj).swigCPtr == swigCPtr;
    return false;
  }
  
  public void finalize() {
    delete();
  }
  
  public int hashCode() {
    return (int) swigCPtr;
  }
  
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    // With ownership cleared, delete just sets swigCPtr to 0.
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    indoorslocatorJNI.IOrientationListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    // Restores ownership so that delete or finalize will free the native object.
    swigCMemOwn = true;
    indoorslocatorJNI.IOrientationListener_change_ownership(this, swigCPtr, true);
  }
  
}
