/*
 * Wraps a core marker symbol layer and exposes its anchor, heading, offsets and size as properties
 * that read and write the core object directly. Only the anchor is held on the Kotlin side: it is
 * converted lazily on first read and kept in step on every write. The other properties carry no
 * local state. Cloning copies the core object and sends it back through Factory, so the result has
 * the right concrete subclass.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMarkerSymbolLayer

/**
 * A marker symbol layer. The marker symbol draws a single 2D symbol such as
 * a shape or image. Shape markers can be given an outline, a fill or both.
 * Concrete types are listed below.
 *
 * - [VectorMarkerSymbolLayer]
 *   marker symbol layer also includes support for text and multiple layers. It can also
 *   extract its attributes from a feature in order to control those attributes
 * - [PictureMarkerSymbolLayer]
 */
public sealed class MarkerSymbolLayer(
    internal val coreMarkerSymbolLayer: CoreMarkerSymbolLayer,
) : SymbolLayer(coreMarkerSymbolLayer) {

    /**
     * Converts core objects to the matching public subclass, and clone relies on it so that a copy
     * keeps its concrete type.
     */
    internal object Factory : MarkerSymbolLayerFactory()

    // Resolved from the core object on first access.
    private lateinit var _anchor: SymbolAnchor

    /**
     * The anchor point of the marker symbol layer.
     */
    public var anchor: SymbolAnchor
        get() {
            // The first read fills the cache from the core object, and later reads return the
            // cached wrapper without asking the core object again.
            if (!::_anchor.isInitialized) {
                // The !! throws if the conversion yields null for the core anchor.
                _anchor = SymbolAnchor.Factory.convertToPublic(coreMarkerSymbolLayer.anchor)!!
            }
            return _anchor
        }
        set(value) {
            // Both the cache and the core object are updated, so a later read returns this same
            // value.
            _anchor = value
            coreMarkerSymbolLayer.anchor = value.coreSymbolAnchor
        }

    /**
     * The heading of the marker symbol layer in degrees. It can be positive or negative.
     * A symbol with heading angle 0 will point up and the heading angle is counter
     * clockwise.
     */
    public var heading: Double
        get() = coreMarkerSymbolLayer.heading
        set(value) {
            // The value goes to the core object as given, and nothing here limits it to a 0–360
            // range.
            coreMarkerSymbolLayer.heading = value
        }

    /**
     * The horizontal offset used to draw the icon aligning the anchor point.
     */
    public var offsetX: Double
        get() = coreMarkerSymbolLayer.offsetX
        set(value) {
            coreMarkerSymbolLayer.offsetX = value
        }

    /**
     * The vertical offset used to draw the icon aligning the anchor point.
     */
    public var offsetY: Double
        get() = coreMarkerSymbolLayer.offsetY
        set(value) {
            coreMarkerSymbolLayer.offsetY = value
        }

    /**
     * The size in device independent pixels.
     *
     * The property is also used to establish an equivalence of the scale of the symbol at the scale when the
     * symbol layer's size equals to the symbol's size.
     */
    public var size: Double
        get() = coreMarkerSymbolLayer.size
        set(value) {
            coreMarkerSymbolLayer.size = value
        }

    /**
     * Creates a clone of this [MarkerSymbolLayer].
     * The clone will have the same [anchor],
     * [heading], [offsetX], [offsetY] and [size] as the
     * original.
     */
    override fun clone(): MarkerSymbolLayer = Factory.convertToPublic(
        coreMarkerSymbolLayer.clone() as CoreMarkerSymbolLayer
    )!!
}
