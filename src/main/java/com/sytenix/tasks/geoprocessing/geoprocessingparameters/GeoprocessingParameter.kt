/*
 * Converts core geoprocessing parameters into the public subclass matching their runtime type, and
 * back into CoreElement form. Each subclass passes its core object to this sealed base, which
 * keeps it as coreGeoprocessingParameter; the Factory picks the subclass factory by an is-check on
 * the core object.
 */
package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGeoprocessingFeatureSet
import com.sytenix.internal.jni.CoreGeoprocessingFeatures
import com.sytenix.internal.jni.CoreGeoprocessingLinearUnit
import com.sytenix.internal.jni.CoreGeoprocessingLong
import com.sytenix.internal.jni.CoreGeoprocessingParameter
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * An input or output value of a geoprocessing task, held by its core object.
 */
public sealed class GeoprocessingParameter(internal val coreGeoprocessingParameter: CoreGeoprocessingParameter) {

    /**
     * Wraps a core parameter in the public class of its kind.
     */
    internal object Factory : ArcGISFactory<CoreGeoprocessingParameter, GeoprocessingParameter>() {
        /**
         * Kotlin checks the branches in order and takes the first match, so a core object that
         * passed two is-checks would go to the earlier one; an unlisted core subtype throws
         * IllegalArgumentException.
         */
        override fun convertToPublic(coreObject: CoreGeoprocessingParameter?): GeoprocessingParameter? =
            when (coreObject) {
                // A null core object yields null rather than throwing.
                null -> null
                is CoreGeoprocessingFeatureSet -> GeoprocessingFeatureSet.Factory.convertToPublic(coreObject)
                is CoreGeoprocessingFeatures -> GeoprocessingFeatures.Factory.convertToPublic(coreObject)
                is CoreGeoprocessingLinearUnit -> GeoprocessingLinearUnit.Factory.convertToPublic(coreObject)
                is CoreGeoprocessingLong -> GeoprocessingLong.Factory.convertToPublic(coreObject)
                else -> throw IllegalArgumentException("Could not convert internal CoreGeoprocessingParameter to public type.")
            }
    }
}

internal val GeoprocessingParameter.coreElementForGeoprocessingParameter: CoreElement
    get() = CoreElement.fromGeoprocessingParameter(coreGeoprocessingParameter)
