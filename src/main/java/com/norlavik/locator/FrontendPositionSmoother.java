/*
 * Wraps a native smoother created with an IFrontendPositionReceiver; callers move it toward a
 * target with animTo (one point or a vector of points over a duration and step), place it directly
 * with setTo, halt it with stop, and read the current and aim positions and accuracy back as new
 * wrappers.
 */
package com.norlavik.locator;

public class FrontendPositionSmoother {
	/**
	 * True when delete must free the native smoother.
	 */
	protected transient boolean swigCMemOwn;
	public transient long cPtr;

	public FrontendPositionSmoother(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}

	public static long getCPtr(FrontendPositionSmoother obj) {
		return (obj == null) ? 0 : obj.cPtr;
	}

	public void finalize() {
		delete();
	}

	/**
	 * Clears ownership before freeing and zeroes the address, so repeated calls and finalize do
	 * nothing further.
	 */
	public synchronized void delete() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				indoorslocatorJNI.delete_FrontendPositionSmoother(cPtr);
			}
			cPtr = 0;
		}
	}

	/**
	 * Single-target form; the point is passed as both its address and the object itself.
	 */
	public void animTo(Coordinate2D pos, int duration, double step) {
		indoorslocatorJNI.FrontendPositionSmoother_animTo__SWIG_0(cPtr, this,
				Coordinate2D.getCPtr(pos), pos, duration, step);
	}

	/**
	 * Multi-point form taking a native vector of coordinates instead of one point.
	 */
	public void animTo(CppVectorOfCoordinate2D points, int duration, double step) {
		indoorslocatorJNI.FrontendPositionSmoother_animTo__SWIG_1(cPtr, this,
				CppVectorOfCoordinate2D.getCPtr(points), points, duration, step);
	}

	public boolean equals(Object o) {
		return o instanceof FrontendPositionSmoother
				&& ((FrontendPositionSmoother) o).cPtr == cPtr;
	}

	public int hashCode() {
		return (int) cPtr;
	}

	/**
	 * The observer goes to the native constructor as address and object, and this wrapper owns the
	 * resulting smoother.
	 */
	public FrontendPositionSmoother(IFrontendPositionReceiver observer) {
		this(indoorslocatorJNI.new_FrontendPositionSmoother(
				IFrontendPositionReceiver.getCPtr(observer), observer), true);
	}

	/**
	 * Each call wraps a separate native coordinate that the returned wrapper owns and frees.
	 */
	public Coordinate2D getAimPosition() {
		return new Coordinate2D(indoorslocatorJNI
				.FrontendPositionSmoother_getAimPosition(cPtr, this), true);
	}

	public float getCurrentAccuracy() {
		return indoorslocatorJNI
				.FrontendPositionSmoother_getCurrentAccuracy(cPtr, this);
	}

	public Coordinate2D getCurrentPosition() {
		return new Coordinate2D(indoorslocatorJNI
				.FrontendPositionSmoother_getCurrentPosition(cPtr, this), true);
	}

	/**
	 * A null threshold is passed as address 0.
	 */
	public void setJumpThreshold(Distance threshold) {
		indoorslocatorJNI.FrontendPositionSmoother_setJumpThreshold(cPtr, this,
				Distance.getCPtr(threshold), threshold);
	}

	public void setTo(Coordinate2D pos, int accuracy, double freshness) {
		indoorslocatorJNI.FrontendPositionSmoother_setTo(cPtr, this,
				Coordinate2D.getCPtr(pos), pos, accuracy, freshness);
	}

	public void stop() {
		indoorslocatorJNI.FrontendPositionSmoother_stop(cPtr, this);
	}
}
