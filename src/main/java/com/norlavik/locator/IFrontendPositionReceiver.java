/*
 * Wraps a native position receiver with start, stop and update callbacks. onUpdate forwards a
 * Coordinate2D together with an uncertainty and a timeout in milliseconds. The no-argument
 * constructor creates and owns a native receiver linked through director_connect, and ownership
 * can later move with the swig ownership methods.
 */
package com.norlavik.locator;

public class IFrontendPositionReceiver {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public IFrontendPositionReceiver(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public IFrontendPositionReceiver() {
    this(indoorslocatorJNI.new_IFrontendPositionReceiver(), true);
    indoorslocatorJNI.IFrontendPositionReceiver_director_connect(this, this.cPtr, this.swigCMemOwn, true);
  }

  public static long getCPtr(IFrontendPositionReceiver obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public synchronized void delete() {
    if (this.cPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        indoorslocatorJNI.delete_IFrontendPositionReceiver(this.cPtr);
      }

      this.cPtr = 0;
    }

  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if ((obj instanceof IFrontendPositionReceiver)) equal = ((IFrontendPositionReceiver)obj).cPtr == this.cPtr;

    return equal;
  }

  public void finalize() {
    this.delete();
  }

  public int hashCode() {
    return (int)this.cPtr;
  }

  public void onStart() {
    indoorslocatorJNI.IFrontendPositionReceiver_onStart(this.cPtr, this);
  }

  public void onStop() {
    indoorslocatorJNI.IFrontendPositionReceiver_onStop(this.cPtr, this);
  }

  public void onUpdate(Coordinate2D coordinate, int uncertainty, int timeout_ms) {
    // The coordinate is passed both as its native pointer from Coordinate2D.getCPtr and as the
    // Java object itself.
    indoorslocatorJNI.IFrontendPositionReceiver_onUpdate(this.cPtr, this, Coordinate2D.getCPtr(coordinate), coordinate, uncertainty, timeout_ms);
  }

  public void swigDirectorDisconnect() {
    this.swigCMemOwn = false;
    this.delete();
  }

  public void swigReleaseOwnership() {
    this.swigCMemOwn = false;
    indoorslocatorJNI.IFrontendPositionReceiver_change_ownership(this, this.cPtr, false);
  }

  public void swigTakeOwnership() {
    this.swigCMemOwn = true;
    // Marks this wrapper as the owner again, so a later delete or finalize will free the native
    // receiver.
    indoorslocatorJNI.IFrontendPositionReceiver_change_ownership(this, this.cPtr, true);
  }
}
