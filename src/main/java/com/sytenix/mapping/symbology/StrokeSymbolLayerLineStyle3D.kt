/*
 * Defines two 3D line styles as singletons, each carrying the core enum value that the lineStyle3D
 * setter writes. Factory maps core values back to these objects when the getter reads.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreStrokeSymbolLayerLineStyle3D

/**
 * Determines the way lines are displayed in 3D.
 *
 */
public sealed class StrokeSymbolLayerLineStyle3D(
    internal val coreStrokeSymbolLayerLineStyle3D: CoreStrokeSymbolLayerLineStyle3D
) {
    /**
     * A solid tube.
     */
    public object Tube : StrokeSymbolLayerLineStyle3D(CoreStrokeSymbolLayerLineStyle3D.TUBE)

    /**
     * An outline strip along a line.
     */
    public object Strip : StrokeSymbolLayerLineStyle3D(CoreStrokeSymbolLayerLineStyle3D.STRIP)

    internal object Factory {
        /**
         * Only TUBE and STRIP are mapped, and any other core value throws
         * IllegalArgumentException. For example, core STRIP returns Strip, which is also the
         * SolidStrokeSymbolLayer constructor default.
         */
        fun convertToPublic(coreStrokeSymbolLayerLineStyle3D: CoreStrokeSymbolLayerLineStyle3D): StrokeSymbolLayerLineStyle3D =
            when (coreStrokeSymbolLayerLineStyle3D) {
                CoreStrokeSymbolLayerLineStyle3D.TUBE -> Tube
                CoreStrokeSymbolLayerLineStyle3D.STRIP -> Strip
                else -> throw IllegalArgumentException(
                    "Could not convert internal CoreStrokeSymbolLayerLineStyle3D enum value to public type."
                )
            }
    }
}
