/*
 * How curved geometry of feature services is loaded.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreServiceCurveGeometryMode

/**
 * How ServiceFeatureTable and FeatureCollectionTable load curved geometry.
 */
public sealed class ServiceCurveGeometryMode(internal val coreServiceCurveGeometryMode: CoreServiceCurveGeometryMode) {

    /**
     * Curves are replaced by densified lines.
     */
    public object DensifyCurves : ServiceCurveGeometryMode(CoreServiceCurveGeometryMode.DENSIFYCURVES)

    /**
     * Geometry is loaded as the service holds it, curves included.
     */
    public object ServiceGeometry : ServiceCurveGeometryMode(CoreServiceCurveGeometryMode.SERVICEGEOMETRY)

    public object Factory {
        public fun convertToPublic(coreServiceCurveGeometryMode: CoreServiceCurveGeometryMode): ServiceCurveGeometryMode =
            when (coreServiceCurveGeometryMode) {
                CoreServiceCurveGeometryMode.DENSIFYCURVES -> DensifyCurves
                CoreServiceCurveGeometryMode.SERVICEGEOMETRY -> ServiceGeometry
            }
    }
}
