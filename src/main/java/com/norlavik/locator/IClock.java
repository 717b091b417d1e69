/*
 * Wraps a native clock by pointer and reports its name and the current time.
 */
package com.norlavik.locator;

public class IClock {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public IClock(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(IClock obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * delete is synchronized, so concurrent calls from user code and from finalize cannot both free
   * the pointer; the second call sees cPtr already 0.
   */
  public synchronized void delete() {
    if (this.cPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        indoorslocatorJNI.delete_IClock(this.cPtr);
      }

      this.cPtr = 0;
    }

  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if ((obj instanceof IClock)) equal = ((IClock)obj).cPtr == this.cPtr;

    return equal;
  }

  public void finalize() {
    this.delete();
  }

  public String getClockName() {
    return indoorslocatorJNI.IClock_getClockName(this.cPtr, this);
  }

  public int hashCode() {
    return (int)this.cPtr;
  }

  public Time now() {
    // Each call returns a new Time wrapper that owns its native value, whatever this clock's own
    // swigCMemOwn flag is.
    return new Time(indoorslocatorJNI.IClock_now(this.cPtr, this), true);
  }

}
