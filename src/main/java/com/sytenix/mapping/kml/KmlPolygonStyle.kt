package com.sytenix.mapping.kml

import com.sytenix.Color
import com.sytenix.internal.jni.CoreKMLPolygonStyle
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * This style is defined for the outline and fill of polygons in scene.
 */
public class KmlPolygonStyle(internal val coreKmlPolygonStyle: CoreKMLPolygonStyle) : KmlColorStyle(coreKmlPolygonStyle) {

    /**
     * Overloaded constructor for KmlPolygonStyle that takes in a [color]
     * and calls into the [CoreKMLPolygonStyle] constructor.
     */
    public constructor(color: Color = Color.white) :
            this(CoreKMLPolygonStyle(color.coreColor))

    /**
     * The fill state of the polygon.
     */
    public var isFilled: Boolean
        get() = coreKmlPolygonStyle.getIsFilled()
        set(value) { coreKmlPolygonStyle.setIsFilled(value) }

    /**
     * The outline state of the polygon.
     */
    public var isOutlined: Boolean
        get() = coreKmlPolygonStyle.getIsOutlined()
        set(value) { coreKmlPolygonStyle.setIsOutlined(value) }

    /**
     * Factory object for creating and working with [KmlPolygonStyle].
     */
    public object Factory : WrappingFactory<CoreKMLPolygonStyle,KmlPolygonStyle>(
        ::KmlPolygonStyle
    )
}
