/*
 * Wraps a native time span held as a long handle. A span is built from a long or double amount
 * plus a unit, from static factories such as inSeconds or zero, or from the default constructor.
 * Every factory and constructor returns a wrapper that owns its native object, which delete() or
 * finalize() frees once. Each getter and setter goes through a native call, so a reading reflects
 * the native value at the time of the call.
 */
package com.norlavik.locator;

public class Time {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;
  
  public Time(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  /**
   * Compares handles only, so two wrappers around distinct native objects that hold the same span
   * are unequal here.
   */
  public boolean equals(Object other) {
    boolean cond = false;
    if (other instanceof Time)
      cond = ((Time)other).cPtr == this.cPtr;
    return cond;
  }
  
  /**
   * The compiler chooses this overload when the argument's static type is Time, and it asks the
   * native side to compare the values. A Time passed as Object reaches the handle comparison above
   * instead. A null rhs is passed as handle 0.
   */
  public boolean equals(com.norlavik.locator.Time rhs) {
    return indoorslocatorJNI.Time_equals(cPtr, this, getCPtr(rhs), rhs);
  }
  
  public static com.norlavik.locator.Time inMilliseconds(long msec) {
    return new com.norlavik.locator.Time(indoorslocatorJNI.Time_inMilliseconds(msec), true);
  }
  
  public static com.norlavik.locator.Time inMinutes(double min) {
    return new com.norlavik.locator.Time(indoorslocatorJNI.Time_inMinutes(min), true);
  }
  
  /**
   * The _i variants take whole units as a long, while inMinutes and inSeconds take fractional
   * doubles.
   */
  public static com.norlavik.locator.Time inMinutes_i(long min) {
    return new com.norlavik.locator.Time(indoorslocatorJNI.Time_inMinutes_i(min), true);
  }
  
  public static com.norlavik.locator.Time inNanoseconds(long nanosec) {
    return new com.norlavik.locator.Time(indoorslocatorJNI.Time_inNanoseconds(nanosec), true);
  }
  
  public static com.norlavik.locator.Time inSeconds(double sec) {
    return new com.norlavik.locator.Time(indoorslocatorJNI.Time_inSeconds(sec), true);
  }
  
  public static com.norlavik.locator.Time inSeconds_i(long sec) {
    return new com.norlavik.locator.Time(indoorslocatorJNI.Time_inSeconds_i(sec), true);
  }
  
  public static com.norlavik.locator.Time max() {
    return new com.norlavik.locator.Time(indoorslocatorJNI.Time_max(), true);
  }
  
  public static com.norlavik.locator.Time min() {
    return new com.norlavik.locator.Time(indoorslocatorJNI.Time_min(), true);
  }
  
  public static com.norlavik.locator.Time nan() {
    return new com.norlavik.locator.Time(indoorslocatorJNI.Time_nan(), true);
  }
  
  public static com.norlavik.locator.Time zero() {
    return new com.norlavik.locator.Time(indoorslocatorJNI.Time_zero(), true);
  }
  
  public static long getCPtr(Time obj) {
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
        indoorslocatorJNI.delete_Time(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  /**
   * The unit's numeric value from swigValue() tells the native constructor which unit to use. A
   * null unit throws NullPointerException before any native call is made.
   */
  public Time(double seconds, TimeUnit tu) {
    this(indoorslocatorJNI.new_Time__SWIG_1(seconds, tu.swigValue()), true);
  }
  
  public Time(long ticks, TimeUnit tu) {
    this(indoorslocatorJNI.new_Time__SWIG_2(ticks, tu.swigValue()), true);
  }
  
  public Time() {
    this(indoorslocatorJNI.new_Time__SWIG_0(), true);
  }
  
  /**
   * Each call gives a new wrapper marked as owner of the returned native duration.
   */
  public SWIGTYPE_p_std__chrono__milliseconds chronoMs() {
    return new SWIGTYPE_p_std__chrono__milliseconds(indoorslocatorJNI.Time_chronoMs(cPtr, this), true);
  }
  
  public SWIGTYPE_p_std__chrono__seconds chronoS() {
    return new SWIGTYPE_p_std__chrono__seconds(indoorslocatorJNI.Time_chronoS(cPtr, this), true);
  }
  
  public boolean isNegative() {
    return indoorslocatorJNI.Time_isNegative(cPtr, this);
  }
  
  public boolean isPositive() {
    return indoorslocatorJNI.Time_isPositive(cPtr, this);
  }
  
  public boolean isZero() {
    return indoorslocatorJNI.Time_isZero(cPtr, this);
  }
  
  public long ms() {
    return indoorslocatorJNI.Time_ms(cPtr, this);
  }
  
  public long ns() {
    return indoorslocatorJNI.Time_ns(cPtr, this);
  }
  
  public void setMilliseconds(long t) {
    indoorslocatorJNI.Time_setMilliseconds(cPtr, this, t);
  }
  
  public void setMinutes(double t) {
    indoorslocatorJNI.Time_setMinutes(cPtr, this, t);
  }
  
  public void setNanoseconds(long t) {
    indoorslocatorJNI.Time_setNanoseconds(cPtr, this, t);
  }
  
  public void setSeconds(double t) {
    indoorslocatorJNI.Time_setSeconds(cPtr, this, t);
  }
  
  public void setZero() {
    indoorslocatorJNI.Time_setZero(cPtr, this);
  }
  
  public double s() {
    return indoorslocatorJNI.Time_s(cPtr, this);
  }
  
  public double minutes() {
    return indoorslocatorJNI.Time_minutes(cPtr, this);
  }
  
  /**
   * Hashes the handle, not the value, so two Times that equals(Time) finds equal can hash
   * differently.
   */
  public int hashCode() {
    return (int)cPtr;
  }
}
