package com.sytenix.mapping.layers

import com.sytenix.data.ServiceFeatureTable
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreArcGISMapImageSublayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.labeling.LabelDefinition
import com.sytenix.mapping.symbology.Renderer

/**
 * Represents a sublayer in a [ArcGISMapImageLayer].
 */
public class ArcGISMapImageSublayer internal constructor(
    internal val coreArcGISMapImageSublayer: CoreArcGISMapImageSublayer, addToCache: Boolean
) : ArcGISSublayer(coreArcGISMapImageSublayer) {

    /**
     * When addToCache is true, this wrapper is registered with Factory under its core sublayer, so
     * later conversions of that core object can hand back this instance.
     */
    init {
        if (addToCache) Factory.cache(coreArcGISMapImageSublayer, this)
    }

    /**
     * Creates an ArcGISMapImageSublayer identified by the service sublayer ID.
     *
     * @param id Sublayer identifier.
     * @param sublayerSource Sublayer source for the sublayer.
     */
    public constructor(id: Long, sublayerSource: SublayerSource? = null) : this(
        coreArcGISMapImageSublayer = sublayerSource?.let { CoreArcGISMapImageSublayer(id, it.coreSublayerSource) }
            ?: CoreArcGISMapImageSublayer(id),
        addToCache = true
    )

    /**
     * Creates a clone of the sublayer.
     */
    public override fun clone(): ArcGISMapImageSublayer {
        // The core clone is a separate object, so Factory wraps it in a new sublayer. The !!
        // relies on conversion of a non-null core object giving a wrapper.
        return Factory.convertToPublic(coreArcGISMapImageSublayer.clone() as CoreArcGISMapImageSublayer)!!
    }

    /**
     * Whether the sublayer is visible by default.
     */
    public val defaultVisibility: Boolean get() = coreArcGISMapImageSublayer.defaultVisibility

    /**
     * Overrides [ArcGISSublayer.definitionExpression] to set the value on the core map image sublayer.
     */
    public override var definitionExpression: String
        get() = super.definitionExpression
        set(value) {
            // The value goes straight to the core sublayer and nothing is kept on the wrapper. The
            // same holds for the other overridden setters below.
            coreArcGISMapImageSublayer.setDefinitionExpression(value)
        }

    /**
     * Filled on the first read of labelDefinitions and reused afterwards, so repeated reads return
     * the same list object.
     */
    private var _labelDefinitions: MutableListImpl<LabelDefinition>? = null

    /**
     * The label definitions of the sublayer.
     */
    public val labelDefinitions: List<LabelDefinition>
        get() = _labelDefinitions ?: coreArcGISMapImageSublayer.labelDefinitions.convertToPublic<LabelDefinition>().also {
            _labelDefinitions = it
        }

    /**
     * Overrides [ArcGISSublayer.labelsEnabled] to set the value on the core map image sublayer.
     */
    public override var labelsEnabled: Boolean
        get() = super.labelsEnabled
        set(value) {
            coreArcGISMapImageSublayer.setLabelsEnabled(value)
        }

    /**
     * Overrides [ArcGISSublayer.maxScale] to set the value on the core map image sublayer.
     */
    public override var maxScale: Double?
        get() = super.maxScale
        set(value) {
            // Null, NaN and negative scales are passed on as 0.0.
            coreArcGISMapImageSublayer.setMaxScale(
                if (value != null && !value.isNaN() && !(value < 0.0)) value else 0.0
            )
        }

    /**
     * Overrides [ArcGISSublayer.minScale] to set the value on the core map image sublayer.
     */
    public override var minScale: Double?
        get() = super.minScale
        set(value) {
            // Null, NaN and negative scales are passed on as 0.0.
            coreArcGISMapImageSublayer.setMinScale(
                if (value != null && !value.isNaN() && !(value < 0.0)) value else 0.0
            )
        }

    /**
     * Overrides [ArcGISSublayer.name] to set the value on the core map image sublayer.
     */
    public override var name: String
        get() = super.name
        set(value) {
            coreArcGISMapImageSublayer.setName(value)
        }

    /**
     * Overrides [ArcGISSublayer.opacity] to set the value on the core map image sublayer.
     */
    public override var opacity: Float
        get() = super.opacity
        set(value) {
            coreArcGISMapImageSublayer.setOpacity(value)
        }

    private var _renderer: Renderer? = null

    /**
     * The renderer of the sublayer.
     */
    public override var renderer: Renderer?
        get() = _renderer ?: coreArcGISMapImageSublayer.renderer.let {
            // A null conversion result is cached as null, so each later read retries the
            // conversion.
            Renderer.Factory.convertToPublic(it)
        }.also {
            _renderer = it
        }
        set(value) {
            // The cache is updated before the core sublayer, so the next read returns this exact
            // instance. Assigning null clears the cache, and the next read converts from the core
            // renderer again.
            _renderer = value
            coreArcGISMapImageSublayer.setRenderer(value?.coreRenderer)
        }

    /**
     * Overrides [ArcGISSublayer.scaleSymbols] to set the value on the core map image sublayer.
     */
    public override var scaleSymbols: Boolean
        get() = super.scaleSymbols
        set(value) {
            coreArcGISMapImageSublayer.setScaleSymbols(value)
        }

    /**
     * Filled on the first non-null read of source. While the conversion yields null, each read
     * converts again.
     */
    private var _source: SublayerSource? = null

    /**
     * The source of the sublayer.
     */
    public val source: SublayerSource?
        get() = _source ?: coreArcGISMapImageSublayer.source.let {
            SublayerSource.Factory.convertToPublic(it)
        }.also {
            _source = it
        }

    /**
     * Filled on the first non-null read of table. While the conversion yields null, each read
     * converts again.
     */
    private var _table: ServiceFeatureTable? = null

    /**
     * The service feature table of this map image sublayer, if any.
     */
    public val table: ServiceFeatureTable?
        get() = _table ?: coreArcGISMapImageSublayer.table.let {
            ServiceFeatureTable.Factory.convertToPublic(it)
        }.also {
            _table = it
        }


    /**
     * Creates and caches the wrappers of core map image sublayers.
     */
    internal object Factory :
        WrapperCachingFactory<CoreArcGISMapImageSublayer, ArcGISMapImageSublayer>(::ArcGISMapImageSublayer)
}
