/*
 * Java handle to a native coordinate made of two distances. Factories and constructors return
 * wrappers that own new native objects. Accessors read and write the x and y distances in place.
 * Distance, rotation and polar conversion run natively on the held pointer.
 */
package com.norlavik.locator;

/**
 * A 2D coordinate consisting of an x and y distance.
 */
public class Coordinate2D {
  protected transient boolean swigCMemOwn;
  public transient long nativePtr;

  public Coordinate2D(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(Coordinate2D obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Frees the native coordinate only if it is owned, but clears nativePtr regardless, so any later
   * call passes a 0 pointer.
   */
  public synchronized void delete() {
    if (nativePtr != 0)
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_Coordinate2D(nativePtr);
      }
      nativePtr = 0;
  }

  /**
   * Returns a Coordinate2D with NaN values.
   */
  public static Coordinate2D nan() {
    return new Coordinate2D(indoorslocatorJNI.Coordinate2D_nan(), true);
  }

  /**
   * Returns a zero Coordinate2D.
   */
  public static Coordinate2D zero() {
    return new Coordinate2D(indoorslocatorJNI.Coordinate2D_zero(), true);
  }

  /**
   * Compares the data of two Coordinate2D
   * @param[in] other    Other Coordinate2D to compare
   * @return True if the data in this coordinate and other compares equal
   */
  public boolean equals(Coordinate2D other) {
    // With an argument typed Coordinate2D, this overload runs the native data comparison. An
    // argument typed Object selects equals(Object) instead, which only compares pointers.
    return indoorslocatorJNI.Coordinate2D_equals(nativePtr, this, Coordinate2D.getCPtr(other), other);
  }

  public Coordinate2D() {
    this(indoorslocatorJNI.new_Coordinate2D__SWIG_0(), true);
  }

  public Coordinate2D(double a, double b, DistanceUnit type) {
    // The unit crosses as its integer code from swigValue(), so a null type throws
    // NullPointerException here.
    this(indoorslocatorJNI.new_Coordinate2D__SWIG_1(a, b, type.swigValue()), true);
  }

  public Coordinate2D(Distance a, Distance b) {
    this(indoorslocatorJNI.new_Coordinate2D__SWIG_2(Distance.getCPtr(a), a, Distance.getCPtr(b), b), true);
  }

  public Distance distance(Coordinate2D rhs) {
    return new Distance(indoorslocatorJNI.Coordinate2D_distance(nativePtr, this, Coordinate2D.getCPtr(rhs), rhs), true);
  }

  public Coordinate2D rotate(double degrees) {
    // The result is a new wrapper that owns its own native object.
    return new Coordinate2D(indoorslocatorJNI.Coordinate2D_rotate(nativePtr, this, degrees), true);
  }

  public void setX(Distance value) {
    indoorslocatorJNI.Coordinate2D_x_set(nativePtr, this, Distance.getCPtr(value), value);
  }

  public Distance getX() {
    // A 0 result gives null. Otherwise the Distance is created without ownership, so its delete
    // never frees the native x value.
    long res = indoorslocatorJNI.Coordinate2D_x_get(nativePtr, this);
    return (res == 0) ? null : new Distance(res, false);
  }

  public void setY(Distance value) {
    indoorslocatorJNI.Coordinate2D_y_set(nativePtr, this, Distance.getCPtr(value), value);
  }

  public Distance getY() {
    long res = indoorslocatorJNI.Coordinate2D_y_get(nativePtr, this);
    return (res == 0) ? null : new Distance(res, false);
  }

  public void toPolarCoordinate(PolarCoordinate2D out) {
    // Fills the caller-supplied out object in place rather than returning one. A null out hands
    // native code a 0 pointer.
    indoorslocatorJNI.Coordinate2D_toPolarCoordinate(nativePtr, this, PolarCoordinate2D.getCPtr(out), out);
  }

  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof Coordinate2D)
      equal = ((Coordinate2D)obj).nativePtr == this.nativePtr;
    return equal;
  }

  @Override
  public int hashCode() {
    // Keeps only the low 32 bits of the pointer, so two pointers that differ only above bit 31
    // share a hash code.
    return (int)nativePtr;
  }

}
