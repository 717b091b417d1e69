/*
 * A controllable clock over a native object that fits wherever an IClock is expected. Callers set
 * the current time and a speed and start or stop the clock, and now() returns a Time owned by its
 * new wrapper. The class keeps its own derived handle while the base class holds the upcast one.
 */
package com.norlavik.locator;

public class MockClock extends IClock {
  public transient long swigCPtr;

  public MockClock(long cPtr, boolean cMemoryOwn) {
    // The base class receives the handle converted to the base type with the same ownership flag,
    // while swigCPtr keeps the derived handle for MockClock calls.
    super(indoorslocatorJNI.MockClock_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(MockClock obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The ownership flag is inherited; clearing it here, before super.delete() runs, means the
      // base class then sees a non-owning wrapper.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_MockClock(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public static String getNAME() {
    return indoorslocatorJNI.MockClock_NAME_get();
  }

  public MockClock(double timeMS) {
    this(indoorslocatorJNI.new_MockClock__SWIG_0(timeMS), true);
  }

  public MockClock() {
    this(indoorslocatorJNI.new_MockClock__SWIG_1(), true);
  }

  public String getClockName() {
    return indoorslocatorJNI.MockClock_getClockName(swigCPtr, this);
  }

  public Time now() {
    // The returned Time owns its native object, which is freed when that wrapper is deleted or
    // collected.
    return new Time(indoorslocatorJNI.MockClock_now(swigCPtr, this), true);
  }

  public void setNow(Time new_now) {
    indoorslocatorJNI.MockClock_setNow(swigCPtr, this, Time.getCPtr(new_now), new_now);
  }

  public void setSpeed(double speed) {
    indoorslocatorJNI.MockClock_setSpeed(swigCPtr, this, speed);
  }

  public void start(double timeMS) {
    indoorslocatorJNI.MockClock_start__SWIG_0(swigCPtr, this, timeMS);
  }

  public void start() {
    indoorslocatorJNI.MockClock_start__SWIG_1(swigCPtr, this);
  }

  public void stop() {
    indoorslocatorJNI.MockClock_stop(swigCPtr, this);
  }

  public boolean equals(Object obj) {
    return obj instanceof MockClock && ((MockClock) obj).swigCPtr == this.swigCPtr;
  }

  public int hashCode() {
    return (int) swigCPtr;
  }

}
