package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreFenceGeotriggerFeedAccuracyMode

/** Fence geotrigger feed accuracy mode. */
public sealed class FenceGeotriggerFeedAccuracyMode(
    internal val coreFenceGeotriggerFeedAccuracyMode: CoreFenceGeotriggerFeedAccuracyMode,
) {
    public object Factory {
        /** Converts an internal [CoreFenceGeotriggerFeedAccuracyMode] enumerated value to public [FenceGeotriggerFeedAccuracyMode] type. */
        public fun convertToPublic(coreFenceGeotriggerFeedAccuracyMode: CoreFenceGeotriggerFeedAccuracyMode): FenceGeotriggerFeedAccuracyMode {
            // Every core value maps to one singleton object. Any value without a branch throws
            // IllegalArgumentException instead of falling back to a default mode.
            return when (coreFenceGeotriggerFeedAccuracyMode) {
                CoreFenceGeotriggerFeedAccuracyMode.USEGEOMETRY -> UseGeometry
                CoreFenceGeotriggerFeedAccuracyMode.USEGEOMETRYWITHACCURACY -> UseGeometryWithAccuracy
                else -> throw IllegalArgumentException("Could not convert internal CoreFenceGeotriggerFeedAccuracyMode enum value to public type.")
            }
        }
    }

    /** Use the geometry only. */
    public object UseGeometry : FenceGeotriggerFeedAccuracyMode(CoreFenceGeotriggerFeedAccuracyMode.USEGEOMETRY)

    /** Use the geometry and associated accuracy. */
    public object UseGeometryWithAccuracy : FenceGeotriggerFeedAccuracyMode(CoreFenceGeotriggerFeedAccuracyMode.USEGEOMETRYWITHACCURACY)

}
