package com.sytenix.mapping.layers

import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.data.Feature
import com.sytenix.data.FeatureQueryResult
import com.sytenix.data.QueryParameters
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreDimensionLayer
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item
import com.sytenix.mapping.labeling.LabelBarrierWeight
import java.util.concurrent.CancellationException

/**
 * A dimension layer displays dimension geometries contained in a dimension table,
 * a geodatabase table used to display dimensioning.
 *
 * @property featureTable Gets the feature table.
 * @property layerId Gets the layer ID (for tiled layers and map image layers, this ID is assigned at an item level).
 * @property referenceScale Gets the reference scale, that is, the scale at which the layer's symbols will be displayed at their intended size.
 * @property definitionExpression The definition expression to filter features on the layer.
 * @property barrierWeight Indicates the [LabelBarrierWeight] used when calculating label lines visible on the map.
 * @property uri Retrieves the URI of the layer. For example, this value is the URL of a service if the dimension
 * layer points to a service. For a dimension layer created on local data, it can return a portal URL.
 */
public class DimensionLayer : Layer {

    /**
     * Creates a dimension layer from the specified dimension [featureTable].
     *
     * @param featureTable The feature table to display.
     */
    public constructor(featureTable: ArcGISFeatureTable) : this(
        coreDimensionLayer = CoreDimensionLayer(featureTable.coreArcGISFeatureTable),
        addToCache = true
    ) {
        // Keeps the caller's table, so featureTable returns this same instance rather than a
        // wrapper converted from the core layer.
        _featureTable = featureTable
    }

    /**
     * Creates a dimension layer from the [item] at the specified [layerId].
     *
     * @param item The item associated with the dimension layer.
     * @param layerId Layer ID of the dimension layer.
     *
     */
    public constructor(item: Item, layerId: Long) : this(
        coreDimensionLayer = CoreDimensionLayer(item.coreItem, layerId),
        addToCache = true
    ) {
        // Stores the caller's item on the inherited field, so the given instance is kept.
        _item = item
    }

    /**
     * Creates a dimension layer from a [uri].
     *
     * @param uri The URI of the dimension layer.
     */
    public constructor(uri: String) : this(CoreDimensionLayer(uri), true)

    /**
     * Null until the table constructor sets it or featureTable is first read.
     */
    private var _featureTable: ArcGISFeatureTable? = null

    internal val coreDimensionLayer: CoreDimensionLayer

    /**
     * Every public constructor ends here, so the core field is assigned before the wrapper is
     * registered in the cache.
     */
    internal constructor(coreDimensionLayer: CoreDimensionLayer, addToCache: Boolean) : super(coreDimensionLayer) {
        this.coreDimensionLayer = coreDimensionLayer
        if (addToCache) {
            Factory.cache(coreDimensionLayer, this)
        }
    }

    override fun clone(): DimensionLayer {
        // The core clone is a separate object, so the factory builds a new wrapper for it. The !!
        // assumes that converting a non-null core layer never yields null.
        val copyFromCore = coreDimensionLayer.clone() as CoreDimensionLayer
        return DimensionLayer.Factory.convertToPublic(copyFromCore)!!
    }

    /**
     * Clears the selection from the layer.
     */
    public fun clearSelection() {
        coreDimensionLayer.clearSelection()
    }

    public var barrierWeight: LabelBarrierWeight
        get() = LabelBarrierWeight.Factory.convertToPublic(coreDimensionLayer.barrierWeight)
        set(value) {
            coreDimensionLayer.barrierWeight = value.coreLabelBarrierWeight
        }

    public var definitionExpression: String
        get() = coreDimensionLayer.definitionExpression
        set(value) {
            coreDimensionLayer.definitionExpression = value
        }

    /**
     * The first read converts the core table and stores it, so later reads return the same
     * wrapper.
     */
    public val featureTable: ArcGISFeatureTable
        get() = _featureTable ?: run {
            val coreFeatureTable = coreDimensionLayer.featureTable
            val convertToPublic = ArcGISFeatureTable.Factory.convertToPublic(coreFeatureTable)!!
            _featureTable = convertToPublic
            convertToPublic
        }

    public val layerId: Long
        get() = coreDimensionLayer.layerId

    public val referenceScale: Double
        get() = coreDimensionLayer.referenceScale

    /**
     * Gets all selected features from the dimension layer.
     */
    public suspend fun getSelectedFeatures(): Result<FeatureQueryResult> = runCatching {
        // A null from either conversion throws inside runCatching, so it comes back as a failed
        // Result rather than escaping.
        CoreTaskWrapper.Factory.convertToPublic(coreDimensionLayer.getSelectedFeaturesAsync())!!
            .await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
    }.onFailure { error ->
        if (error is CancellationException) {
            // Cancellation is rethrown instead of being returned as a failure, so the calling
            // coroutine still cancels.
            throw error
        }
    }

    public val uri: String?
        get() = coreDimensionLayer.uri

    /**
     * Resets the visibility of features that have been modified by calling [setFeaturesVisible].
     */
    public fun resetFeaturesVisible() {
        coreDimensionLayer.resetFeaturesVisible()
    }

    /**
     * Selects the [feature] specified.
     */
    public fun selectFeature(feature: Feature) {
        coreDimensionLayer.selectFeature(feature.coreFeature)
    }

    /**
     * Selects the [features] specified.
     */
    public fun selectFeatures(features: Iterable<Feature>) {
        // Any Iterable is turned into a core array of FEATURE elements. An empty iterable gives an
        // empty array.
        coreDimensionLayer.selectFeatures(features.createCoreArray(CoreElementType.FEATURE))
    }

    /**
     * Selects the features specified by the [parameters].
     * If [mode] is [SelectionMode.New], the currently selected features of the layer are cleared.
     * If [mode] is [SelectionMode.Add], the features are added to the currently selected features (if any).
     * If [mode] is [SelectionMode.Subtract], the features are subtracted from the currently selected features (if any).
     */
    public suspend fun selectFeatures(
        parameters: QueryParameters,
        mode: SelectionMode
    ): Result<FeatureQueryResult> = runCatching {
        // Same pattern as getSelectedFeatures. The query parameters and mode are passed to the
        // core task unchanged.
        CoreTaskWrapper.Factory.convertToPublic(coreDimensionLayer.selectFeaturesAsync(parameters.coreQueryParameters, mode.coreSelectionMode))!!
            .await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
    }.onFailure { error ->
        if (error is CancellationException) {
            // Rethrown for the same reason as in getSelectedFeatures.
            throw error
        }
    }

    /**
     * Sets the [feature] visible or invisible depending on [visible].
     */
    public fun setFeatureVisible(feature: Feature, visible: Boolean) {
        coreDimensionLayer.setFeatureVisible(feature.coreFeature, visible)
    }

    /**
     * Sets the [features] visible or invisible depending on [visible].
     */
    public fun setFeaturesVisible(features: Iterable<Feature>, visible: Boolean) {
        coreDimensionLayer.setFeaturesVisible(features.createCoreArray(CoreElementType.FEATURE), visible)
    }

    /**
     * Unselects the [feature] specified.
     */
    public fun unselectFeature(feature: Feature) {
        coreDimensionLayer.unselectFeature(feature.coreFeature)
    }

    /**
     * Unselects the [features] specified.
     */
    public fun unselectFeatures(features: Iterable<Feature>) {
        coreDimensionLayer.unselectFeatures(features.createCoreArray(CoreElementType.FEATURE))
    }

    /**
     * Builds wrappers through the internal constructor. clone relies on it to wrap the copied core
     * layer.
     */
    internal object Factory : WrapperCachingFactory<CoreDimensionLayer, DimensionLayer>(::DimensionLayer)
}
