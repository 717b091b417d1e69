/*
 * Maps the core tile image format to a public singleton and back; only PNG is handled.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreTileImageFormat

/**
 * The image format of the tiles of a tiled layer.
 */
public sealed class TileImageFormat(internal val coreTileImageFormat: CoreTileImageFormat) {

    /**
     * PNG tiles.
     */
    public object Png : TileImageFormat(CoreTileImageFormat.PNG)

    internal object Factory {
        fun convertToPublic(coreTileImageFormat: CoreTileImageFormat?): TileImageFormat? {
            // This when has no else, so a new CoreTileImageFormat constant won't compile until a
            // branch is added here; null maps to null.
            return when (coreTileImageFormat) {
                CoreTileImageFormat.PNG -> Png
                null -> null
            }
        }
    }
}

internal val TileImageFormat.coreElementForTileImageFormat: CoreElement
    get() = CoreElement.fromTileImageFormat(coreTileImageFormat)
