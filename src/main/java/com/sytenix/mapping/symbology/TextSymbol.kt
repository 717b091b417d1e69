package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreTextSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/** A marker symbol that draws text.
 *
 * To create one, use the no-argument constructor and configure the symbol
 * using the properties.
 *
 * You can set the size, color, and text of the TextSymbol.
 */
public class TextSymbol : MarkerSymbol {

    /**
     * Creates a new instance.
     */
    public constructor() : this(CoreTextSymbol(), true)

    /**
     * Constructs an instance with [text], [color], [size], [horizontalAlignment],
     * [verticalAlignment].
     */
    public constructor(
        text: String,
        color: Color,
        size: Float,
        horizontalAlignment: HorizontalAlignment,
        verticalAlignment: VerticalAlignment
    ) : this(
        CoreTextSymbol(
            text,
            color.coreColor,
            size,
            horizontalAlignment.coreHorizontalAlignment,
            verticalAlignment.coreVerticalAlignment
        ), true
    )

    /**
     * Holds the same object passed to super, typed as CoreTextSymbol so the text-specific
     * properties below can use it without a cast.
     */
    internal val coreTextSymbol: CoreTextSymbol
    /**
     * The public constructors pass true so each new wrapper is registered for its core object.
     * Passing false skips registration in this constructor.
     */
    internal constructor(coreTextSymbol: CoreTextSymbol, addToCache: Boolean):super(coreTextSymbol){
        this.coreTextSymbol = coreTextSymbol
        if (addToCache) {
            // Registration runs after coreTextSymbol is assigned, so the wrapper is never cached
            // with that field unset.
            Factory.cache(coreTextSymbol, this)
        }
    }

    /**
     * The cast assumes the core clone of a text symbol is a CoreTextSymbol and throws
     * ClassCastException otherwise. The `!!` throws NullPointerException if the factory returns
     * null.
     */
    override fun clone(): TextSymbol = Factory.convertToPublic(coreTextSymbol.clone() as CoreTextSymbol)!!

    /**
     * The text background Color.
     */
    public var backgroundColor: Color
        get() = Color.Factory.convertToPublic(coreTextSymbol.backgroundColor)!!
        set(value) {
            // Every setter writes straight to the core object and every getter reads from it, so
            // the wrapper stores no state of its own. The getter's `!!` throws if the conversion
            // yields null.
            coreTextSymbol.backgroundColor = value.coreColor
        }

    /**
     * The Color of the text.
     */
    public var color: Color
        get() = Color.Factory.convertToPublic(coreTextSymbol.color)!!
        set(value) {
            coreTextSymbol.color = value.coreColor
        }

    /**
     * The text font decoration.
     */
    public var fontDecoration: FontDecoration
        get() = FontDecoration.Factory.convertToPublic(coreTextSymbol.fontDecoration)
        set(value) {
            coreTextSymbol.fontDecoration = value.coreFontDecoration
        }

    /**
     * The text font family.
     */
    public var fontFamily: String
        get() = coreTextSymbol.fontFamily
        set(value) {
            coreTextSymbol.fontFamily = value
        }

    /**
     * The text font style.
     */
    public var fontStyle: FontStyle
        get() = FontStyle.Factory.convertToPublic(coreTextSymbol.fontStyle)
        set(value) {
            coreTextSymbol.fontStyle = value.coreFontStyle
        }

    /**
     * The text font weight.
     */
    public var fontWeight: FontWeight
        get() = FontWeight.Factory.convertToPublic(coreTextSymbol.fontWeight)
        set(value) {
            coreTextSymbol.fontWeight = value.coreFontWeight
        }

    /**
     * The halo outline Color.
     *
     * The text halo color can be set using [haloColor].
     */
    public var haloColor: Color?
        get() = Color.Factory.convertToPublic(coreTextSymbol.haloColor)
        set(value) {
            // Unlike color and backgroundColor, this property is nullable, and null is passed to
            // the core as is.
            coreTextSymbol.haloColor = value?.coreColor
        }

    /**
     * The width of the halo outline.
     *
     * The text halo color can be set using [haloColor], the width can be set
     * using [haloWidth].
     */
    public var haloWidth: Float
        get() = coreTextSymbol.haloWidth
        set(value) {
            coreTextSymbol.haloWidth = value
        }

    /**
     * The text horizontal alignment.
     */
    public var horizontalAlignment: HorizontalAlignment
        get() = HorizontalAlignment.Factory.convertToPublic(coreTextSymbol.horizontalAlignment)
        set(value) {
            coreTextSymbol.horizontalAlignment = value.coreHorizontalAlignment
        }

    /**
     * Whether the text is kerned.
     */
    public var kerningEnabled: Boolean
        get() = coreTextSymbol.kerningEnabled
        set(value) {
            coreTextSymbol.kerningEnabled = value
        }

    /**
     * The outline Color of the text.
     *
     * The text outline color can be set using [outlineColor].
     */
    public var outlineColor: Color?
        get() = Color.Factory.convertToPublic(coreTextSymbol.outlineColor)
        set(value) {
            // Like haloColor, null is passed straight to the core through the safe call.
            coreTextSymbol.outlineColor = value?.coreColor
        }

    /**
     * The text outline width.
     */
    public var outlineWidth: Float
        get() = coreTextSymbol.outlineWidth
        set(value) {
            coreTextSymbol.outlineWidth = value
        }

    /**
     * The text size.
     */
    public var size: Float
        get() = coreTextSymbol.size
        set(value) {
            coreTextSymbol.size = value
        }

    /**
     * The text drawn by the TextSymbol.
     */
    public var text: String
        get() = coreTextSymbol.text
        set(value) {
            coreTextSymbol.text = value
        }

    /**
     * The text vertical alignment.
     */
    public var verticalAlignment: VerticalAlignment
        get() = VerticalAlignment.Factory.convertToPublic(coreTextSymbol.verticalAlignment)
        set(value) {
            coreTextSymbol.verticalAlignment = value.coreVerticalAlignment
        }

    /**
     * Equality is decided by the core objects, so two distinct wrappers can be equal. Null and any
     * non-TextSymbol always give false.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null && other is TextSymbol) {
            return coreTextSymbol.equals(other.coreTextSymbol)
        }
        return false
    }

    /** Factory to create TextSymbol instance. */
    internal object Factory : WrapperCachingFactory<CoreTextSymbol, TextSymbol>(::TextSymbol)
}
