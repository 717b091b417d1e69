package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.geometry.LinearUnit
import com.sytenix.geometry.LinearUnitId
import com.sytenix.internal.jni.CoreGeoprocessingLinearUnit
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A geoprocessing parameter object for holding a linear unit value.
 */
public class GeoprocessingLinearUnit internal constructor(
    /**
     * coreGeoprocessingLinearUnit the core GeoprocessingLinearUnit, not null
     */
    internal val coreGeoprocessingLinearUnit: CoreGeoprocessingLinearUnit
) : GeoprocessingParameter(coreGeoprocessingLinearUnit) {

    /**
     * Class representing a Geoprocessing Linear Unit.
     */
    public constructor() : this(
        CoreGeoprocessingLinearUnit()
    )

    /**
     * Construct a Geoprocessing Linear Unit with a distance.
     */
    public constructor(distance: Double) : this(
        CoreGeoprocessingLinearUnit(distance)
    )

    /**
     * Construct a Geoprocessing Linear Unit with a distance and unit.
     */
    public constructor(distance: Double, geoprocessingLinearUnits: GeoprocessingLinearUnits) : this(
        CoreGeoprocessingLinearUnit(distance, geoprocessingLinearUnits.coreGeoprocessingLinearUnits)
    )

    /**
     * Construct a Geoprocessing Linear Unit with a distance and [linearUnit].
     */
    public constructor(distance: Double, linearUnit: LinearUnit) : this(
        CoreGeoprocessingLinearUnit(distance, linearUnit.coreLinearUnit)
    )

    /**
     * Construct a Geoprocessing Linear Unit with a [distance] and [linearUnitID].
     */
    public constructor(distance: Double, linearUnitID: LinearUnitId) : this(
        CoreGeoprocessingLinearUnit(distance, linearUnitID.coreLinearUnitId)
    )

    /**
     * The distance of the linear unit.
     */
    public var distance: Double
        get() = coreGeoprocessingLinearUnit.distance
        set(value) {
            // Nothing is kept locally; the getter reads back whatever the core now holds.
            coreGeoprocessingLinearUnit.distance = value
        }

    /**
     * The linear unit for the Geoprocessing linear unit.
     */
    public val linearUnit: LinearUnit
        get() = LinearUnit.Factory.convertToPublic(coreGeoprocessingLinearUnit.linearUnit)!!

    /**
     * The unit of the linear unit.
     */
    public var unit: GeoprocessingLinearUnits
        get() = GeoprocessingLinearUnits.Factory.convertToPublic(coreGeoprocessingLinearUnit.unit)
        set(value) {
            // Stored as the core enum value. Reading it back goes through
            // GeoprocessingLinearUnits.Factory, which throws IllegalArgumentException if the core
            // reports UNKNOWN or an unmapped value.
            coreGeoprocessingLinearUnit.unit = value.coreGeoprocessingLinearUnits
        }

    /**
     * Wraps an existing core object through the internal constructor.
     */
    public object Factory : WrappingFactory<CoreGeoprocessingLinearUnit, GeoprocessingLinearUnit>(
        ::GeoprocessingLinearUnit
    )
}
