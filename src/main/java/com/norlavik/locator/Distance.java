/*
 * Wraps a native distance object held by its address in cPtr; constructors and static factories
 * allocate native instances this wrapper owns, getters and setters convert through a DistanceUnit
 * or fixed units, and delete releases the native object at most once.
 */
package com.norlavik.locator;

public class Distance {
	/**
	 * Native address; 0 once delete has run, after which calls receive a zero address.
	 */
	public transient long cPtr;
	/**
	 * True when delete must free the native object; false for wrappers viewing memory owned
	 * elsewhere.
	 */
	protected transient boolean swigCMemOwn;

	public Distance(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}

	public static long getCPtr(Distance obj) {
		return (obj == null) ? 0 : obj.cPtr;
	}

	public void finalize() {
		delete();
	}

	/**
	 * Ownership is cleared before the native free and the address zeroed afterwards, so a second
	 * call, including the one from finalize, does nothing; synchronized keeps two threads from
	 * both freeing it.
	 */
	public synchronized void delete() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				indoorslocatorJNI.delete_Distance(cPtr);
			}
			cPtr = 0;
		}
	}

	/**
	 * Compares native addresses, so two separate objects holding the same length are unequal here.
	 */
	public boolean equals(Object o) {
		return o instanceof Distance && ((Distance) o).cPtr == cPtr;
	}

	/**
	 * Chosen over equals(Object) only when the argument's static type is Distance; the comparison
	 * runs in native code, so its result can differ from equals(Object) for distinct objects.
	 */
	public boolean equals(Distance obj) {
		return indoorslocatorJNI.Distance_equals(cPtr, this, getCPtr(obj), obj);
	}

	public Distance() {
		this(indoorslocatorJNI.new_Distance__SWIG_0(), true);
	}

	public Distance(double value, DistanceUnit unit) {
		this(indoorslocatorJNI.new_Distance__SWIG_1(value, unit.swigValue()), true);
	}

	public static Distance inKilometers(double km) {
		return new Distance(indoorslocatorJNI.Distance_inKilometers(km), true);
	}

	public static Distance inMeters(double m) {
		return new Distance(indoorslocatorJNI.Distance_inMeters(m), true);
	}

	public static Distance inMillimeters(double mm) {
		return new Distance(indoorslocatorJNI.Distance_inMillimeters(mm), true);
	}

	public static Distance nan() {
		return new Distance(indoorslocatorJNI.Distance_nan(), true);
	}

	public static Distance zero() {
		return new Distance(indoorslocatorJNI.Distance_zero(), true);
	}

	/**
	 * The unit is sent as its integer value and the conversion happens natively.
	 */
	public double get(DistanceUnit unit) {
		return indoorslocatorJNI.Distance_get(cPtr, this, unit.swigValue());
	}

	/**
	 * Truncates the address to int, consistent with equals(Object) but not with the native
	 * equals(Distance).
	 */
	public int hashCode() {
		return (int) cPtr;
	}

	public boolean isNan() {
		return indoorslocatorJNI.Distance_isNan(cPtr, this);
	}

	public boolean isZero() {
		return indoorslocatorJNI.Distance_isZero(cPtr, this);
	}

	public double km() {
		return indoorslocatorJNI.Distance_km(cPtr, this);
	}

	public double m() {
		return indoorslocatorJNI.Distance_m(cPtr, this);
	}

	public double mm() {
		return indoorslocatorJNI.Distance_mm(cPtr, this);
	}

	public void set(double value, DistanceUnit unit) {
		indoorslocatorJNI.Distance_set(cPtr, this, value, unit.swigValue());
	}

	public void setKilometers(double x) {
		indoorslocatorJNI.Distance_setKilometers(cPtr, this, x);
	}

	public void setMeters(double x) {
		indoorslocatorJNI.Distance_setMeters(cPtr, this, x);
	}

	public void setMillimeters(double x) {
		indoorslocatorJNI.Distance_setMillimeters(cPtr, this, x);
	}
}
