/*
 * Wraps a native recorder listener with two notifications, one for missing radio data and one for
 * missing step data. Every native call here goes through indoorstoolkitJNI, where the other
 * wrappers in this package use indoorslocatorJNI. The no-argument constructor creates a native
 * object and connects it to this instance so a subclass can receive those notifications.
 */
package com.norlavik.locator;

/**
 * Listener for events of an on-demand recorder.
 */
@SuppressWarnings("all")
public class IOnDemandRecorderListener {
  public transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public IOnDemandRecorderListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public IOnDemandRecorderListener() {
    this(indoorstoolkitJNI.new_IOnDemandRecorderListener(), true);
    // Connects after this() has stored the new pointer and ownership, because the connect call
    // reads swigCPtr and swigCMemOwn.
    indoorstoolkitJNI.IOnDemandRecorderListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  public static long getCPtr(IOnDemandRecorderListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Frees only when owned, then sets the pointer to 0 so repeated calls do nothing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorstoolkitJNI.delete_IOnDemandRecorderListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void notifyNoRadioData() {
    // Takes no arguments; the native side is only told that no radio data was available.
    indoorstoolkitJNI.IOnDemandRecorderListener_notifyNoRadioData(swigCPtr, this);
  }
  
  public void notifyNoStepsData() {
    indoorstoolkitJNI.IOnDemandRecorderListener_notifyNoStepsData(swigCPtr, this);
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof IOnDemandRecorderListener)
      return ((IOnDemandRecorderListener) obj).swigCPtr == swigCPtr;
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
    delete();
  }
  
  public void swigReleaseOwnership() {
    // After this, freeing the native object is no longer this wrapper's job, and the toolkit
    // library is told through change_ownership.
    swigCMemOwn = false;
    indoorstoolkitJNI.IOnDemandRecorderListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    indoorstoolkitJNI.IOnDemandRecorderListener_change_ownership(this, swigCPtr, true);
  }
  
}
