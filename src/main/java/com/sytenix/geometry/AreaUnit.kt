package com.sytenix.geometry

import com.sytenix.internal.jni.CoreAreaUnit
import com.sytenix.internal.wrapping.WrappingFactory

/**
 *  An area unit expresses, and aids in the calculation of, 2D area measurements.
 *  Area units can be used for display purposes and to compute areas of
 *  geometries.
 */
public class AreaUnit(
    internal val coreAreaUnit: CoreAreaUnit
) : MeasurementUnit(coreAreaUnit) {

    /**
     * Construct a new AreaUnit with the specified [AreaUnitId]
     */
    public constructor(unitId: AreaUnitId) : this(CoreAreaUnit(unitId.coreAreaUnitId))

    /**
     * Construct a new AreaUnit with the specified [LinearUnit].
     */
    public constructor(linearUnit: LinearUnit) : this(CoreAreaUnit(linearUnit.coreLinearUnit))

    /**
     * Returns an [area] converted from the [fromUnit] to this area unit.
     */
    public fun convertFrom(fromUnit: AreaUnit, area: Double): Double = coreAreaUnit.convertFrom(fromUnit.coreAreaUnit, area)

    /**
     * Returns an [area] converted to the [toUnit] area unit.
     */
    public fun convertTo(toUnit: AreaUnit, area: Double): Double = coreAreaUnit.convertTo(toUnit.coreAreaUnit, area)

    /**
     * Returns [area], measured in square meters, converted to this area unit.
     */
    public fun fromSquareMeters(area: Double): Double = coreAreaUnit.fromSquareMeters(area)

    /**
     * The AreaUnitId of the area unit.
     */
    public val areaUnitId: AreaUnitId
        get() = AreaUnitId.Factory.convertToPublic(coreAreaUnit.areaUnitId)

    /**
     * Returns [area], measured in this area unit, converted to square meters.
     */
    public fun toSquareMeters(area: Double): Double = coreAreaUnit.toSquareMeters(area)

    /**
     * Wraps an existing CoreAreaUnit through the primary constructor, so core values returned
     * elsewhere become public AreaUnit objects directly, without rebuilding them from an id or a
     * linear unit.
     */
    public object Factory : WrappingFactory<CoreAreaUnit, AreaUnit>(::AreaUnit)

    /**
     * These four units are created once, when the companion is first used, and shared by every
     * caller. Other ids, such as acres or hectares, need the AreaUnitId constructor.
     */
    public companion object {

        /**
         * Returns the area unit for Square kilometers
         */
        public val squareKilometers: AreaUnit =
            AreaUnit(AreaUnitId.SquareKilometers)

        /**
         * Returns the area unit for Square meters
         */
        public val squareMeters: AreaUnit =
            AreaUnit(AreaUnitId.SquareMeters)

        /**
         * Returns the area unit for Square miles
         */
        public val squareMiles: AreaUnit =
            AreaUnit(AreaUnitId.SquareMiles)

        /**
         * Returns the area unit for Square feet
         */
        public val squareFeet: AreaUnit =
            AreaUnit(AreaUnitId.SquareFeet)
    }
}
