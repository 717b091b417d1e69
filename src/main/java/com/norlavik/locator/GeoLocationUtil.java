/*
 * Groups static geographic conversions that forward to native code: each passes its wrapper
 * arguments as address plus object and wraps any native object result in a new wrapper that owns
 * it, while the instance side only manages its own native allocation.
 */
package com.norlavik.locator;

public class GeoLocationUtil {
	/**
	 * Native address of an instance; the static helpers do not use it.
	 */
	public transient long cPtr;
	protected transient boolean swigCMemOwn;

	public GeoLocationUtil(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}

	public static long getCPtr(GeoLocationUtil obj) {
		return (obj == null) ? 0 : obj.cPtr;
	}

	public void finalize() {
		delete();
	}

	/**
	 * Frees the owned native instance at most once; repeated calls and finalize are no-ops after
	 * the address is zeroed.
	 */
	public synchronized void delete() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				indoorslocatorJNI.delete_GeoLocationUtil(cPtr);
			}
			cPtr = 0;
		}
	}

	/**
	 * Takes the location, angle, count and angle accuracy explicitly and returns a new owned
	 * GlobalLocation.
	 */
	public static GlobalLocation toGlobalLocation(Coordinate3D pos, GlobalLocation location, int angle, int picsInTruck, float angleAccuracy) {
    return new GlobalLocation(indoorslocatorJNI.GeoLocationUtil_toGlobalLocation__SWIG_0(Coordinate3D.getCPtr(pos), pos, GlobalLocation.getCPtr(location), location, angle, picsInTruck, angleAccuracy), true);
  }

  /**
   * Same conversion, but fed from an InputManager instead of explicit parameters.
   */
  public static GlobalLocation toGlobalLocation(Coordinate3D pos, InputManager inputManager) {
    return new GlobalLocation(indoorslocatorJNI.GeoLocationUtil_toGlobalLocation__SWIG_1(Coordinate3D.getCPtr(pos), pos, InputManager.getCPtr(inputManager), inputManager), true);
  }

  /**
   * Both distance helpers return a new owned Distance; a null location is passed as address 0.
   */
  public static Distance distanceCosine(GlobalLocation a, GlobalLocation b) {
    return new Distance(indoorslocatorJNI.GeoLocationUtil_distanceCosine(GlobalLocation.getCPtr(a), a, GlobalLocation.getCPtr(b), b), true);
  }

  public static Distance distanceHaversine(GlobalLocation a, GlobalLocation b) {
    return new Distance(indoorslocatorJNI.GeoLocationUtil_distanceHaversine(GlobalLocation.getCPtr(a), a, GlobalLocation.getCPtr(b), b), true);
  }

  /**
   * Takes no argument and returns a new owned GlobalLocation; setLastNoIpsPosition is its setter
   * counterpart.
   */
  public static GlobalLocation getLastNoIpsPosition() {
    return new GlobalLocation(indoorslocatorJNI.GeoLocationUtil_getLastNoIpsPosition(), true);
  }

  /**
   * The result is a Coordinate2D wrapper owning its native object.
   */
  public static Coordinate2D getRadiiOfCurvature(double lat) {
    return new Coordinate2D(indoorslocatorJNI.GeoLocationUtil_getRadiiOfCurvature(lat), true);
  }

  /**
   * Returns a flat offset as a new Coordinate2D computed from an input location and a locator
   * output location.
   */
  public static Coordinate2D retransformFlat(GlobalLocation inputLocation, GlobalLocation locatorOutputLocation) {
    return new Coordinate2D(indoorslocatorJNI.GeoLocationUtil_retransformFlat(GlobalLocation.getCPtr(inputLocation), inputLocation, GlobalLocation.getCPtr(locatorOutputLocation), locatorOutputLocation), true);
  }

  public static void setLastNoIpsPosition(GlobalLocation gl) {
    indoorslocatorJNI.GeoLocationUtil_setLastNoIpsPosition(GlobalLocation.getCPtr(gl), gl);
  }

  /**
   * Rotation is a float passed straight to native code together with both locations.
   */
  public static Coordinate2D toBuildingCoordinate(GlobalLocation pos, GlobalLocation buildingPos, float rotation) {
    return new Coordinate2D(indoorslocatorJNI.GeoLocationUtil_toBuildingCoordinate(GlobalLocation.getCPtr(pos), pos, GlobalLocation.getCPtr(buildingPos), buildingPos, rotation), true);
  }

  /**
   * Plain numeric conversions, also run natively.
   */
  public static double toDegrees(double x) {
    return indoorslocatorJNI.GeoLocationUtil_toDegrees(x);
  }

  /**
   * Converts a polar coordinate into a Coordinate2D; toDistanceBearing below converts in the other
   * direction.
   */
  public static Coordinate2D toDeltaEastNorth(PolarCoordinate2D pos) {
    return new Coordinate2D(indoorslocatorJNI.GeoLocationUtil_toDeltaEastNorth(PolarCoordinate2D.getCPtr(pos), pos), true);
  }

  public static PolarCoordinate2D toDistanceBearing(Coordinate2D pos) {
    return new PolarCoordinate2D(indoorslocatorJNI.GeoLocationUtil_toDistanceBearing(Coordinate2D.getCPtr(pos), pos), true);
  }

  public static double toRadians(double x) {
    return indoorslocatorJNI.GeoLocationUtil_toRadians(x);
  }

  /**
   * The two array handles are passed only as addresses, not also as objects, unlike the other
   * wrapper arguments.
   */
  public static GlobalLocation transformCoefficient(Coordinate3D inputPoint, SWIGTYPE_p_std__arrayT_std__arrayT_double_2_t_2_t svd_u, SWIGTYPE_p_std__arrayT_double_2_t svd_x) {
    return new GlobalLocation(indoorslocatorJNI.GeoLocationUtil_transformCoefficient(Coordinate3D.getCPtr(inputPoint), inputPoint, SWIGTYPE_p_std__arrayT_std__arrayT_double_2_t_2_t.getCPtr(svd_u), SWIGTYPE_p_std__arrayT_double_2_t.getCPtr(svd_x)), true);
  }

  /**
   * Applies a Coordinate2D offset to a reference location and returns a new owned GlobalLocation.
   */
  public static GlobalLocation transformFlat(GlobalLocation locationReference, Coordinate2D offsetInMeters) {
    return new GlobalLocation(indoorslocatorJNI.GeoLocationUtil_transformFlat(GlobalLocation.getCPtr(locationReference), locationReference, Coordinate2D.getCPtr(offsetInMeters), offsetInMeters), true);
  }

	/**
	 * Equality is by native address, and hashCode truncates that address.
	 */
	public boolean equals(Object o) {
		return o instanceof GeoLocationUtil
				&& ((GeoLocationUtil) o).cPtr == cPtr;
	}

	public int hashCode() {
		return (int) cPtr;
	}

	public GeoLocationUtil() {
		this(indoorslocatorJNI.new_GeoLocationUtil(), true);
	}

}
