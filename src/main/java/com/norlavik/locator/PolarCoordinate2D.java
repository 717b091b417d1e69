/*
 * Wraps a native polar coordinate (radius and angle) behind a raw pointer, forwarding each
 * accessor and the Cartesian conversion to native code. Identity is the pointer: equals and
 * hashCode compare and hash it. The swigCMemOwn flag decides whether delete, called directly or
 * from finalize, frees the native object.
 */
package com.norlavik.locator;

public class PolarCoordinate2D {
    public transient long nativePtr;
    protected transient boolean swigCMemOwn;

    public PolarCoordinate2D(long nativePtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.nativePtr = nativePtr;
    }

    public PolarCoordinate2D() {
        this(indoorslocatorJNI.new_PolarCoordinate2D__SWIG_0(), true);
    }

    public PolarCoordinate2D(Distance radius, double angle) {
        this(indoorslocatorJNI.new_PolarCoordinate2D__SWIG_1(Distance.getCPtr(radius), radius, angle), true);
    }

    /**
     * Returns 0 for null, so native calls receive an absent coordinate as a zero pointer.
     */
    public static long getCPtr(PolarCoordinate2D coordinate) {
        return coordinate == null ? 0L : coordinate.nativePtr;
    }

    /**
     * Clears the ownership flag before freeing and zeroes the pointer afterwards, so a second
     * call, including one from finalize, frees nothing. Being synchronized keeps two threads from
     * freeing the same object twice.
     */
    public synchronized void delete() {
        if (this.nativePtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                indoorslocatorJNI.delete_PolarCoordinate2D(this.nativePtr);
            }

            this.nativePtr = 0L;
        }

    }

    public boolean equals(Object other) {
        return other instanceof PolarCoordinate2D && ((PolarCoordinate2D)other).nativePtr == this.nativePtr;
    }

    public void finalize() {
        this.delete();
    }

    public double getAngle() {
        return indoorslocatorJNI.PolarCoordinate2D_angle_get(this.nativePtr, this);
    }

    /**
     * The returned Distance does not own its memory, so deleting it frees nothing; a 0 pointer
     * gives null.
     */
    public Distance getRadius() {
        long radiusPtr = indoorslocatorJNI.PolarCoordinate2D_radius_get(this.nativePtr, this);
        return radiusPtr == 0L ? null : new Distance(radiusPtr, false);
    }

    public int hashCode() {
        return (int)this.nativePtr;
    }

    public void setAngle(double angle) {
        indoorslocatorJNI.PolarCoordinate2D_angle_set(this.nativePtr, this, angle);
    }

    public void setRadius(Distance radius) {
        indoorslocatorJNI.PolarCoordinate2D_radius_set(this.nativePtr, this, Distance.getCPtr(radius), radius);
    }

    /**
     * Returns nothing, so the result can only come back through the coordinate passed in.
     */
    public void toCartesianCoordinate(Coordinate2D coordinate) {
        indoorslocatorJNI.PolarCoordinate2D_toCartesianCoordinate(this.nativePtr, this, Coordinate2D.getCPtr(coordinate), coordinate);
    }
}
