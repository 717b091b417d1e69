/*
 * Holds the settings for one geoprocessing run as a wrapper over native parameters. The public
 * constructor creates the native object from an execution type, and the wrapper constructor adopts
 * an existing one. Inputs and spatial references are converted once and cached in backing fields.
 * Setters write both the cache and the native object so the two stay in step, while returnM and
 * returnZ read and write straight through. GeoprocessingJob obtains its parameters through this
 * Factory.
 */
package com.sytenix.tasks.geoprocessing

import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeoprocessingParameters
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingParameter

/**
 * Parameters to pass to a geoprocessing task.
 *
 * @property executionType Indicates the type of geoprocessing job that will be created.
 * @property inputs Map from input parameter names to `GeoprocessingParameter`.
 * @property outputSpatialReference The output spatial reference for all geometries
 * processed by the geoprocessing task.
 * @property processSpatialReference The spatial reference that all geometries in the
 * geoprocessing task will be projected to.
 * @property returnM `true` to return features with M values.
 * @property returnZ `true` to return features with Z values.
 */
public class GeoprocessingParameters internal constructor(
    internal val coreGeoprocessingParameters: CoreGeoprocessingParameters
) {

    /**
     * The execution type is fixed here. executionType has no setter, so afterwards it is always
     * read back from the native object.
     */
    public constructor(
        geoprocessingExecutionType: GeoprocessingExecutionType
    ) : this(CoreGeoprocessingParameters(geoprocessingExecutionType.coreGeoprocessingExecutionType))

    public val executionType: GeoprocessingExecutionType get() = GeoprocessingExecutionType.Factory.convertToPublic(coreGeoprocessingParameters.executionType)

    private var _inputs: MutableDictionaryImpl<String, GeoprocessingParameter>? = null
    /**
     * The native dictionary is wrapped on first access, and that same MutableMap instance is
     * returned on every later read.
     */
    public val inputs: MutableMap<String, GeoprocessingParameter>
        get() = _inputs ?: coreGeoprocessingParameters.inputs.convertToPublic<String, GeoprocessingParameter>().also { _inputs = it }

    private var _outputSpatialReference: SpatialReference? = null
    /**
     * Setting null clears both the cache and the native value, so later reads fall back to
     * converting the native value on every access until a non-null result is cached.
     */
    public var outputSpatialReference: SpatialReference?
        get() = _outputSpatialReference ?: SpatialReference.Factory.convertToPublic(coreGeoprocessingParameters.outputSpatialReference).also { _outputSpatialReference = it }
        set(spatialReference) {
            _outputSpatialReference = spatialReference
            coreGeoprocessingParameters.outputSpatialReference = spatialReference?.coreSpatialReference
        }

    private var _processSpatialReference: SpatialReference? = null
    /**
     * Follows the same rule as outputSpatialReference: the setter updates the cache and the native
     * value together, and a null cache makes the getter reconvert from the native object.
     */
    public var processSpatialReference: SpatialReference?
        get() = _processSpatialReference ?: SpatialReference.Factory.convertToPublic(coreGeoprocessingParameters.processSpatialReference).also { _processSpatialReference = it }
        set(spatialReference) {
            _processSpatialReference = spatialReference
            coreGeoprocessingParameters.processSpatialReference = spatialReference?.coreSpatialReference
        }

    public var returnM: Boolean
        get() = coreGeoprocessingParameters.returnM
        set(value) {
            coreGeoprocessingParameters.returnM = value
        }

    public var returnZ: Boolean
        get() = coreGeoprocessingParameters.returnZ
        set(value) {
            coreGeoprocessingParameters.returnZ = value
        }

    public object Factory : WrappingFactory<CoreGeoprocessingParameters, GeoprocessingParameters>(
        ::GeoprocessingParameters
    )
}
