/*
 * Wraps a native location record; each getter and setter reads or writes one native field,
 * Distance and Time fields come back as non-owning wrappers tied to this object, and delete frees
 * the record at most once when owned.
 */
package com.norlavik.locator;

public class GlobalLocation {
	public transient long cPtr;
	protected transient boolean swigCMemOwn;

	public GlobalLocation(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}

	public static long getCPtr(GlobalLocation obj) {
		return (obj == null) ? 0 : obj.cPtr;
	}

	public void finalize() {
		delete();
	}

	/**
	 * Zeroing cPtr after the optional free makes later calls and finalize no-ops.
	 */
	public synchronized void delete() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				indoorslocatorJNI.delete_GlobalLocation(cPtr);
			}
			cPtr = 0;
		}
	}

	public boolean equals(Object o) {
		return o instanceof GlobalLocation && ((GlobalLocation) o).cPtr == cPtr;
	}

	public int hashCode() {
		return (int) cPtr;
	}

	public GlobalLocation() {
		this(indoorslocatorJNI.new_GlobalLocation(), true);
	}

	/**
	 * The local cPtr shadows the field, so this.cPtr is used for the call; the result is a
	 * non-owning view, null for address 0, that depends on this location staying alive.
	 */
	public Distance getAccuracy() {
		long cPtr = indoorslocatorJNI.GlobalLocation_accuracy_get(this.cPtr, this);
		return (cPtr == 0) ? null : new Distance(cPtr, false);
	}

	public double getAltitude() {
		return indoorslocatorJNI.GlobalLocation_altitude_get(cPtr, this);
	}

	public double getAltitudeAccuracy() {
		return indoorslocatorJNI.GlobalLocation_altitudeAccuracy_get(cPtr, this);
	}

	/**
	 * Floor is a plain int field; getFloorNanValue supplies a special floor value from native
	 * code.
	 */
	public int getFloor() {
		return indoorslocatorJNI.GlobalLocation_floor_get(cPtr, this);
	}

	public double getHeading() {
		return indoorslocatorJNI.GlobalLocation_heading_get(cPtr, this);
	}

	public double getLatpos() {
		return indoorslocatorJNI.GlobalLocation_latpos_get(cPtr, this);
	}

	public double getLongpos() {
		return indoorslocatorJNI.GlobalLocation_longpos_get(cPtr, this);
	}

	public double getSpeed() {
		return indoorslocatorJNI.GlobalLocation_speed_get(cPtr, this);
	}

	public double getSpeedAccuracy() {
		return indoorslocatorJNI.GlobalLocation_speedAccuracy_get(cPtr, this);
	}

	/**
	 * Like getAccuracy, returns a non-owning view, or null when the native address is 0.
	 */
	public Time getTimestamp() {
		long cPtr = indoorslocatorJNI.GlobalLocation_timestamp_get(this.cPtr, this);
		return (cPtr == 0) ? null : new Time(cPtr, false);
	}

	/**
	 * Passes the argument's address; null becomes 0.
	 */
	public void setAccuracy(Distance x) {
		indoorslocatorJNI.GlobalLocation_accuracy_set(cPtr, this, Distance.getCPtr(x), x);
	}

	public void setAltitude(double x) {
		indoorslocatorJNI.GlobalLocation_altitude_set(cPtr, this, x);
	}

	public void setAltitudeAccuracy(double x) {
		indoorslocatorJNI.GlobalLocation_altitudeAccuracy_set(cPtr, this, x);
	}

	public void setFloor(int x) {
		indoorslocatorJNI.GlobalLocation_floor_set(cPtr, this, x);
	}

	public void setHeading(double x) {
		indoorslocatorJNI.GlobalLocation_heading_set(cPtr, this, x);
	}

	public void setLatpos(double x) {
		indoorslocatorJNI.GlobalLocation_latpos_set(cPtr, this, x);
	}

	public void setLongpos(double x) {
		indoorslocatorJNI.GlobalLocation_longpos_set(cPtr, this, x);
	}

	public void setSpeed(double x) {
		indoorslocatorJNI.GlobalLocation_speed_set(cPtr, this, x);
	}

	public void setSpeedAccuracy(double x) {
		indoorslocatorJNI.GlobalLocation_speedAccuracy_set(cPtr, this, x);
	}

	/**
	 * Same address-passing pattern for the Time field.
	 */
	public void setTimestamp(Time x) {
		indoorslocatorJNI.GlobalLocation_timestamp_set(cPtr, this, Time
				.getCPtr(x), x);
	}

	/**
	 * Static, so it needs no instance.
	 */
	public static int getFloorNanValue() {
		return indoorslocatorJNI.GlobalLocation_getFloorNanValue();
	}
}
