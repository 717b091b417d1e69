/*
 * Wraps a core geoprocessing result and converts its map image layer and outputs to public types
 * lazily, on first read, caching each in a private field so later reads reuse the converted
 * object.
 */
package com.sytenix.tasks.geoprocessing

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeoprocessingResult
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.layers.ArcGISMapImageLayer
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingParameter

/**
 * Represents the result of a [GeoprocessingJob].
 */
public class GeoprocessingResult internal constructor(
    internal val coreGeoprocessingResult: CoreGeoprocessingResult
) {

    /**
     * Null means not yet converted; if the core result has no layer, conversion is retried on
     * every read.
     */
    private var _mapImageLayer: ArcGISMapImageLayer? = null

    /**
     * The ArcGISMapImageLayer built by the job, if any.
     */
    public val mapImageLayer: ArcGISMapImageLayer?
        get() = _mapImageLayer
            ?: ArcGISMapImageLayer.Factory.convertToPublic(coreGeoprocessingResult.mapImageLayer)
                .also {
                    _mapImageLayer = it
                }

    private lateinit var _outputs: MutableDictionaryImpl<String, GeoprocessingParameter>

    /**
     * The output parameters of the job, keyed by parameter name.
     */
    public val outputs: Map<String, GeoprocessingParameter>
        get() {
            // The isInitialized check acts as the cache flag, so outputs are converted at most
            // once per instance.
            if (!::_outputs.isInitialized) {
                _outputs = coreGeoprocessingResult.outputs.convertToPublic()
            }
            return _outputs
        }

    /**
     * Builds public wrappers from core results through the internal constructor.
     */
    internal object Factory :
        WrappingFactory<CoreGeoprocessingResult, GeoprocessingResult>(::GeoprocessingResult)
}
