/*
 * The systems of units.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreUnitSystem

/**
 * A system of units, e.g. for directions and measurements.
 */
public sealed class UnitSystem(internal val coreUnitSystem: CoreUnitSystem) {

    public object Imperial : UnitSystem(CoreUnitSystem.IMPERIAL)

    public object Metric : UnitSystem(CoreUnitSystem.METRIC)

    public object Factory {
        public fun convertToPublic(coreUnitSystem: CoreUnitSystem): UnitSystem =
            when (coreUnitSystem) {
                CoreUnitSystem.IMPERIAL -> Imperial
                CoreUnitSystem.METRIC -> Metric
            }
    }
}
