package com.sytenix.mapping.view

import com.sytenix.geometry.Geometry
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreGraphic
import com.sytenix.internal.platformextensions.createCoreDictionary
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.symbology.Symbol

/**
 * Represents a single element consisting of a [geometry], an optional [symbol], and optional
 * [attributes].
 */
public class Graphic(internal val coreGraphic: CoreGraphic, addToCache: Boolean) : GeoElement {

    /**
     * This registers the wrapper against its core graphic so that later lookups through Factory
     * can return this instance. Both public constructors pass true.
     */
    init {
        if(addToCache) {
            Factory.cache(coreGraphic, this)
        }
    }

    /**
     * The [Geometry] of the graphic. It can be edited by setting a new [Geometry] on this property.
     */
    override var geometry: Geometry?
        get() {
            // cache the property if it's not already cached.
            if (_geometry == null) {
                // Null also marks the not-yet-cached state, so a graphic without a geometry asks
                // the core again on every read.
                _geometry = Geometry.Factory.convertToPublic(coreGraphic.geometry)
            }
            return _geometry
        }
        set(value) {
            // The cache and the core are updated together, so the getter returns the very instance
            // that was set, including null.
            _geometry = value
            coreGraphic.geometry = value?.coreGeometry
        }

    // cached copy of [geometry]
    private var _geometry: Geometry? = null

    /**
     * The attributes for the graphic, as a dictionary with [String] keys.
     */
    override val attributes: Map<String, Any?>
        get() {
            // cache the property if it's not already cached.
            if (_attributes == null) {
                // The attributes are converted once, and later reads return the same dictionary
                // instance.
                _attributes = coreGraphic.attributes.convertToPublic()
            }
            return _attributes!!
        }

    // cached copy of [attributes]
    private var _attributes: MutableDictionaryImpl<String, Any?>? = null

    /**
     * The [GraphicsOverlay] to which this graphic is added, otherwise null.
     */
    public val graphicsOverlay: GraphicsOverlay?
        get() = GraphicsOverlay.Factory.convertToPublic(coreGraphic.graphicsOverlay)

    /**
     * The symbol that renders the graphic.
     */
    public var symbol: Symbol?
        get() {
            // cache the property if it's not already cached.
            if (_symbol == null) {
                // This uses the same caching as geometry, so a null symbol is read from the core
                // again each time.
                _symbol = Symbol.Factory.convertToPublic(coreGraphic.symbol)
            }
            return _symbol
        }
        set(value) {
            _symbol = value
            coreGraphic.symbol = value?.coreSymbol
        }

    // cached copy of [symbol]
    private var _symbol: Symbol? = null

    /**
     * The on top Z-order. A greater value of this property will display a Graphic above another
     * whose value is less than this value when they overlap.
     */
    public var zIndex: Int
        get() = coreGraphic.zIndex
        set(value) {
            // zIndex is not cached; reads and writes always go straight to the core graphic.
            coreGraphic.zIndex = value
        }

    /**
     * The selected state of the Graphic.
     */
    public var isSelected: Boolean
        get() = coreGraphic.isSelected
        set(value) {
            coreGraphic.isSelected = value
        }

    /**
     * The visibility state of the graphic. True if the graphic should be drawn.
     */
    public var isVisible: Boolean
        get() = coreGraphic.isVisible
        set(value) {
            coreGraphic.isVisible = value
        }

    /**
     * Constructs an instance of Graphic given the parameters [geometry], [attributes], and [symbol].
     */

    public constructor(
        geometry: Geometry? = null,
        /**
         * The attributes for the graphic, as a dictionary with [String] keys.
         * The default value is an empty map.
         */
        attributes: Map<String, Any?> = emptyMap(),
        symbol: Symbol? = null
    ) : this(CoreGraphic(
        geometry?.coreGeometry,
        attributes.createCoreDictionary(
            CoreElementType.STRING,
            CoreElementType.VARIANT
        ),
        symbol?.coreSymbol
    ), true) {
        // This pre-fills the cache so that symbol returns the passed instance without converting
        // it back from the core. Geometry is not pre-filled, so its first read converts from the
        // core.
        _symbol = symbol
    }

    /**
     * Constructs an instance of Graphic given the parameters [geometry] and [symbol].
     */
    public constructor(
        geometry: Geometry?,
        symbol: Symbol?
    ) : this(CoreGraphic(geometry?.coreGeometry, symbol?.coreSymbol), true) {
        // As above, only the symbol cache is pre-filled here.
        _symbol = symbol
    }

    /**
     * Sets the point geometry of this Graphic from its components.
     *
     * @param x The x coordinate of the new point.
     * @param y The y coordinate of the new point.
     * @param z The z (height) coordinate of the new point.
     * @param m The measure value of the new point.
     * @param hasZ True if the point has a valid z coordinate, otherwise it has no z coordinate.
     * @param hasM True if the point has a valid m value (measure), otherwise it has no measure.
     * @param spatialReference The [SpatialReference] of the new point.
     */
    @Suppress("unused")
    internal fun setPointGeometry(
        x: Double,
        y: Double,
        z: Double,
        m: Double,
        hasZ: Boolean,
        hasM: Boolean,
        spatialReference: SpatialReference?
    ) {
        coreGraphic.setPointGeometry(
            x,
            y,
            z,
            m,
            hasZ,
            hasM,
            spatialReference?.coreSpatialReference
        )
    }

    /**
     * Wrappers are created through the primary constructor, so the factory supplies the flag that
     * decides whether to cache.
     */
    internal object Factory :
        WrapperCachingFactory<CoreGraphic, Graphic>(::Graphic)
}
