package com.sytenix.raster

import com.sytenix.internal.jni.CoreMosaicMethod

/**
 * How the rasters of a mosaic are ordered.
 */
public sealed class MosaicMethod(internal val coreMosaicMethod: CoreMosaicMethod) {

    /** Ordered by none. */
    public object None : MosaicMethod(CoreMosaicMethod.NONE)

    /** Ordered by center. */
    public object Center : MosaicMethod(CoreMosaicMethod.CENTER)

    /** Ordered by nadir. */
    public object Nadir : MosaicMethod(CoreMosaicMethod.NADIR)

    /** Ordered by viewpoint. */
    public object Viewpoint : MosaicMethod(CoreMosaicMethod.VIEWPOINT)

    /** Ordered by attribute. */
    public object Attribute : MosaicMethod(CoreMosaicMethod.ATTRIBUTE)

    /** Ordered by lock raster. */
    public object LockRaster : MosaicMethod(CoreMosaicMethod.LOCKRASTER)

    /** Ordered by northwest. */
    public object Northwest : MosaicMethod(CoreMosaicMethod.NORTHWEST)

    /** Ordered by seamline. */
    public object Seamline : MosaicMethod(CoreMosaicMethod.SEAMLINE)

    internal object Factory {
        fun convertToPublic(coreMosaicMethod: CoreMosaicMethod): MosaicMethod =
            when (coreMosaicMethod) {
                CoreMosaicMethod.NONE -> None
                CoreMosaicMethod.CENTER -> Center
                CoreMosaicMethod.NADIR -> Nadir
                CoreMosaicMethod.VIEWPOINT -> Viewpoint
                CoreMosaicMethod.ATTRIBUTE -> Attribute
                CoreMosaicMethod.LOCKRASTER -> LockRaster
                CoreMosaicMethod.NORTHWEST -> Northwest
                CoreMosaicMethod.SEAMLINE -> Seamline
                else -> throw IllegalArgumentException("Could not convert internal CoreMosaicMethod enum value to public type.")
            }
    }
}
