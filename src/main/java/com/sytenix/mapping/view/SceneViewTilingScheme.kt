package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreSceneViewTilingScheme

/**
 * Each subclass is a singleton object holding one core enum value. Factory hands back those same
 * objects, so callers can compare schemes with == or match them in a when.
 */
public sealed class SceneViewTilingScheme(internal val coreSceneViewTilingScheme: CoreSceneViewTilingScheme) {

    internal object Factory {
        fun convertToPublic(coreSceneViewTilingScheme: CoreSceneViewTilingScheme): SceneViewTilingScheme {
            // A core value with no branch here throws IllegalArgumentException instead of falling
            // back to a default. A new core value needs its own object and branch.
            return when (coreSceneViewTilingScheme) {
                CoreSceneViewTilingScheme.GEOGRAPHIC -> Geographic
                CoreSceneViewTilingScheme.WEBMERCATOR -> WebMercator
                else -> throw IllegalArgumentException("Could not convert internal CoreSceneViewTilingScheme enum value to public type.")
            }
        }
    }

    /**
     * This scheme uses the same tiling scheme as Bing Maps, which starts with a single tile that
     * covers the world. This single tile has a lod (level of detail) of 0. Each lod after that is
     * doubled in two dimensions. For example, a lod of 2 is 4 tiles, a lod of 3 is 16 tiles,
     * a lod of 4 is 64 tiles, etc. The standard tile size is 256 by 256 pixels.
     *
     * Note that this tiling scheme requires that the source has width equal to twice the height.
     * The first tile (lod zero) will be drawn on the west side of the globe. A web mercator tile
     * source that has an aspect ratio of 1:1 will be two times higher than it is wide, and will
     * be displayed twice each in the east-west direction.
     *
     * A web mercator tiling scheme cannot be used by a local scene.
     * */
    public object WebMercator: SceneViewTilingScheme(CoreSceneViewTilingScheme.WEBMERCATOR)

    /**
     * This scheme uses the same tiling scheme as Google Maps. It is similar to the web mercator
     * scheme, except that there are two tiles at lod zero instead of one. The width of the extent
     * is divided in half, with the first tile covering the western hemisphere, and the second tile
     * covering the eastern hemisphere.
     *
     * Like the web mercator scheme, the aspect ratio for each tile is still 1:1.
     *
     * A web geographic tiling scheme cannot be used by a local scene.
     * */
    public object Geographic: SceneViewTilingScheme(CoreSceneViewTilingScheme.GEOGRAPHIC)
}
