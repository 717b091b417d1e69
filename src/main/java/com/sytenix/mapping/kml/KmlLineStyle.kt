package com.sytenix.mapping.kml

import com.sytenix.Color
import com.sytenix.internal.jni.CoreKMLLineStyle
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The style defined for line such as polygon outlines and line strings.
 */
public class KmlLineStyle internal constructor(
    internal val coreKmlLineStyle: CoreKMLLineStyle,
) : KmlColorStyle(coreKmlLineStyle) {

    /**
     * Constructor for [KmlLineStyle].
     *
     * @param color The color
     * @param width The line width in pixels
     */
    public constructor(
        color: Color = Color.white,
        width: Double = 1.0
    ) : this(CoreKMLLineStyle(color.coreColor, width))

    /**
     * The line width in pixels.
     */
    public var width: Double
        get() = coreKmlLineStyle.width
        set(value) {
            // Written straight to the core object. No width is kept in this wrapper, so later
            // reads of width go back to the core.
            coreKmlLineStyle.width = value
        }

    /**
     * Wraps core objects as [KmlLineStyle].
     */
    internal object Factory : WrappingFactory<CoreKMLLineStyle, KmlLineStyle>(::KmlLineStyle)
}
