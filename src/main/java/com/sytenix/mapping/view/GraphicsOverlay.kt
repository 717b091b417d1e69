package com.sytenix.mapping.view

import com.sytenix.geometry.Envelope
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreGraphicsOverlay
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.labeling.LabelDefinition
import com.sytenix.mapping.popup.PopupSource
import com.sytenix.mapping.popup.PopupSourceImpl
import com.sytenix.mapping.reduction.FeatureReduction
import com.sytenix.mapping.symbology.Renderer
import com.sytenix.mapping.view.geometryeditor.SnapSource
import com.sytenix.mapping.view.geometryeditor.SnapSourceImpl

/**
 * Wraps a CoreGraphicsOverlay; popup and snapping behaviour is delegated to helpers built on the
 * same core object. addToCache decides whether this wrapper is registered with Factory under that
 * core object.
 */
public class GraphicsOverlay internal constructor(
    internal val coreGraphicsOverlay: CoreGraphicsOverlay,
    addToCache: Boolean
) : PopupSource by PopupSourceImpl(coreGraphicsOverlay),
    SnapSource by SnapSourceImpl(coreGraphicsOverlay) {

    /**
     * Creates a GraphicsOverlay with the given graphics and rendering mode.
     */
    public constructor(
        graphics: Iterable<Graphic> = emptyList(),
        renderingMode: GraphicsRenderingMode = GraphicsRenderingMode.Dynamic
    ) : this(CoreGraphicsOverlay(), true) {
        // The init block has already run by this point, so a caller-built overlay is registered
        // with Factory before its rendering mode is set and its graphics are added.
        this.renderingMode = renderingMode
        this.graphics.addAll(graphics)
    }

    init {
        if (addToCache) {
            // Registered under coreGraphicsOverlay, so Factory can map that core object back to
            // this wrapper.
            Factory.cache(coreGraphicsOverlay, this)
        }
    }

    /**
     * Clears the current feature selection.
     */
    public fun clearSelection() {
        coreGraphicsOverlay.clearSelection()
    }

    /** The full extent of all the graphics in the overlay. */
    public val extent: Envelope?
        get() = Envelope.Factory.convertToPublic(coreGraphicsOverlay.extent)

    /**
     * Holds the last assigned or converted value. If the core reports no reduction, this stays
     * null and every read asks the core again.
     */
    private var _featureReduction: FeatureReduction? = null
    /**
     * Controls how graphics are reduced in order to improve performance at different scales, while keeping the map looking clean.
     */
    public var featureReduction: FeatureReduction?
        get() = _featureReduction ?: FeatureReduction.Factory.convertToPublic(coreGraphicsOverlay.featureReduction).also { _featureReduction = it }
        set(value) {
            // The cache is updated together with the core, so the getter returns the same object
            // that was assigned. Assigning null clears both.
            _featureReduction = value
            coreGraphicsOverlay.featureReduction = value?.coreFeatureReduction
        }

    private lateinit var _graphics: MutableListImpl<Graphic>
    /**
     * The collection of Graphic objects that are a part of this GraphicsOverlay.
     */
    public val graphics: MutableList<Graphic>
        get() {
            // Wrap the core collection once and reuse the wrapper afterwards.
            if (!::_graphics.isInitialized) {
                // Converted only once; later reads return this same MutableListImpl.
                _graphics = coreGraphicsOverlay.graphics.convertToPublic()
            }
            return _graphics
        }

    /**
     * The identifier for this GraphicsOverlay object.
     */
    public var id: String
        get() = coreGraphicsOverlay.id
        set(value) {
            coreGraphicsOverlay.id = value
        }

    private lateinit var _labelDefinitions: MutableListImpl<LabelDefinition>
    /**
     * The collection of label definitions used to label graphics in the GraphicsOverlay.
     */
    public val labelDefinitions: MutableList<LabelDefinition>
        get() {
            if (!::_labelDefinitions.isInitialized) {
                // Converted only once, the same way as graphics.
                _labelDefinitions = coreGraphicsOverlay.labelDefinitions.convertToPublic()
            }
            return _labelDefinitions
        }

    /**
     * Controls whether graphic labels should be displayed.
     */
    public var labelsEnabled: Boolean
        get() = coreGraphicsOverlay.labelsEnabled
        set(value) {
            coreGraphicsOverlay.labelsEnabled = value
        }

    /**
     * The maximum scale at which this GraphicsOverlay is visible.
     *
     * @see [minScale]
     */
    public var maxScale: Double?
        get() =
            if (coreGraphicsOverlay.maxScale.lte(0.0) || coreGraphicsOverlay.maxScale.isNaN()) null
            else coreGraphicsOverlay.maxScale
        set(value) {
            // null, NaN and negative values are all stored as 0.0, and the getter reports any
            // stored value that is at most 0 or NaN as null. For example, setting -5.0 or 0.0
            // reads back as null.
            coreGraphicsOverlay.maxScale = when {
                value == null || value.isNaN() || value < 0 -> 0.0
                else -> value
            }
        }

    /**
     * The minimum scale at which this GraphicsOverlay is visible.
     *
     * @see [maxScale]
     */
    public var minScale: Double?
        get() =
            if (coreGraphicsOverlay.minScale.lte(0.0) || coreGraphicsOverlay.minScale.isNaN()) null
            else coreGraphicsOverlay.minScale
        set(value) {
            // Same rule as maxScale: null, NaN or negative values are stored as 0.0 and read back
            // as null.
            coreGraphicsOverlay.minScale = when {
                value == null || value.isNaN() || value < 0 -> 0.0
                else -> value
            }
        }

    /**
     * Gets or sets the opacity of the graphics overlay,
     * and can vary between 0 (fully transparent) and 1 (fully opaque).
     */
    public var opacity: Float
        get() = coreGraphicsOverlay.opacity
        set(value) {
            coreGraphicsOverlay.opacity = value
        }

    private var _renderer: Renderer? = null
    /**
     * The Renderer for the GraphicsOverlay.
     */
    public var renderer: Renderer?
        get() = _renderer ?: Renderer.Factory.convertToPublic(coreGraphicsOverlay.renderer).also { _renderer = it }
        set(value) {
            // As with featureReduction, the cache and the core are updated together, and null
            // clears both.
            _renderer = value
            coreGraphicsOverlay.renderer = value?.coreRenderer
        }

    /**
     * Gets or sets the rendering mode of the GraphicsOverlay.
     *
     * @see Graphic.minScale
     * @see Graphic.maxScale
     */
    public var renderingMode: GraphicsRenderingMode
        get() = GraphicsRenderingMode.Factory.convertToPublic(coreGraphicsOverlay.renderingMode)
        set(value) {
            coreGraphicsOverlay.renderingMode =
                value.coreGraphicsRenderingMode
        }

    /**
     * Controls whether or not the symbology size should be scaled as the map goes through scale steps.
     */
    public var scaleSymbols: Boolean
        get() = coreGraphicsOverlay.scaleSymbols
        set(value) {
            coreGraphicsOverlay.scaleSymbols = value
        }

    private lateinit var _sceneProperties: LayerSceneProperties
    /**
     * The scene properties of the GraphicsOverlay.
     */
    public var sceneProperties: LayerSceneProperties
        get() {
            if (!::_sceneProperties.isInitialized) {
                // Assumes the core always supplies scene properties; a null from the converter
                // throws NullPointerException here.
                _sceneProperties = LayerSceneProperties.Factory.convertToPublic(coreGraphicsOverlay.sceneProperties)!!
            }
            return _sceneProperties
        }
        set(value) {
            // Replaces the cached wrapper, so the getter returns exactly the assigned object.
            _sceneProperties = value
            coreGraphicsOverlay.sceneProperties = value.coreLayerSceneProperties
        }

    /**
     * A collection of graphics that are selected in the GraphicsOverlay.
     */
    public val selectedGraphics: List<Graphic>
        get() = coreGraphicsOverlay.selectedGraphics.convertToPublic()

    /**
     * Controls whether the GraphicsOverlay is visible.
     */
    public var isVisible: Boolean
        get() = coreGraphicsOverlay.isVisible
        set(value) {
            coreGraphicsOverlay.isVisible = value
        }

    /**
     * Selects the specified collection of graphics.
     *
     * @param graphics The collection of graphics to select
     */
    public fun selectGraphics(graphics: Iterable<Graphic>) {
        // The iterable is copied into a core vector of GRAPHIC elements. An empty iterable gives
        // an empty vector.
        coreGraphicsOverlay.selectGraphics(graphics.createCoreVector(CoreElementType.GRAPHIC))
    }

    /**
     * Unselects the specified collection of graphics.
     *
     * @param graphics The collection of graphics to unselect.
     */
    public fun unselectGraphics(graphics: Iterable<Graphic>) {
        coreGraphicsOverlay.unselectGraphics(graphics.createCoreVector(CoreElementType.GRAPHIC))
    }

    /**
     * Builds wrappers through the primary constructor.
     */
    public object Factory: WrapperCachingFactory<CoreGraphicsOverlay, GraphicsOverlay>(
        ::GraphicsOverlay
    )
}
