package com.sytenix.mapping.kml

import com.sytenix.Color
import com.sytenix.internal.jni.CoreKMLLabelStyle
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The style defined for a label such as name labels for KML placemarks.
 */
public class KmlLabelStyle internal constructor(
    internal val coreKmlLabelStyle: CoreKMLLabelStyle,
) : KmlColorStyle(coreKmlLabelStyle) {

    /**
     * Constructor for KmlLabelStyle.
     *
     * @param color The color
     * @param scale The scale for the label, where 1.0 is the default label size
     */
    public constructor(
        color: Color = Color.white,
        scale: Double = 1.0
    ) : this(CoreKMLLabelStyle(color.coreColor, scale))

    /**
     * The scale for the label, where 1.0 is the default label size.
     */
    public var scale: Double
        get() = coreKmlLabelStyle.scale
        set(value) {
            // Stored only in the core object. This wrapper keeps no copy, so the getter returns
            // whatever the core holds after this write.
            coreKmlLabelStyle.scale = value
        }

    /**
     * Wraps core objects as [KmlLabelStyle].
     */
    internal object Factory : WrappingFactory<CoreKMLLabelStyle, KmlLabelStyle>(::KmlLabelStyle)
}
