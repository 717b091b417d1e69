/*
 * Pairs each public rendering mode with its core enum value, so the GraphicsOverlay setter can
 * pass the stored value straight down, while Factory.convertToPublic maps a core value back to the
 * matching singleton object.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGraphicsRenderingMode

/**
 * Specifies values for the rendering mode of a GraphicsOverlay.
 */
public sealed class GraphicsRenderingMode(
    internal val coreGraphicsRenderingMode: CoreGraphicsRenderingMode
) {
    /**
     * Dynamic rendering mode.
     */
    public object Dynamic :
        GraphicsRenderingMode(CoreGraphicsRenderingMode.DYNAMIC)

    /**
     * Static rendering mode.
     */
    public object Static :
        GraphicsRenderingMode(CoreGraphicsRenderingMode.STATIC)

    public object Factory {
        /**
         * Any core value other than DYNAMIC or STATIC throws IllegalArgumentException instead of
         * returning null, which keeps the non-null renderingMode getter of GraphicsOverlay valid.
         */
        public fun convertToPublic(coreGraphicsRenderingMode: CoreGraphicsRenderingMode): GraphicsRenderingMode =
            when (coreGraphicsRenderingMode) {
                CoreGraphicsRenderingMode.DYNAMIC -> Dynamic
                CoreGraphicsRenderingMode.STATIC -> Static
                else -> throw IllegalArgumentException("Could not convert internal CoreGraphicsRenderingMode" +
                        " enum value to public type.")
            }
    }
}
