package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreSceneLayerPolygonFilter
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Polygons that filter out the parts of a scene layer that they cover.
 */
public class SceneLayerPolygonFilter internal constructor(
    internal val coreSceneLayerPolygonFilter: CoreSceneLayerPolygonFilter
) {

    internal object Factory : WrappingFactory<CoreSceneLayerPolygonFilter, SceneLayerPolygonFilter>(::SceneLayerPolygonFilter)
}
