/*
 * Wraps a native record of three string lists, named new, current and left zones, each read and
 * replaced through native accessors. The getters return wrappers that do not own the lists, or
 * null on a zero handle. Equality comes in two forms: equals(Object) compares handles, while
 * equals(ZoneUpdate) asks the native side.
 */
package com.norlavik.locator;

public class ZoneUpdate {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;
  
  public ZoneUpdate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  public boolean equals(Object other) {
    boolean cond = false;
    if (other instanceof ZoneUpdate)
      cond = ((ZoneUpdate)other).cPtr == this.cPtr;
    return cond;
  }
  
  /**
   * Chosen over equals(Object) when the argument's static type is ZoneUpdate. A null rhs goes to
   * native code as handle 0.
   */
  public boolean equals(com.norlavik.locator.ZoneUpdate rhs) {
    return indoorslocatorJNI.ZoneUpdate_equals(cPtr, this, getCPtr(rhs), rhs);
  }
  
  public ZoneUpdate() {
    this(indoorslocatorJNI.new_ZoneUpdate(), true);
  }
  
  public static long getCPtr(ZoneUpdate obj) {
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
        indoorslocatorJNI.delete_ZoneUpdate(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  public void setNew_zones(CppVectorOfStrings value) {
    indoorslocatorJNI.ZoneUpdate_new_zones_set(cPtr, this, CppVectorOfStrings.getCPtr(value), value);
  }
  
  public CppVectorOfStrings getNew_zones() {
    long cPtr = indoorslocatorJNI.ZoneUpdate_new_zones_get(this.cPtr, this);
    // Built with ownership false, so the wrapper is not marked as owner of the returned list. A
    // null return means the native getter gave a zero handle.
    return (cPtr == 0L) ? null : new CppVectorOfStrings(cPtr, false);
  }
  
  public void setCurrent_zones(CppVectorOfStrings value) {
    indoorslocatorJNI.ZoneUpdate_current_zones_set(cPtr, this, CppVectorOfStrings.getCPtr(value), value);
  }
  
  public CppVectorOfStrings getCurrent_zones() {
    long cPtr = indoorslocatorJNI.ZoneUpdate_current_zones_get(this.cPtr, this);
    return (cPtr == 0L) ? null : new CppVectorOfStrings(cPtr, false);
  }
  
  public void setLeft_zones(CppVectorOfStrings value) {
    indoorslocatorJNI.ZoneUpdate_left_zones_set(cPtr, this, CppVectorOfStrings.getCPtr(value), value);
  }
  
  public CppVectorOfStrings getLeft_zones() {
    long cPtr = indoorslocatorJNI.ZoneUpdate_left_zones_get(this.cPtr, this);
    return (cPtr == 0L) ? null : new CppVectorOfStrings(cPtr, false);
  }

  public int hashCode() {
    return (int)cPtr;
  }
}
