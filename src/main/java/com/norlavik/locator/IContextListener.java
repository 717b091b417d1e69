/*
 * Wraps a native context listener whose single update call forwards a context type, whether that
 * context is present, and whether the caller is itself a listener. The no-argument constructor
 * gives a new instance ownership of a fresh native object connected through director_connect.
 * Ownership can later move with swigReleaseOwnership or swigTakeOwnership.
 */
package com.norlavik.locator;

public class IContextListener {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public IContextListener(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public IContextListener() {
    this(indoorslocatorJNI.new_IContextListener(), true);
    indoorslocatorJNI.IContextListener_director_connect(this, this.cPtr, this.swigCMemOwn, true);
  }

  public static long getCPtr(IContextListener obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public synchronized void delete() {
    if (this.cPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        indoorslocatorJNI.delete_IContextListener(this.cPtr);
      }

      this.cPtr = 0;
    }

  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if ((obj instanceof IContextListener)) equal = ((IContextListener)obj).cPtr == this.cPtr;

    return equal;
  }

  public void finalize() {
    this.delete();
  }

  public int hashCode() {
    // The hash uses only the pointer's low 32 bits, which is consistent with equals comparing cPtr
    // alone.
    return (int)this.cPtr;
  }

  public void swigDirectorDisconnect() {
    this.swigCMemOwn = false;
    this.delete();
  }

  public void swigReleaseOwnership() {
    this.swigCMemOwn = false;
    indoorslocatorJNI.IContextListener_change_ownership(this, this.cPtr, false);
  }

  public void swigTakeOwnership() {
    this.swigCMemOwn = true;
    indoorslocatorJNI.IContextListener_change_ownership(this, this.cPtr, true);
  }

  public void update(ContextType container, boolean hasContext, boolean callerIsListener) {
    // ContextType crosses to native code as its swigValue int, so a null container throws
    // NullPointerException here.
    indoorslocatorJNI.IContextListener_update(this.cPtr, this, container.swigValue(), hasContext, callerIsListener);
  }

}
