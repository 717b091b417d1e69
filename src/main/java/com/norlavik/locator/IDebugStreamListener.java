/*
 * Wraps a native debug-stream listener that receives key and value string pairs through
 * valueAdded. The no-argument constructor creates an owned native object joined through
 * director_connect. Ownership is tracked in swigCMemOwn, and delete frees only owned memory before
 * zeroing cPtr.
 */
package com.norlavik.locator;

public class IDebugStreamListener {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public IDebugStreamListener(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public IDebugStreamListener() {
    this(indoorslocatorJNI.new_IDebugStreamListener(), true);
    indoorslocatorJNI.IDebugStreamListener_director_connect(this, this.cPtr, this.swigCMemOwn, true);
  }

  public static long getCPtr(IDebugStreamListener obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public synchronized void delete() {
    // A zero cPtr marks the wrapper as already deleted or disconnected, so repeated calls do
    // nothing.
    if (this.cPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        indoorslocatorJNI.delete_IDebugStreamListener(this.cPtr);
      }

      this.cPtr = 0;
    }

  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if ((obj instanceof IDebugStreamListener)) equal = ((IDebugStreamListener)obj).cPtr == this.cPtr;

    return equal;
  }

  public void finalize() {
    this.delete();
  }

  public int hashCode() {
    return (int)this.cPtr;
  }

  public void swigDirectorDisconnect() {
    this.swigCMemOwn = false;
    this.delete();
  }

  public void swigReleaseOwnership() {
    // Only the flag and the native ownership change here; cPtr stays set, so the wrapper remains
    // usable after release.
    this.swigCMemOwn = false;
    indoorslocatorJNI.IDebugStreamListener_change_ownership(this, this.cPtr, false);
  }

  public void swigTakeOwnership() {
    this.swigCMemOwn = true;
    indoorslocatorJNI.IDebugStreamListener_change_ownership(this, this.cPtr, true);
  }

  public void valueAdded(String key, String value) {
    indoorslocatorJNI.IDebugStreamListener_valueAdded(this.cPtr, this, key, value);
  }
}
