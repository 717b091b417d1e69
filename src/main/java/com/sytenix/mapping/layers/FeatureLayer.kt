package com.sytenix.mapping.layers

import com.sytenix.arcgisservices.TimeAware
import com.sytenix.arcgisservices.TimeAwareImpl
import com.sytenix.data.Feature
import com.sytenix.data.FeatureQueryResult
import com.sytenix.data.FeatureTable
import com.sytenix.data.QueryParameters
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreFeatureLayer
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.mapping.Item
import com.sytenix.mapping.featureforms.FeatureFormSource
import com.sytenix.mapping.featureforms.FeatureFormSourceImpl
import com.sytenix.mapping.floor.FloorAware
import com.sytenix.mapping.floor.FloorAwareImpl
import com.sytenix.mapping.labeling.LabelDefinition
import com.sytenix.mapping.popup.PopupSource
import com.sytenix.mapping.popup.PopupSourceImpl
import com.sytenix.mapping.reduction.FeatureReduction
import com.sytenix.mapping.symbology.Renderer
import com.sytenix.mapping.view.LayerSceneProperties
import com.sytenix.mapping.view.geometryeditor.SnapSource
import com.sytenix.mapping.view.geometryeditor.SnapSourceImpl
import java.util.concurrent.CancellationException

/**
 * FeatureLayer is a [Layer] that encapsulates a [FeatureTable].
 *
 * @see Item
 */
public sealed class FeatureLayer(
    internal val coreFeatureLayer: CoreFeatureLayer, addToCache: Boolean
) : Layer(coreFeatureLayer),
    FeatureFormSource by FeatureFormSourceImpl(coreFeatureLayer),
    FloorAware by FloorAwareImpl(coreFeatureLayer),
    PopupSource by PopupSourceImpl(coreFeatureLayer),
    Refreshable by RefreshableImpl(coreFeatureLayer),
    SnapSource by SnapSourceImpl(coreFeatureLayer),
    TimeAware by TimeAwareImpl(coreFeatureLayer) {

    /**
     * Only when addToCache is true is this instance registered with Factory, so later conversions
     * of the same core layer can return this wrapper instead of building a new one.
     */
    init {
        if (addToCache) {
            Factory.cache(coreFeatureLayer, this)
        }
    }

    /**
     * A definition expression used for this layer.
     * Definition expressions are used to specify criteria that
     * features in the layer must meet.
     */
    public var definitionExpression: String
        get() = coreFeatureLayer.definitionExpression
        set(value) {
            coreFeatureLayer.definitionExpression = value
        }

    /**
     * The first read converts the core filter and caches the wrapper, so later reads return the
     * same instance. A null core value is stored as null, so it is converted again on the next
     * read.
     */
    private var _displayFilterDefinition: DisplayFilterDefinition? = null

    /**
     * The filter that defines whether to display or suppress features from this layer.
     */
    public var displayFilterDefinition: DisplayFilterDefinition?
        get() = _displayFilterDefinition
            ?: DisplayFilterDefinition.Factory.convertToPublic(coreFeatureLayer.displayFilterDefinition).also {
                _displayFilterDefinition = it
            }
        set(value) {
            // The cache is set before the core value so that the getter returns the exact instance
            // passed in. Null clears both.
            _displayFilterDefinition = value
            coreFeatureLayer.displayFilterDefinition = value?.coreDisplayFilterDefinition
        }

    /**
     * Defines how features should be reduced when zooming out.
     */
    private var _featureReduction: FeatureReduction? = null
    /**
     * Caching follows displayFilterDefinition: the first non-null conversion is reused, and the
     * setter replaces both the cache and the core value.
     */
    public var featureReduction: FeatureReduction?
        get() = _featureReduction
            ?: FeatureReduction.Factory.convertToPublic(coreFeatureLayer.featureReduction).also {
                _featureReduction = it
            }
        set(value) {
            _featureReduction = value
            coreFeatureLayer.featureReduction = value?.coreFeatureReduction
        }

    /**
     * Cached public feature table of the layer.
     */
    public var _featureTable: FeatureTable? = null

    /**
     * The feature table for the layer.
     *
     * @see Item
     */
    public val featureTable: FeatureTable?
        get() = _featureTable
            ?: FeatureTable.Factory.convertToPublic(coreFeatureLayer.featureTable).also {
                // There is no setter, so after the first non-null conversion this instance is
                // returned for the life of the layer.
                _featureTable = it
            }

    /**
     * After the first read, the same list instance is returned on every later read.
     */
    private var _labelDefinitions: MutableListImpl<LabelDefinition>? = null

    /**
     * Contains an array of label definitions for the layer.
     */
    @Suppress("UNCHECKED_CAST")
    public val labelDefinitions: List<LabelDefinition>
        get() = _labelDefinitions ?: coreFeatureLayer.labelDefinitions.convertToPublic<LabelDefinition>().also {
            _labelDefinitions = it
        }

    /**
     * Indicates whether label definition is enabled for the layer or not.
     */
    public var labelsEnabled: Boolean
        get() = coreFeatureLayer.labelsEnabled
        set(value) {
            coreFeatureLayer.labelsEnabled = value
        }

    /**
     * A renderer passed to the setter is the instance the getter returns afterwards. Null is
     * passed through to the core as no renderer.
     */
    private var _renderer: Renderer? = null

    /**
     * The renderer used for the layer. The renderer may be null.
     */
    public var renderer: Renderer?
        get() = _renderer ?: Renderer.Factory.convertToPublic(coreFeatureLayer.renderer).also {
            _renderer = it
        }
        set(value) {
            _renderer = value
            coreFeatureLayer.renderer = value?.coreRenderer
        }

    /**
     * The rendering mode of the feature layer.
     */
    public var renderingMode: FeatureRenderingMode
        get() = FeatureRenderingMode.Factory.convertToPublic(coreFeatureLayer.renderingMode)
        set(value) {
            coreFeatureLayer.renderingMode = value.coreFeatureRenderingMode
        }

    /**
     * Indicates whether symbols should scale with the map.
     */
    public var scaleSymbols: Boolean
        get() = coreFeatureLayer.scaleSymbols
        set(value) {
            coreFeatureLayer.scaleSymbols = value
        }

    /**
     * The scene properties for the layer.
     */
    private var _sceneProperties: LayerSceneProperties? = null
    /**
     * The !! makes reads throw NullPointerException if the core ever returns no scene properties.
     * The setter accepts only a non-null value.
     */
    public var sceneProperties: LayerSceneProperties
        get() = _sceneProperties
            ?: LayerSceneProperties.Factory.convertToPublic(coreFeatureLayer.sceneProperties)!!.also {
                _sceneProperties = it
            }
        set(value) {
            _sceneProperties = value
            coreFeatureLayer.sceneProperties = value.coreLayerSceneProperties
        }

    /**
     * Returns a copy of this layer.
     */
    override fun clone(): FeatureLayer =
        Factory.convertToPublic(coreFeatureLayer.clone() as CoreFeatureLayer)!!

    /**
     * Clears the selection of all features in the layer.
     */
    public fun clearSelection() {
        coreFeatureLayer.clearSelection()
    }

    /**
     * Gets the selected features asynchronously.
     *
     * @return a [Result] holding the [FeatureQueryResult] on success or the failure otherwise;
     * cancellation is rethrown
     */
    public suspend fun getSelectedFeatures(): Result<FeatureQueryResult> {
        val result = runCatching {
            // If the conversion returns null, the !! throws inside runCatching, so the caller gets
            // a failed Result rather than an exception.
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(coreFeatureLayer.selectedFeatures)!!
            // Suspends until the core task finishes, then maps its element to a public
            // FeatureQueryResult. A null value throws and becomes a failure.
            coreTaskWrapper.await<FeatureQueryResult> { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }
        val exception = result.exceptionOrNull()
        // runCatching would otherwise wrap coroutine cancellation into a failed Result, so the
        // caller's coroutine would carry on as if an ordinary error had happened. Rethrowing keeps
        // cancellation propagating.
        if (exception != null && exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Indicates the method used for tiling a feature layer.
     */
    public var tilingMode: FeatureTilingMode
        get() = FeatureTilingMode.Factory.convertToPublic(coreFeatureLayer.tilingMode)
        set(value) {
            coreFeatureLayer.tilingMode = value.coreFeatureTilingMode
        }

    /**
     * Returns unknown JSON content used to create this layer.
     */
    private var _unknownJson: MutableDictionaryImpl<String, Any>? = null
    /**
     * The first conversion is cached, so this map does not change on later reads.
     */
    public val unknownJson: Map<String, Any?>
        get() = _unknownJson ?: MutableDictionaryImpl<String, Any>(coreFeatureLayer.unknownJSON).also {
            _unknownJson = it
        }

    /**
     * Returns unsupported JSON content used to create this layer.
     */
    private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null
    /**
     * The first conversion is cached, as for unknownJson.
     */
    public val unsupportedJson: Map<String, Any?>
        get() = _unsupportedJson ?: MutableDictionaryImpl<String, Any>(coreFeatureLayer.unsupportedJSON).also {
            _unsupportedJson = it
        }

    /**
     * Makes all individual features in the layer visible again.
     */
    public fun resetFeaturesVisible() {
        coreFeatureLayer.resetFeaturesVisible()
    }

    /**
     * Resets the feature renderer to the default.
     */
    public fun resetRenderer() {
        coreFeatureLayer.resetRenderer()
    }

    /**
     * Programmatically select a single feature. To unselect use the unselectFeature() method.
     *
     * @param feature the feature to be selected
     */
    public fun selectFeature(feature: Feature) {
        coreFeatureLayer.selectFeature(feature.coreFeature)
    }

    /**
     * Programmatically select a collection of features. To unselect use the unselectFeatures()
     * method.
     *
     * @param features an iterable collection of features to be selected
     */
    public fun selectFeatures(features: Iterable<Feature>) {
        // The iterable is copied into a core vector of FEATURE elements before the core call.
        coreFeatureLayer.selectFeatures(features.createCoreVector(CoreElementType.FEATURE))
    }

    /**
     * Selects features that match the query parameters using the specified selection mode.
     *
     * @param parameters the parameters for the query
     * @param mode the selection mode
     * @return a [Result] holding the result of the selection query on success or the failure
     * otherwise; cancellation is rethrown
     */
    public suspend fun selectFeatures(
        parameters: QueryParameters, mode: SelectionMode
    ): Result<FeatureQueryResult> {
        val result = runCatching {
            // A null wrapper here fails the Result, like the !! in getSelectedFeatures.
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreFeatureLayer.selectFeaturesWithQuery(
                    parameters.coreQueryParameters, mode.coreSelectionMode
                )
            )!!
            coreTaskWrapper.await<FeatureQueryResult> { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }
        val exception = result.exceptionOrNull()
        // Rethrown for the same reason as in getSelectedFeatures: cancellation must leave the
        // coroutine instead of becoming a failed Result.
        if (exception != null && exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Sets the visibility of an individual feature.
     *
     * @param feature the feature to be made (in)visible
     * @param visible whether the feature is visible or not
     */
    public fun setFeatureVisible(feature: Feature, visible: Boolean) {
        coreFeatureLayer.setFeatureVisible(feature.coreFeature, visible)
    }

    /**
     * Sets the visibility of an iterable collection of features.
     *
     * @param features the set of features to set visibility on
     * @param visible whether the features are visible or not
     */
    public fun setFeaturesVisible(features: Iterable<Feature>, visible: Boolean) {
        // The same visibility flag is applied to every feature in the collection.
        coreFeatureLayer.setFeaturesVisible(features.createCoreVector(CoreElementType.FEATURE), visible)
    }

    /**
     * Unselects a feature that was previously selected.
     *
     * @param feature the feature to be unselected
     */
    public fun unselectFeature(feature: Feature) {
        coreFeatureLayer.unselectFeature(feature.coreFeature)
    }

    /**
     * Unselects a selected collection of features.
     *
     * @param features an iterable collection of features to be unselected
     */
    public fun unselectFeatures(features: Iterable<Feature>) {
        coreFeatureLayer.unselectFeatures(features.createCoreVector(CoreElementType.FEATURE))
    }

    /**
     * Each factory returns a FeatureLayerImpl, the concrete subtype behind this sealed class.
     */
    public companion object {
        /**
         * Creates a FeatureLayer with the given FeatureTable.
         *
         * @param featureTable the feature table to create the layer with
         */
        public fun createWithFeatureTable(featureTable: FeatureTable): FeatureLayer = FeatureLayerImpl(featureTable)

        /**
         * Creates a FeatureLayer instance pointing to an item.
         *
         * @param item the feature service item that will be used to create the feature layer
         */
        public fun createWithItem(item: Item): FeatureLayer = FeatureLayerImpl(item)

        /**
         * Creates a FeatureLayer instance pointing to an item and a layer id that will be
         * displayed in the feature layer.
         *
         * @param item the feature service item that will be used to create the feature layer
         * @param layerId the sub feature layer id in the feature service
         */
        public fun createWithItemAndLayerId(item: Item, layerId: Long): FeatureLayer = FeatureLayerImpl(item, layerId)
    }

    /**
     * Converts core feature layers to their public types and caches them.
     */
    public object Factory : FeatureLayerFactory()
}
