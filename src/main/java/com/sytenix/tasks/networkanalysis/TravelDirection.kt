/*
 * Maps the core travel-direction enum to two public singleton objects. Each object keeps its core
 * constant for the trip back, and Factory converts core to public.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreTravelDirection

/**
 * The direction of travel relative to the facilities.
 */
public sealed class TravelDirection(internal val coreTravelDirection: CoreTravelDirection) {

    /** Away from the facility. */
    public object FromFacility : TravelDirection(CoreTravelDirection.FROMFACILITY)

    /** Toward the facility. */
    public object ToFacility : TravelDirection(CoreTravelDirection.TOFACILITY)

    internal object Factory {
        /**
         * Any core constant other than FROMFACILITY and TOFACILITY falls to else and throws
         * IllegalArgumentException.
         */
        fun convertToPublic(coreTravelDirection: CoreTravelDirection): TravelDirection =
            when (coreTravelDirection) {
                // Returns the shared object, so equal core constants always give the identical
                // instance.
                CoreTravelDirection.FROMFACILITY -> FromFacility
                CoreTravelDirection.TOFACILITY -> ToFacility
                else -> throw IllegalArgumentException("Could not convert internal CoreTravelDirection enum value to public type.")
            }
    }
}
