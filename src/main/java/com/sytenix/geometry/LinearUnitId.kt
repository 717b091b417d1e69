/*
 * Maps each native linear unit enum value to a singleton public unit ID, and each object keeps its
 * native value in coreLinearUnitId for the reverse direction. Native-to-public conversion goes
 * through Factory, which throws on any value it does not list.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreLinearUnitId

/** IDs for linear units. */
public sealed class LinearUnitId(internal val coreLinearUnitId: CoreLinearUnitId) {

    /** Centimeter unit. */
    public object Centimeters : LinearUnitId(CoreLinearUnitId.CENTIMETERS)

    /** Foot unit. */
    public object Feet : LinearUnitId(CoreLinearUnitId.FEET)

    /** Inch unit. */
    public object Inches : LinearUnitId(CoreLinearUnitId.INCHES)

    /** Kilometer unit. */
    public object Kilometers : LinearUnitId(CoreLinearUnitId.KILOMETERS)

    /** Meter unit. */
    public object Meters : LinearUnitId(CoreLinearUnitId.METERS)

    /** Mile unit. */
    public object Miles : LinearUnitId(CoreLinearUnitId.MILES)

    /** Millimeter unit. */
    public object Millimeters : LinearUnitId(CoreLinearUnitId.MILLIMETERS)

    /** Nautical mile unit. */
    public object NauticalMiles : LinearUnitId(CoreLinearUnitId.NAUTICALMILES)

    /** Other linear unit that doesn't correspond to another id. */
    public object Other : LinearUnitId(CoreLinearUnitId.OTHER)

    /** Yard unit. */
    public object Yards : LinearUnitId(CoreLinearUnitId.YARDS)

    /**
     * Factory is the only native-to-public path here, so a new native constant needs both a new
     * object above and a new branch below.
     */
    internal object Factory {
        fun convertToPublic(coreLinearUnitId: CoreLinearUnitId): LinearUnitId {
            // Each listed constant maps to its singleton, so the same object comes back every time
            // and identity comparison holds; any unlisted value reaches else and throws
            // IllegalArgumentException instead of returning null.
            return when (coreLinearUnitId) {
                CoreLinearUnitId.OTHER -> Other
                CoreLinearUnitId.CENTIMETERS -> Centimeters
                CoreLinearUnitId.FEET -> Feet
                CoreLinearUnitId.INCHES -> Inches
                CoreLinearUnitId.KILOMETERS -> Kilometers
                CoreLinearUnitId.METERS -> Meters
                CoreLinearUnitId.MILES -> Miles
                CoreLinearUnitId.MILLIMETERS -> Millimeters
                CoreLinearUnitId.NAUTICALMILES -> NauticalMiles
                CoreLinearUnitId.YARDS -> Yards
                else -> throw IllegalArgumentException("Could not convert internal CoreLinearUnitId enum value to public type.")
            }
        }
    }
}
