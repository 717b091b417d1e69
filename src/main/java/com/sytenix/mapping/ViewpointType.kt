/*
 * Maps the core viewpoint-type enum to two public singletons, each of which keeps its core
 * constant for the way back.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreViewpointType

/**
 * The kinds of viewpoint: a center point and scale, or a target extent.
 */
public sealed class ViewpointType(internal val coreViewpointType: CoreViewpointType) {

    public object CenterAndScale : ViewpointType(CoreViewpointType.CENTERANDSCALE)

    public object BoundingGeometry : ViewpointType(CoreViewpointType.BOUNDINGGEOMETRY)

    internal object Factory {
        /**
         * For example, CENTERANDSCALE yields CenterAndScale; a core value without a branch here
         * throws IllegalArgumentException rather than returning null.
         */
        fun convertToPublic(coreViewpointType: CoreViewpointType): ViewpointType =
            when (coreViewpointType) {
                CoreViewpointType.CENTERANDSCALE -> CenterAndScale
                CoreViewpointType.BOUNDINGGEOMETRY -> BoundingGeometry
                else -> throw IllegalArgumentException("Could not convert internal CoreViewpointType enum value to public type.")
            }
    }
}
