package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreFenceEnterExitSpatialRelationship

/** Spatial relationship used to determine *FenceGeotrigger* enter and exit notifications. */
public sealed class FenceEnterExitSpatialRelationship(
    internal val coreFenceEnterExitSpatialRelationship: CoreFenceEnterExitSpatialRelationship,
) {
    public object Factory {
        public fun convertToPublic(coreFenceEnterExitSpatialRelationship: CoreFenceEnterExitSpatialRelationship): FenceEnterExitSpatialRelationship {
            // Each core value maps to one singleton object. A core value with no branch throws
            // IllegalArgumentException, so adding a relationship needs both a new object and a new
            // branch here.
            return when (coreFenceEnterExitSpatialRelationship) {
                CoreFenceEnterExitSpatialRelationship.ENTERINTERSECTSANDEXITDOESNOTINTERSECT -> EnterIntersectsAndExitDoesNotIntersect
                CoreFenceEnterExitSpatialRelationship.ENTERCONTAINSANDEXITDOESNOTCONTAIN -> EnterContainsAndExitDoesNotContain
                CoreFenceEnterExitSpatialRelationship.ENTERCONTAINSANDEXITDOESNOTINTERSECT -> EnterContainsAndExitDoesNotIntersect
                else -> throw IllegalArgumentException("Could not convert internal CoreFenceEnterExitSpatialRelationship enum value to public type.")
            }
        }
    }

    /** Enter is notified on *contains*, exit on *does not contain*. */
    public object EnterContainsAndExitDoesNotContain : FenceEnterExitSpatialRelationship(
        CoreFenceEnterExitSpatialRelationship.ENTERCONTAINSANDEXITDOESNOTCONTAIN
    )

    /** Enter is notified on *contains*, exit on *does not intersect*. */
    public object EnterContainsAndExitDoesNotIntersect : FenceEnterExitSpatialRelationship(
        CoreFenceEnterExitSpatialRelationship.ENTERCONTAINSANDEXITDOESNOTINTERSECT
    )

    /** Enter is notified on *intersects*, exit on *does not intersect*. */
    public object EnterIntersectsAndExitDoesNotIntersect : FenceEnterExitSpatialRelationship(
        CoreFenceEnterExitSpatialRelationship.ENTERINTERSECTSANDEXITDOESNOTINTERSECT
    )
}
