/*
 * Wraps a core geoprocessing feature set as one kind of GeoprocessingParameter; the same core
 * object is held here and passed to the base, so both fields refer to it.
 */
package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGeoprocessingFeatureSet
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A geoprocessing parameter that holds a set of features.
 */
public class GeoprocessingFeatureSet internal constructor(
    internal val coreGeoprocessingFeatureSet: CoreGeoprocessingFeatureSet
) : GeoprocessingParameter(coreGeoprocessingFeatureSet) {

    /**
     * Used by GeoprocessingParameter.Factory for feature set core objects.
     */
    internal object Factory : WrappingFactory<CoreGeoprocessingFeatureSet, GeoprocessingFeatureSet>(::GeoprocessingFeatureSet)
}

internal val GeoprocessingFeatureSet.coreElementForGeoprocessingFeatureSet: CoreElement
    get() = CoreElement.fromGeoprocessingFeatureSet(coreGeoprocessingFeatureSet)
