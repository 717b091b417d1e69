package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.data.FeatureSet
import com.sytenix.data.coreElement
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreGeoprocessingFeatures
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * A geoprocessing parameter object for holding and fetching features.
 */
public class GeoprocessingFeatures internal constructor(
    /**
     * coreGeoprocessingFeatures the core geoprocessing features
     */
    internal val coreGeoprocessingFeatures: CoreGeoprocessingFeatures
) : GeoprocessingParameter(coreGeoprocessingFeatures) {

    /**
     * Cached public wrapper for the core features. Null means nothing is cached, so the getter
     * asks the core again.
     */
    private var _features: FeatureSet? = null

    /**
     * Creates an instance of the GeoprocessingFeatures.
     */
    public constructor() : this(
        CoreGeoprocessingFeatures()
    )

    /**
     * Creates an instance of the GeoprocessingFeatures with the given [featureSet].
     */
    public constructor(featureSet: FeatureSet) : this(
        CoreGeoprocessingFeatures(featureSet.coreElement)
    )

    /**
     * Creates an instance of the GeoprocessingFeatures with the given data source [url].
     */
    public constructor(url: String) : this(
        CoreGeoprocessingFeatures(url)
    )

    /**
     * Asynchronously fetches the output features. Use [canFetchOutputFeatures] to determine whether the data of the features
     * is available for fetching.
     */
    public suspend fun fetchOutputFeatures(): Result<Unit> = runCatching<Unit> {
        // A null from the conversion throws NullPointerException, which runCatching turns into a
        // failed Result. await suspends until the core task finishes.
        CoreTaskWrapper.Factory.convertToPublic(coreGeoprocessingFeatures.fetchOutputFeaturesAsync())!!.await()
    }.onFailure {
        // Cancellation is passed on to the caller instead of being wrapped in the result.
        if (it is CancellationException) throw it
    }

    /**
     * True if the data of the features is available for fetching using [fetchOutputFeatures].
     */
    public val canFetchOutputFeatures: Boolean
        get() = coreGeoprocessingFeatures.canFetchOutputFeatures

    /**
     * The features for the geoprocessing parameter.
     */
    public var features: FeatureSet?
        get() = _features ?: (coreGeoprocessingFeatures.features.convertToPublic() as FeatureSet?).also {
            // Later reads return this cached instance without asking the core. When the core has
            // no features, null is cached, so the next read asks again.
            _features = it
        }
        set(value) {
            // The cache and the core are updated together, so the getter agrees with what the core
            // holds. Null clears both.
            _features = value
            coreGeoprocessingFeatures.features = value?.coreElement
        }

    /**
     * A url containing a service for storing geoprocessing features data.
     */
    public var url: String?
        get() = coreGeoprocessingFeatures.url
        set(value) {
            // The URL lives only in the core; no local copy is kept.
            coreGeoprocessingFeatures.url = value
        }

    /**
     * Wraps an existing core object through the internal constructor.
     */
    public object Factory : WrappingFactory<CoreGeoprocessingFeatures, GeoprocessingFeatures>(
        ::GeoprocessingFeatures
    )
}
