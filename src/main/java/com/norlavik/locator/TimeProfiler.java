/*
 * Wraps a native time profiler that reports the time since it started and per lap. Each
 * constructor chooses its native overload by whether a threshold Time, a name, both or neither are
 * given. The resulting wrapper owns its native object until delete() or finalize() frees it once.
 * Readings come back as new Time wrappers marked as owner.
 */
package com.norlavik.locator;

public class TimeProfiler {
  public transient long cPtr;
  
  protected transient boolean swigCMemOwn;
  
  public TimeProfiler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  public static long getCPtr(com.norlavik.locator.TimeProfiler obj) {
    return (obj == null) ? 0L : obj.cPtr;
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  /**
   * Clearing the flag before the native call, inside a synchronized method, keeps a repeated or
   * concurrent delete from freeing the object twice.
   */
  public synchronized void delete() {
    if (cPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_TimeProfiler(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  public TimeProfiler(com.norlavik.locator.Time printIfMoreThan, String profilerName) {
    this(indoorslocatorJNI.new_TimeProfiler__SWIG_2(com.norlavik.locator.Time.getCPtr(printIfMoreThan), printIfMoreThan, profilerName), true);
  }
  
  public TimeProfiler(com.norlavik.locator.Time printIfMoreThan) {
    this(indoorslocatorJNI.new_TimeProfiler__SWIG_3(com.norlavik.locator.Time.getCPtr(printIfMoreThan), printIfMoreThan), true);
  }
  
  public TimeProfiler(String profilerName) {
    this(indoorslocatorJNI.new_TimeProfiler__SWIG_0(profilerName), true);
  }
  
  public TimeProfiler() {
    this(indoorslocatorJNI.new_TimeProfiler__SWIG_1(), true);
  }
  
  public void setMinPrintableDeltaTime(com.norlavik.locator.Time printIfMoreThan) {
    indoorslocatorJNI.TimeProfiler_setMinPrintableDeltaTime(cPtr, this, com.norlavik.locator.Time.getCPtr(printIfMoreThan), printIfMoreThan);
  }
  
  public void resetMinPrintableDeltaTime() {
    indoorslocatorJNI.TimeProfiler_resetMinPrintableDeltaTime(cPtr, this);
  }
  
  public void printTimeFromStart() {
    indoorslocatorJNI.TimeProfiler_printTimeFromStart__SWIG_1(cPtr, this);
  }
  
  /**
   * The print overloads without a name call native entry points separate from the named ones, so
   * no name string is passed at all.
   */
  public void printAndRestartLapTime() {
    indoorslocatorJNI.TimeProfiler_printAndRestartLapTime__SWIG_1(cPtr, this);
  }
  
  public void printTimeFromStart(String pointName) {
    indoorslocatorJNI.TimeProfiler_printTimeFromStart__SWIG_0(cPtr, this, pointName);
  }
  
  public void printAndRestartLapTime(String pointName) {
    indoorslocatorJNI.TimeProfiler_printAndRestartLapTime__SWIG_0(cPtr, this, pointName);
  }
  
  /**
   * Each call wraps the returned handle in a new Time marked as owner, so that Time's own delete()
   * or finalize() frees the native value it holds.
   */
  public Time getTimeFromStart() {
    return new Time(indoorslocatorJNI.TimeProfiler_getTimeFromStart(cPtr, this), true);
  }
  
  public Time getLapTime() {
    return new Time(indoorslocatorJNI.TimeProfiler_getLapTime(cPtr, this), true);
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof TimeProfiler)
      equal = ((TimeProfiler)obj).cPtr == this.cPtr;
    return equal;
  }
  
  public int hashCode() {
    return (int)cPtr;
  }
}
