/*
 * Builds a fresh native CoreElement from the wrapped parameter info on every read.
 */
package com.sytenix.tasks.geoprocessing

import com.sytenix.internal.jni.CoreElement

internal val GeoprocessingParameterInfo.coreElementForGeoprocessingParameterInfo: CoreElement
    get() = CoreElement.fromGeoprocessingParameterInfo(coreGeoprocessingParameterInfo)
