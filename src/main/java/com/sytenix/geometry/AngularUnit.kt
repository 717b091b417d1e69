package com.sytenix.geometry

import com.sytenix.internal.jni.CoreAngularUnit
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An angular unit expresses, and aids in the calculation of, angular direction.
 * Angular units are often used for display purposes.
 */
public class AngularUnit(
    internal val coreAngularUnit: CoreAngularUnit
) : MeasurementUnit(coreAngularUnit) {

    /**
     * Construct a new AngularUnit with the specified [AngularUnitId].
     */
    public constructor(unitId: AngularUnitId) : this(CoreAngularUnit(unitId.coreAngularUnitId))

    /**
     * Returns [angle] converted from the [fromUnit] to this angular unit.
     */
    public fun convertFrom(fromUnit: AngularUnit, angle: Double): Double = coreAngularUnit.convertFrom(fromUnit.coreAngularUnit, angle)

    /**
     * Returns [angle] converted from this angular unit to the [toUnit].
     */
    public fun convertTo(toUnit: AngularUnit, angle: Double): Double = coreAngularUnit.convertTo(toUnit.coreAngularUnit, angle)

    /**
     * Returns [radians], an angle measured in radians, converted to this angular unit.
     */
    public fun fromRadians(radians: Double): Double = coreAngularUnit.fromRadians(radians)

    /**
     * The AngularUnitId of this AngularUnit.
     */
    public val angularUnitId: AngularUnitId
        get() = AngularUnitId.Factory.convertToPublic(coreAngularUnit.angularUnitId)

    /**
     * Returns [angle], measured in this angular unit, converted to radians.
     */
    public fun toRadians(angle: Double): Double = coreAngularUnit.toRadians(angle)

    /**
     * Wraps an existing CoreAngularUnit through the primary constructor, so core values returned
     * by other calls become public AngularUnit objects without building a new core unit from an
     * id.
     */
    public object Factory : WrappingFactory<CoreAngularUnit, AngularUnit>(::AngularUnit)

    /**
     * degrees and radians are built once, when the companion is first used, so every access
     * returns the same shared instance.
     */
    companion object {

        /**
         * Returns the AngularUnit unit of degrees.
         */
        public val degrees: AngularUnit =
            AngularUnit(AngularUnitId.Degrees)

        /**
         * Returns the AngularUnit unit of radians.
         */
        public val radians: AngularUnit =
            AngularUnit(AngularUnitId.Radians)
    }
}
