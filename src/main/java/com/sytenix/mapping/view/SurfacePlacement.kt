package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreSurfacePlacement

/**
 * Specify how the layer should be placed on the surface.
 * */
public sealed class SurfacePlacement(
    internal val coreSurfacePlacement: CoreSurfacePlacement
) {

    internal object Factory {
        fun convertToPublic(coreSurfacePlacement: CoreSurfacePlacement): SurfacePlacement {
            // The five core values map one-to-one onto the five singleton objects, so branch order
            // does not matter. Unmapped values throw IllegalArgumentException rather than picking
            // a default placement.
            return when (coreSurfacePlacement) {
                CoreSurfacePlacement.RELATIVE -> Relative
                CoreSurfacePlacement.ABSOLUTE -> Absolute
                CoreSurfacePlacement.DRAPEDFLAT -> DrapedFlat
                CoreSurfacePlacement.DRAPEDBILLBOARDED -> DrapedBillboarded
                // RELATIVETOSCENE is a separate core value from RELATIVE. Merging the two branches
                // would lose the scene-versus-surface distinction documented on the objects below.
                CoreSurfacePlacement.RELATIVETOSCENE -> RelativeToScene
                else -> throw IllegalArgumentException("Could not convert internal CoreSurfacePlacement enum value to public type.")
            }
        }
    }

    /** Place the layer's features absolutely as specified in their z-values. */
    public object Absolute : SurfacePlacement(CoreSurfacePlacement.ABSOLUTE)

    /**
     * Drape the layer's features on the surface, but allow clients to programmatically place
     * additional graphics, referred to as callouts, to float at altitudes above the feature. */
    public object DrapedBillboarded : SurfacePlacement(CoreSurfacePlacement.DRAPEDBILLBOARDED)

    /**
     * Drape the layer's features on the surface as flat geometries. */
    public object DrapedFlat : SurfacePlacement(CoreSurfacePlacement.DRAPEDFLAT)

    /**
     * Place the layer's features at some absolute height above the surface as specified by their z-values.
     * */
    public object Relative : SurfacePlacement(CoreSurfacePlacement.RELATIVE)

    /**
     * Place the layer's features at some absolute height above the scene (rather than the surface) as
     * specified by their z-values.
     * */
    public object RelativeToScene : SurfacePlacement(CoreSurfacePlacement.RELATIVETOSCENE)
}
