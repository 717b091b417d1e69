package com.norlavik.locator;

/**
 * A 3D coordinate consisting of an x and y distance and a floor index.
 */
public class Coordinate3D extends Coordinate2D {
  /**
   * Address of the Coordinate3D. The inherited nativePtr holds the upcast Coordinate2D address, so
   * the 2D methods keep working.
   */
  public transient long nativePtr3d;

  public Coordinate3D(long cPtr, boolean cMemoryOwn) {
    super(indoorslocatorJNI.Coordinate3D_SWIGUpcast(cPtr), cMemoryOwn);
    nativePtr3d = cPtr;
  }

  public static long getCPtr(Coordinate3D obj) {
    return (obj == null) ? 0 : obj.nativePtr3d;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (nativePtr3d != 0)
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_Coordinate3D(nativePtr3d);
      }
      nativePtr3d = 0;
    super.delete();
  }

  /**
   * Returns a Coordinate3D with NaN values.
   */
  public static Coordinate3D nan() {
    return new Coordinate3D(indoorslocatorJNI.Coordinate3D_nan(), true);
  }

  /**
   * Returns a zero Coordinate3D.
   */
  public static Coordinate3D zero() {
    return new Coordinate3D(indoorslocatorJNI.Coordinate3D_zero(), true);
  }

  /**
   * Compares the data of two Coordinate3D
   * @param[in] other    Other Coordinate3D to compare
   * @return True if the data in this coordinate and other compares equal
   */
  public boolean equals(Coordinate3D other) {
    // Same compile-time overload rule as in Coordinate2D: only a statically typed Coordinate3D
    // argument reaches this data comparison.
    return indoorslocatorJNI.Coordinate3D_equals(nativePtr3d, this, Coordinate3D.getCPtr(other), other);
  }

  public Coordinate3D() {
    this(indoorslocatorJNI.new_Coordinate3D__SWIG_0(), true);
  }

  public Coordinate3D(double a, double b, int c, DistanceUnit type) {
    this(indoorslocatorJNI.new_Coordinate3D__SWIG_1(a, b, c, type.swigValue()), true);
  }

  public Coordinate3D(Distance a, Distance b, int c) {
    this(indoorslocatorJNI.new_Coordinate3D__SWIG_2(Distance.getCPtr(a), a, Distance.getCPtr(b), b, c), true);
  }

  /**
   * The floor is written straight to the native field.
   */
  public void setFloor(int value) {
    indoorslocatorJNI.Coordinate3D_floor_set(nativePtr3d, this, value);
  }

  public int getFloor() {
    return indoorslocatorJNI.Coordinate3D_floor_get(nativePtr3d, this);
  }

  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof Coordinate3D)
      equal = ((Coordinate3D)obj).nativePtr3d == this.nativePtr3d;
    return equal;
  }

  @Override
  public int hashCode() {
    return (int)nativePtr3d;
  }

}
