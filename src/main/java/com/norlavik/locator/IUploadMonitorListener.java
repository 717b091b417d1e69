/*
 * Wraps a native upload monitor listener that is told when an upload with a given id starts and
 * when it finishes, with a success flag. It calls the indoorstoolkitJNI bridge rather than
 * indoorslocatorJNI. The no-arg constructor creates a native object and connects it to this Java
 * instance so overriding subclasses receive native callbacks, and the ownership methods keep the
 * Java flag and the native side in step.
 */
package com.norlavik.locator;

public class IUploadMonitorListener {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public IUploadMonitorListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(IUploadMonitorListener obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorstoolkitJNI.delete_IUploadMonitorListener(cPtr);
      }
      cPtr = 0;
    }
  }

  public IUploadMonitorListener() {
    this(indoorstoolkitJNI.new_IUploadMonitorListener(), true);
    // Must follow the this(...) call, because it needs the cPtr and ownership flag that
    // constructor set.
    indoorstoolkitJNI.IUploadMonitorListener_director_connect(this, cPtr, swigCMemOwn, true);
  }

  /**
   * Clears ownership, then deletes, so the handle is dropped without freeing the native object.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Hands ownership to native code; a later delete() then only clears the handle.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    indoorstoolkitJNI.IUploadMonitorListener_change_ownership(this, cPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    indoorstoolkitJNI.IUploadMonitorListener_change_ownership(this, cPtr, true);
  }

  public void startedUpload(long uploadId) {
    indoorstoolkitJNI.IUploadMonitorListener_startedUpload(cPtr, this, uploadId);
  }

  public void finishedUpload(long uploadId, boolean success) {
    indoorstoolkitJNI.IUploadMonitorListener_finishedUpload(cPtr, this, uploadId, success);
  }

  @Override
  public boolean equals(java.lang.Object obj) {
    return (obj instanceof IUploadMonitorListener) && (((IUploadMonitorListener)obj).cPtr == this.cPtr);
  }

  @Override
  public int hashCode() {
    return (int)cPtr;
  }

}
