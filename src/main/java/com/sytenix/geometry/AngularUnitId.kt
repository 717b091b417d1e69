/*
 * Gives each core angular unit identifier a public singleton wrapper whose core value is passed to
 * the CoreAngularUnit constructor when an AngularUnit is built from an id. The internal Factory
 * maps core values back to these singletons, as AngularUnit.angularUnitId does when it reads a
 * unit's id.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreAngularUnitId

/**
 * An enum of the available enum-defined angle units.
 */
public sealed class AngularUnitId private constructor(
    internal val coreAngularUnitId: CoreAngularUnitId
) {
    /**
     * Angle in degrees
     */
    public object Degrees : AngularUnitId(CoreAngularUnitId.DEGREES)

    /**
     * Angle in grads
     */
    public object Grads : AngularUnitId(CoreAngularUnitId.GRADS)

    /**
     * Angle in minutes
     */
    public object Minutes : AngularUnitId(CoreAngularUnitId.MINUTES)

    /**
     * Angle in another unit
     */
    public object Other : AngularUnitId(CoreAngularUnitId.OTHER)

    /**
     * Angle in radians
     */
    public object Radians : AngularUnitId(CoreAngularUnitId.RADIANS)

    /**
     * Angle in seconds
     */
    public object Seconds : AngularUnitId(CoreAngularUnitId.SECONDS)

    internal object Factory {
        fun convertToPublic(coreAngularUnitId: CoreAngularUnitId): AngularUnitId {
            // Each core value maps to one singleton, so a result can be compared with == or a when
            // branch. A core value with no case here throws IllegalArgumentException rather than
            // falling back to Other.
            return when (coreAngularUnitId) {
                CoreAngularUnitId.DEGREES -> Degrees
                CoreAngularUnitId.GRADS -> Grads
                CoreAngularUnitId.MINUTES -> Minutes
                CoreAngularUnitId.OTHER -> Other
                CoreAngularUnitId.RADIANS -> Radians
                CoreAngularUnitId.SECONDS -> Seconds
                else -> throw IllegalArgumentException("Could not convert internal CoreAngularUnitId enum value to public type.")
            }
        }
    }
}
