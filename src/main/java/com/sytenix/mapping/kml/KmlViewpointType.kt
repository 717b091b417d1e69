package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLViewpointType

/**
 * The type of viewpoint.
 */
public sealed class KmlViewpointType(internal val coreKmlViewpointType: CoreKMLViewpointType) {

    /** An object that defines the methods used by the program. */
    public object Factory {
        /**
         *  Converts internal value into public API's value.
         *  @param coreKmlViewpointType the internal value used to get public API's value.
         */
        public fun convertToPublic(coreKmlViewpointType: CoreKMLViewpointType) : KmlViewpointType =
            when (coreKmlViewpointType) {
                // Each core value maps to one singleton, so callers can compare results by
                // identity.
                CoreKMLViewpointType.CAMERA -> Camera
                CoreKMLViewpointType.LOOKAT -> LookAt
                // UNKNOWN has no public object, so it throws the same IllegalArgumentException as
                // any unmapped value instead of falling back to Camera or LookAt.
                CoreKMLViewpointType.UNKNOWN -> throw IllegalArgumentException("Could not convert internal KmlViewpointType value to public type.")
                else -> throw IllegalArgumentException("Could not convert internal CoreKMLViewpointType enum value to public type.")
            }
    }

    /** The viewpoint is defined using a KML camera tag. */
    public object Camera : KmlViewpointType(CoreKMLViewpointType.CAMERA)

    /** The viewpoint is defined using a KML look at tag. */
    public object LookAt : KmlViewpointType(CoreKMLViewpointType.LOOKAT)
}
