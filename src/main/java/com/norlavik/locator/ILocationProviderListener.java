/*
 * Wraps a native listener for location results. updateLocation has two overloads, one for a
 * GlobalLocation and one for a Position, each sent to its own native entry point; a status
 * notification and a final position go through their own calls. The only constructor takes an
 * existing pointer, and there is no director connection or ownership switching here.
 */
package com.norlavik.locator;

/**
 * Listener for location updates provided by an ILocationProvider.
 */
@SuppressWarnings("all")
public class ILocationProviderListener {
  public transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public void updateLocation(GlobalLocation loc) {
    // A null loc is sent as pointer 0 through GlobalLocation.getCPtr, and the Java reference is
    // passed alongside it.
    indoorslocatorJNI.ILocationProviderListener_updateLocation__SWIG_0(swigCPtr, this, GlobalLocation.getCPtr(loc), loc);
  }
  
  public void updateLocation(Position pos) {
    indoorslocatorJNI.ILocationProviderListener_updateLocation__SWIG_1(swigCPtr, this, Position.getCPtr(pos), pos);
  }
  
  public ILocationProviderListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ILocationProviderListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Only owned pointers are freed; a borrowed one is just forgotten by setting it to 0.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_ILocationProviderListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void notifyLocationStatus(LocationStatus status) {
    // The status is passed as its integer swigValue, so a null status throws NullPointerException.
    indoorslocatorJNI.ILocationProviderListener_notifyLocationStatus(swigCPtr, this, status.swigValue());
  }
  
  public void updateFinalPosition(Position position) {
    indoorslocatorJNI.ILocationProviderListener_updateFinalPosition(swigCPtr, this, Position.getCPtr(position), position);
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof ILocationProviderListener)
      return ((ILocationProviderListener) obj).swigCPtr == swigCPtr;
    return false;
  }
  
  public void finalize() {
    delete();
  }
  
  public int hashCode() {
    // Truncates the 64-bit pointer to its low 32 bits.
    return (int) swigCPtr;
  }
  
}
