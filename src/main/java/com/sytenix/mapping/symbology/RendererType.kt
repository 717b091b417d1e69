/*
 * An internal sealed type that gives each core renderer type constant an object named after its
 * renderer kind. Inside this class, names such as HeatmapRenderer resolve to these nested objects
 * and not to the renderer classes of the same package.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreRendererType

/**
 * The kind of a renderer.
 */
internal sealed class RendererType(internal val coreRendererType: CoreRendererType) {

    public object ClassBreaksRenderer : RendererType(CoreRendererType.CLASSBREAKSRENDERER)

    public object DictionaryRenderer : RendererType(CoreRendererType.DICTIONARYRENDERER)

    public object HeatmapRenderer : RendererType(CoreRendererType.HEATMAPRENDERER)

    public object SimpleRenderer : RendererType(CoreRendererType.SIMPLERENDERER)

    public object UniqueValueRenderer : RendererType(CoreRendererType.UNIQUEVALUERENDERER)

    public object UnsupportedRenderer : RendererType(CoreRendererType.UNSUPPORTEDRENDERER)

    internal object Factory {
        /**
         * Covers all six constants, including the unsupported one, so every core value maps to an
         * object. A new core constant needs a case here before this compiles.
         */
        fun convertToPublic(coreRendererType: CoreRendererType): RendererType =
            when (coreRendererType) {
                CoreRendererType.CLASSBREAKSRENDERER -> ClassBreaksRenderer
                CoreRendererType.DICTIONARYRENDERER -> DictionaryRenderer
                CoreRendererType.HEATMAPRENDERER -> HeatmapRenderer
                CoreRendererType.SIMPLERENDERER -> SimpleRenderer
                CoreRendererType.UNIQUEVALUERENDERER -> UniqueValueRenderer
                CoreRendererType.UNSUPPORTEDRENDERER -> UnsupportedRenderer
            }
    }
}
