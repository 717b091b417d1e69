/*
 * Wraps a core KML color style, reading and writing its color and mode straight through to the
 * core object. The wrapper keeps no state of its own, so every read converts the current core
 * value to a public type again.
 */
package com.sytenix.mapping.kml

import com.sytenix.Color
import com.sytenix.internal.jni.CoreKMLColorStyle

/**
 * A class that defines a style whose color and optional color randomization can be set.
 *
 * @see KmlStyle
 */
public sealed class KmlColorStyle(
    internal val coreKmlColorStyle: CoreKMLColorStyle
) {

    public object Factory : KmlColorStyleFactory()

    /**
     * The color values.
     */
    public var color: Color
        get() = Color.Factory.convertToPublic(coreKmlColorStyle.color)!!
        set(value) {
            coreKmlColorStyle.color = value.coreColor
        }

    /**
     * The color mode.
     */
    public var mode: KmlColorMode
        get() = KmlColorMode.Factory.convertToPublic(coreKmlColorStyle.colorMode)
        set(value) {
            coreKmlColorStyle.colorMode = value.coreKmlColorMode
        }

    /**
     * Maps the core object's style type to the public KmlStyleType.
     */
    internal val objectType: KmlStyleType
        get() = KmlStyleType.Factory.convertToPublic(coreKmlColorStyle.objectType)
}
