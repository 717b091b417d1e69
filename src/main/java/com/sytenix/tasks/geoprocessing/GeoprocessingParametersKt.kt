/*
 * Builds a fresh native CoreElement from the wrapped parameters each time it is read.
 */
package com.sytenix.tasks.geoprocessing

import com.sytenix.internal.jni.CoreElement

internal val GeoprocessingParameters.coreElementForGeoprocessingParameters: CoreElement
    get() = CoreElement.fromGeoprocessingParameters(coreGeoprocessingParameters)
