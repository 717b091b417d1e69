/*
 * Wraps a native location listener behind a JNI pointer. The no-argument constructor creates a
 * native listener and connects it to this Java instance, so that native code can reach a
 * subclass's update. delete, finalize and swigDirectorDisconnect release the native object at most
 * once, and only while swigCMemOwn is set.
 */
package com.norlavik.locator;

/**
 * Listener notified via update() about location updates.
 */
@SuppressWarnings("all")
public class ILocationListener {
  /**
   * Native address of the wrapped listener, or 0 once released; equals and hashCode are based on
   * this value alone.
   */
  public transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  /**
   * Wraps an existing native pointer without creating anything; cMemoryOwn decides whether delete
   * will free it.
   */
  public ILocationListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public ILocationListener() {
    this(indoorslocatorJNI.new_ILocationListener(), true);
    indoorslocatorJNI.ILocationListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  public static long getCPtr(ILocationListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free, and the method is synchronized, so a later
        // call from finalize frees nothing a second time.
        swigCMemOwn = false;
        indoorslocatorJNI.delete_ILocationListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void update(LocationUpdate data) {
    indoorslocatorJNI.ILocationListener_update(swigCPtr, this, LocationUpdate.getCPtr(data), data);
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof ILocationListener)
      return ((ILocationListener) obj).swigCPtr == swigCPtr;
    return false;
  }
  
  public void finalize() {
    delete();
  }
  
  public int hashCode() {
    // Keeps only the low 32 bits of the pointer, so two addresses that differ only above bit 31
    // share a hash code while equals still tells them apart.
    return (int) swigCPtr;
  }
  
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    indoorslocatorJNI.ILocationListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    indoorslocatorJNI.ILocationListener_change_ownership(this, swigCPtr, true);
  }
  
}
