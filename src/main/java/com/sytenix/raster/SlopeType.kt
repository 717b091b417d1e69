package com.sytenix.raster

import com.sytenix.internal.jni.CoreSlopeType

/**
 * This sealed class defines how to calculate the amount of slope of the terrain.
 */
public sealed class SlopeType(internal val coreSlopeType: CoreSlopeType) {

    /**
     * Slope as percent rise.
     */
    public object PercentRise : SlopeType(CoreSlopeType.PERCENTRISE)

    /**
     * Slope in degrees.
     */
    public object Degree : SlopeType(CoreSlopeType.DEGREE)

    /**
     * Scaled slope.
     */
    public object Scaled : SlopeType(CoreSlopeType.SCALED)

    /**
     * No slope type.
     */
    public object None : SlopeType(CoreSlopeType.NONE)

    internal object Factory {
        fun convertToPublic(coreSlopeType: CoreSlopeType): SlopeType {
            // Each core value maps to one shared object, so callers can compare slope types by
            // identity or with `is`.
            return when (coreSlopeType) {
                CoreSlopeType.PERCENTRISE -> PercentRise
                CoreSlopeType.DEGREE -> Degree
                CoreSlopeType.SCALED -> Scaled
                CoreSlopeType.NONE -> None
                else -> {
                    // A core value with no matching public object throws here rather than falling
                    // back to a default such as None.
                    throw IllegalArgumentException("Could not convert internal CoreSlopeType enum value to public type.")
                }
            }
        }
    }
}
