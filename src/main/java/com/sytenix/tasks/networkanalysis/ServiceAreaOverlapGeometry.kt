/*
 * Maps the core overlap-geometry enum to three public singleton objects. Each object stores its
 * core constant, so it can be passed back to the core by reading coreServiceAreaOverlapGeometry,
 * and Factory performs the reverse lookup.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreServiceAreaOverlapGeometry

/**
 * How service area polygons of several facilities meet.
 */
public sealed class ServiceAreaOverlapGeometry(internal val coreServiceAreaOverlapGeometry: CoreServiceAreaOverlapGeometry) {

    /** The polygons may overlap. */
    public object Overlap : ServiceAreaOverlapGeometry(CoreServiceAreaOverlapGeometry.OVERLAP)

    /** The polygons are merged. */
    public object Dissolve : ServiceAreaOverlapGeometry(CoreServiceAreaOverlapGeometry.DISSOLVE)

    /** The polygons are split between the facilities. */
    public object Split : ServiceAreaOverlapGeometry(CoreServiceAreaOverlapGeometry.SPLIT)

    internal object Factory {
        /**
         * Any core constant other than OVERLAP, DISSOLVE and SPLIT reaches the else branch and
         * throws IllegalArgumentException.
         */
        fun convertToPublic(coreServiceAreaOverlapGeometry: CoreServiceAreaOverlapGeometry): ServiceAreaOverlapGeometry =
            when (coreServiceAreaOverlapGeometry) {
                // Returns the shared singleton, so repeated conversions of one constant give the
                // same instance.
                CoreServiceAreaOverlapGeometry.OVERLAP -> Overlap
                CoreServiceAreaOverlapGeometry.DISSOLVE -> Dissolve
                CoreServiceAreaOverlapGeometry.SPLIT -> Split
                else -> throw IllegalArgumentException("Could not convert internal CoreServiceAreaOverlapGeometry enum value to public type.")
            }
    }
}
