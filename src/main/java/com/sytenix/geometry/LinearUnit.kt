/*
 * Wraps a core linear unit: the public constructor builds one from a LinearUnitId, both
 * conversions hand the other unit's core object to the core, and linearUnitId maps the core id
 * back to the public type.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreLinearUnit
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A unit of length, e.g. meters or feet.
 */
public class LinearUnit(
    internal val coreLinearUnit: CoreLinearUnit
) : MeasurementUnit(coreLinearUnit) {

    public constructor(unitId: LinearUnitId) : this(CoreLinearUnit(unitId.coreLinearUnitId))

    public fun convertFrom(fromUnit: LinearUnit, value: Double): Double = coreLinearUnit.convertFrom(fromUnit.coreLinearUnit, value)

    public fun convertTo(toUnit: LinearUnit, value: Double): Double = coreLinearUnit.convertTo(toUnit.coreLinearUnit, value)

    public val linearUnitId: LinearUnitId
        get() = LinearUnitId.Factory.convertToPublic(coreLinearUnit.linearUnitId)

    public object Factory : WrappingFactory<CoreLinearUnit, LinearUnit>(::LinearUnit)

    public companion object {

        // Created once and shared, so every caller gets the same instance.
        public val meters: LinearUnit =
            LinearUnit(LinearUnitId.Meters)
    }
}
