/*
 * Wraps a core heatmap renderer as a public Renderer. Its constructor is internal, and clone
 * produces a new wrapper from a core copy through Factory.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreHeatmapRenderer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A renderer that draws the density of points as a heat map.
 */
public class HeatmapRenderer internal constructor(internal val coreHeatmapRenderer: CoreHeatmapRenderer, addToCache: Boolean) : Renderer(coreHeatmapRenderer) {
    init {
        // Only a wrapper made with addToCache set registers itself with Factory.cache under its
        // core renderer.
        if (addToCache) {
            Factory.cache(coreHeatmapRenderer, this)
        }
    }

    /**
     * The cast and !! assume that the core clone is a heatmap renderer and that Factory returns a
     * wrapper for it.
     */
    public override fun clone(): HeatmapRenderer = Factory.convertToPublic(coreHeatmapRenderer.clone() as CoreHeatmapRenderer)!!

    internal object Factory : WrapperCachingFactory<CoreHeatmapRenderer, HeatmapRenderer>(::HeatmapRenderer)
}
