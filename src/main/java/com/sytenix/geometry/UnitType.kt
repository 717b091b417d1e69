/*
 * Maps the core unit-type enum onto a sealed class with one singleton per kind. Each singleton
 * keeps its core value for calls into native code. Factory.convertToPublic performs the reverse
 * lookup when results come back from the core.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreUnitType

/**
 * The type of unit.
 *
 * @see [MeasurementUnit]
 */
public sealed class UnitType(internal val coreUnitType: CoreUnitType) {

    /**
     * The unit type is angular unit.
     *
     * @see [AngularUnit]
     */
    public object AngularUnit : UnitType(CoreUnitType.ANGULARUNIT)

    /**
     * The unit type is area unit.
     *
     * @see [AreaUnit]
     */
    public object AreaUnit : UnitType(CoreUnitType.AREAUNIT)

    /**
     * The unit type is linear unit.
     *
     * @see [LinearUnit]
     */
    public object LinearUnit : UnitType(CoreUnitType.LINEARUNIT)

    /**
     * The unknown type of unit.
     */
    public object Unknown : UnitType(CoreUnitType.UNKNOWN)

    /**
     * Conversion functions for the unit type.
     */
    internal object Factory {
        /**
         * Converts a [CoreUnitType] to a [UnitType].
         */
        fun convertToPublic(coreUnitType: CoreUnitType): UnitType {
            // Returns the matching singleton, so identity checks on the result work. Any core
            // value not listed here falls to the else branch and throws IllegalArgumentException.
            return when (coreUnitType) {
                CoreUnitType.LINEARUNIT -> LinearUnit
                CoreUnitType.ANGULARUNIT -> AngularUnit
                CoreUnitType.AREAUNIT -> AreaUnit
                CoreUnitType.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreUnitType enum value to public type.")
            }
        }
    }
}
