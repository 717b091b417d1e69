package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGraphicsHardwareResources

/**
 * Enumerates the ways in which a [GraphicsOverlay] can handle its graphics hardware resources.
 */
public sealed class GraphicsHardwareResources(internal val coreGraphicsHardwareResources: CoreGraphicsHardwareResources) {
    /**
     * The hardware resources used to render the graphics are recycled.
     */
    public object Recycle : GraphicsHardwareResources(CoreGraphicsHardwareResources.RECYCLE)

    /**
     * The hardware resources used to render the graphics are retained.
     */
    public object Save: GraphicsHardwareResources(CoreGraphicsHardwareResources.SAVE)

    /**
     * Wrapping factory object for [GraphicsHardwareResources].
     */
    internal object Factory {

        /**
         * Converts a [CoreGraphicsHardwareResources] to a [GraphicsHardwareResources].
         */
        fun convertToPublic(coreGraphicsHardwareResources: CoreGraphicsHardwareResources): GraphicsHardwareResources {
            // Only RECYCLE and SAVE have public counterparts. Any other core value throws
            // IllegalArgumentException instead of defaulting to one of them.
            return when (coreGraphicsHardwareResources) {
                CoreGraphicsHardwareResources.RECYCLE -> Recycle
                CoreGraphicsHardwareResources.SAVE -> Save
                else -> throw IllegalArgumentException(
                    "Could not convert internal CoreGraphicsHardwareResources enum value to public type."
                )
            }
        }
    }
}
