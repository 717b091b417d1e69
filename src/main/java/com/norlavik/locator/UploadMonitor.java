/*
 * Wraps a native upload monitor built from a network manager. A listener can be attached to it, an
 * upload can be triggered, and a count of pending uploads can be read. The wrapper made by the
 * NetworkManager constructor owns its native object, which delete() or finalize() frees once.
 */
package com.norlavik.locator;

public class UploadMonitor {
  public transient long cPtr;
  
  protected transient boolean swigCMemOwn;
  
  public UploadMonitor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  public UploadMonitor(NetworkManager nm) {
    this(indoorstoolkitJNI.new_UploadMonitor(NetworkManager.getCPtr(nm), nm), true);
  }
  
  public static long getCPtr(com.norlavik.locator.UploadMonitor obj) {
    return (obj == null) ? 0L : obj.cPtr;
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (cPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorstoolkitJNI.delete_UploadMonitor(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  public void setListener(IUploadMonitorListener listener) {
    // Passes both the listener's handle and the listener object to native code. This class keeps
    // no Java field that refers to the listener.
    indoorstoolkitJNI.UploadMonitor_setListener(cPtr, this, IUploadMonitorListener.getCPtr(listener), listener);
  }
  
  public long triggerUpload() {
    return indoorstoolkitJNI.UploadMonitor_triggerUpload(cPtr, this);
  }
  
  public long getPendingUploads() {
    return indoorstoolkitJNI.UploadMonitor_getPendingUploads(cPtr, this);
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof UploadMonitor)
      equal = ((UploadMonitor)obj).cPtr == this.cPtr;
    return equal;
  }
  
  public int hashCode() {
    return (int)cPtr;
  }
}
