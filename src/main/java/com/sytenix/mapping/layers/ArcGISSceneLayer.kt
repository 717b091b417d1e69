package com.sytenix.mapping.layers

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.data.Feature
import com.sytenix.data.FeatureQueryResult
import com.sytenix.data.FeatureTable
import com.sytenix.geometry.LinearUnit
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreArcGISSceneLayer
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item
import com.sytenix.mapping.floor.FloorAware
import com.sytenix.mapping.floor.FloorAwareImpl
import com.sytenix.mapping.floor.LayerFloorDefinition
import com.sytenix.mapping.symbology.Renderer
import com.sytenix.mapping.view.SceneLayerDataType
import com.sytenix.mapping.view.SurfacePlacement
import java.util.concurrent.CancellationException

/**
 * A layer that displays content from a scene service.
 */
public class ArcGISSceneLayer(
    internal val coreArcGISSceneLayer: CoreArcGISSceneLayer,
    addToCache: Boolean
) : Layer(
    coreArcGISSceneLayer
),
    ApiKeyResource by ApiKeyResourceImpl(coreArcGISSceneLayer),
    FloorAware by FloorAwareImpl(coreArcGISSceneLayer) {

    /**
     * When addToCache is true, this wrapper is registered with Factory, so later lookups of the
     * same core layer return this instance instead of a new wrapper.
     */
    init {
        if (addToCache) {
            Factory.cache(coreArcGISSceneLayer, this)
        }
    }

    /**
     * Public constructors always pass true, so every layer built from an Item or URI is registered
     * in the Factory cache.
     */
    public constructor(item: Item) : this(CoreArcGISSceneLayer(item.coreItem), true) {
        // Runs after init, so the layer is already cached when the Item is stored.
        _item = item
    }

    public constructor(uri: String) : this(CoreArcGISSceneLayer(uri), true)

    /**
     * Creates a clone of this layer.
     */
    override fun clone(): ArcGISSceneLayer =
        Factory.convertToPublic(coreArcGISSceneLayer.clone() as CoreArcGISSceneLayer)!!

    /**
     * Clears the selection of all features on this layer.
     *
     * @see [selectFeature]
     * @see [selectFeatures]
     * @see [getSelectedFeatures]
     * @see [unselectFeature]
     * @see [unselectFeatures]
     */
    public fun clearSelection() {
        coreArcGISSceneLayer.clearSelection()
    }

    /**
     * The altitude offset of this scene layer.
     */
    public var altitudeOffset: Double
        get() = coreArcGISSceneLayer.altitudeOffset
        set(value) {
            coreArcGISSceneLayer.altitudeOffset = value
        }

    /**
     * Holds the unit wrapper, so repeated reads return one instance instead of converting the core
     * unit each time.
     */
    private var _altitudeUnit: LinearUnit? = null

    /**
     * The unit used with the altitude offset of this scene layer.
     */
    internal var altitudeUnit: LinearUnit
        get() = _altitudeUnit ?: LinearUnit.Factory.convertToPublic(coreArcGISSceneLayer.altitudeUnit)!!.also { _altitudeUnit = it }
        set(value) {
            // The local copy is set before the core unit, so a later read returns exactly the
            // object passed in.
            _altitudeUnit = value
            coreArcGISSceneLayer.altitudeUnit = value.coreLinearUnit
        }

    /**
     * The type of original data source for the scene service.
     *
     * @see [SceneLayerDataType]
     */
    public val dataType: SceneLayerDataType
        get() = SceneLayerDataType.Factory.convertToPublic(coreArcGISSceneLayer.dataType)

    /**
     * Set on the first read that yields a table. A null result is not stored, so every read
     * retries the conversion until a table exists.
     */
    private var _featureTable: FeatureTable? = null

    /**
     * The feature table associated with the scene layer, or null if it is not available.
     */
    public val featureTable: FeatureTable?
        get() = _featureTable ?: FeatureTable.Factory.convertToPublic(coreArcGISSceneLayer.featureTable).also { _featureTable = it }

    /**
     * Whether the labels of the scene layer are displayed.
     */
    public var labelsEnabled: Boolean
        get() = coreArcGISSceneLayer.labelsEnabled
        set(value) {
            coreArcGISSceneLayer.labelsEnabled = value
        }

    /**
     * Same pattern as the renderer. Setting null clears both the local copy and the core filter,
     * and the next read converts from the core again.
     */
    private var _polygonFilter: SceneLayerPolygonFilter? = null

    /**
     * A polygon filter applied to the data of this scene layer.
     */
    public var polygonFilter: SceneLayerPolygonFilter?
        get() = _polygonFilter ?: SceneLayerPolygonFilter.Factory.convertToPublic(coreArcGISSceneLayer.polygonFilter)
            .also { _polygonFilter = it }
        set(value) {
            // The caller's instance is kept as is, so reads return the same object rather than a
            // fresh conversion of the core filter.
            _polygonFilter = value
            coreArcGISSceneLayer.polygonFilter = value?.coreSceneLayerPolygonFilter
        }

    /**
     * Set either by the first read of a non-null renderer or by the setter. A null core renderer
     * is not stored and is re-read on each access.
     */
    private var _renderer: Renderer? = null

    /**
     * Specifies how to visualize the scene layer feature data.
     */
    public var renderer: Renderer?
        get() = _renderer ?: Renderer.Factory.convertToPublic(coreArcGISSceneLayer.renderer)
            .also { _renderer = it }
        set(value) {
            _renderer = value
            coreArcGISSceneLayer.renderer = value?.coreRenderer
        }

    /**
     * Gets the features possessing the selected state.
     *
     * @see [selectFeature]
     * @see [unselectFeature]
     * @see [clearSelection]
     * @see [selectFeatures]
     * @see [unselectFeatures]
     */
    public suspend fun getSelectedFeatures(): Result<FeatureQueryResult> =
        runCatching {
            // Waits for the core task and converts its element to a FeatureQueryResult. A null
            // wrapper or a null result throws, and runCatching turns that into a failed Result.
            CoreTaskWrapper.Factory.convertToPublic(coreArcGISSceneLayer.getSelectedFeatures())!!.await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }.onFailure {
            // runCatching also catches coroutine cancellation. Rethrowing it lets the caller's
            // coroutine cancel normally instead of getting a failed Result.
            if (it is CancellationException) {
                throw it
            }
        }

    /**
     * The surface placement mode.
     */
    public var surfacePlacement: SurfacePlacement
        get() = SurfacePlacement.Factory.convertToPublic(coreArcGISSceneLayer.surfacePlacement)
        set(value) {
            coreArcGISSceneLayer.surfacePlacement = value.coreSurfacePlacement
        }

    /**
     * The layer's URI.
     */
    public val uri: String?
        get() = coreArcGISSceneLayer.uri

    /**
     * Makes all features visible for the layer.
     *
     * @see [setFeatureVisible]
     * @see [setFeaturesVisible]
     */
    public fun resetFeaturesVisible() {
        coreArcGISSceneLayer.resetFeaturesVisible()
    }

    /**
     * Selects the given feature.
     *
     * @param feature the feature to select
     * @see [clearSelection]
     * @see [selectFeatures]
     * @see [unselectFeature]
     * @see [unselectFeatures]
     * @see [getSelectedFeatures]
     */
    public fun selectFeature(feature: Feature) {
        coreArcGISSceneLayer.selectFeature(feature.coreFeature)
    }

    /**
     * Selects the given features.
     *
     * @param features the features to select
     * @see [clearSelection]
     * @see [selectFeature]
     * @see [unselectFeature]
     * @see [unselectFeatures]
     * @see [getSelectedFeatures]
     */
    public fun selectFeatures(features: Iterable<Feature>) {
        // The features are copied into a core vector of feature elements, since the core layer
        // only accepts its own vector type.
        coreArcGISSceneLayer.selectFeatures(features.createCoreVector(CoreElementType.FEATURE))
    }

    /**
     * Sets the visibility of the given feature.
     *
     * @param feature the feature to update visibility for
     * @param visible whether the feature should be displayed
     * @see [resetFeaturesVisible]
     * @see [setFeaturesVisible]
     */
    public fun setFeatureVisible(feature: Feature, visible: Boolean) {
        coreArcGISSceneLayer.setFeatureVisible(feature.coreFeature, visible)
    }

    /**
     * Sets the visibility of the given features.
     *
     * @param features the features to update visibility for
     * @param visible whether the features should be displayed
     * @see [resetFeaturesVisible]
     * @see [setFeatureVisible]
     */
    public fun setFeaturesVisible(features: Iterable<Feature>, visible: Boolean) {
        coreArcGISSceneLayer.setFeaturesVisible(
            features.createCoreVector(CoreElementType.FEATURE),
            visible
        )
    }

    /**
     * Unselects the given feature.
     *
     * @param feature the feature to unselect
     * @see [clearSelection]
     * @see [selectFeature]
     * @see [selectFeatures]
     * @see [unselectFeatures]
     * @see [getSelectedFeatures]
     */
    public fun unselectFeature(feature: Feature) {
        coreArcGISSceneLayer.unselectFeature(feature.coreFeature)
    }

    /**
     * Unselects the given features.
     *
     * @param features the features to unselect
     * @see [clearSelection]
     * @see [selectFeature]
     * @see [unselectFeature]
     * @see [selectFeatures]
     * @see [getSelectedFeatures]
     */
    public fun unselectFeatures(features: Iterable<Feature>) {
        coreArcGISSceneLayer.unselectFeatures(
            features.createCoreVector(CoreElementType.FEATURE)
        )
    }

    /**
     * A factory to create, cache, and look up [ArcGISSceneLayer] for a
     * [CoreArcGISSceneLayer] object.
     */
    public object Factory :
        WrapperCachingFactory<CoreArcGISSceneLayer, ArcGISSceneLayer>({ coreApiObj, addToCache ->
            ArcGISSceneLayer(coreApiObj, addToCache)
        })
}
