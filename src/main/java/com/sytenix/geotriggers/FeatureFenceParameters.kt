package com.sytenix.geotriggers

import com.sytenix.data.FeatureTable
import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreFeatureFenceParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines feature fence parameters whose shape is based on a collection of features from a
 * [FeatureTable].
 *
 * Example:
 * ```
 * // Use existing service feature table.
 * val featureTable = ServiceFeatureTable(FEATURE_LAYER_URL)
 * ...
 * val featureTableParams = FeatureFenceParameters(featureTable, bufferDistance = 1_000.0)
 * ```
 */
public class FeatureFenceParameters internal constructor(
    internal val coreFeatureFenceParameters: CoreFeatureFenceParameters,
) : FenceParameters(coreFeatureFenceParameters) {

    /** Creates feature fence parameters from [featureTable], buffered by [bufferDistance]. */
    public constructor(featureTable: FeatureTable, bufferDistance: Double = 0.0) : this(
        CoreFeatureFenceParameters(featureTable.coreFeatureTable, bufferDistance)
    ) {
        // Keep the caller's table so the getter returns this same instance instead of wrapping the
        // core table again.
        _featureTable = featureTable
    }

    // backing field for property `areaOfInterest`
    private var _areaOfInterest: Geometry? = null

    /** Optional area of interest for these fence parameters. */
    public var areaOfInterest: Geometry?
        get() = _areaOfInterest ?: Geometry.Factory.convertToPublic(coreFeatureFenceParameters.getAreaOfInterest()).also { _areaOfInterest = it }
        set(value) {
            // The cache is updated before the core object, and both change together. Setting null
            // clears the cache, so the next read goes back to the core object.
            _areaOfInterest = value
            coreFeatureFenceParameters.setAreaOfInterest(value?.coreGeometry)
        }

    // backing field for property `featureTable`
    private var _featureTable: FeatureTable? = null

    /** The feature table providing the fences. */
    public val featureTable: FeatureTable
        get() = _featureTable ?: FeatureTable.Factory.convertToPublic(coreFeatureFenceParameters.featureTable)!!.also { _featureTable = it }

    /** SQL where clause used to query features from [featureTable] *fences*. */
    public var whereClause: String
        get() = coreFeatureFenceParameters.getWhereClause()
        set(value) {
            // There is no cached copy here, so every read and write goes straight to the core
            // object.
            coreFeatureFenceParameters.setWhereClause(value)
        }

    internal object Factory : WrappingFactory<CoreFeatureFenceParameters, FeatureFenceParameters>(::FeatureFenceParameters)
}
