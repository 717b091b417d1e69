package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreServiceAreaPolygonCutoffGeometry

/**
 * How service area polygons of several cutoffs are shaped.
 */
public sealed class ServiceAreaPolygonCutoffGeometry(internal val coreServiceAreaPolygonCutoffGeometry: CoreServiceAreaPolygonCutoffGeometry) {

    /** Each polygon covers the area between two cutoffs. */
    public object Rings : ServiceAreaPolygonCutoffGeometry(CoreServiceAreaPolygonCutoffGeometry.RINGS)

    /** Each polygon covers the area up to its cutoff. */
    public object Disks : ServiceAreaPolygonCutoffGeometry(CoreServiceAreaPolygonCutoffGeometry.DISKS)

    internal object Factory {
        fun convertToPublic(coreServiceAreaPolygonCutoffGeometry: CoreServiceAreaPolygonCutoffGeometry): ServiceAreaPolygonCutoffGeometry =
            when (coreServiceAreaPolygonCutoffGeometry) {
                CoreServiceAreaPolygonCutoffGeometry.RINGS -> Rings
                CoreServiceAreaPolygonCutoffGeometry.DISKS -> Disks
                else -> throw IllegalArgumentException("Could not convert internal CoreServiceAreaPolygonCutoffGeometry enum value to public type.")
            }
    }
}
