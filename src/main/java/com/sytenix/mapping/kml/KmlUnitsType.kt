package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLUnitsType

/**
 * The units of a coordinate of a [KmlImageCoordinate].
 */
public sealed class KmlUnitsType(internal val coreKmlUnitsType: CoreKMLUnitsType) {

    /** A fraction of the image or screen size. */
    public object Fraction : KmlUnitsType(CoreKMLUnitsType.FRACTION)

    /** Pixels from the opposite edge of the image or screen. */
    public object InsetPixels : KmlUnitsType(CoreKMLUnitsType.INSETPIXELS)

    /** Pixels from the origin of the image or screen. */
    public object Pixels : KmlUnitsType(CoreKMLUnitsType.PIXELS)

    internal object Factory {
        fun convertToPublic(coreKmlUnitsType: CoreKMLUnitsType): KmlUnitsType =
            when (coreKmlUnitsType) {
                CoreKMLUnitsType.FRACTION -> Fraction
                CoreKMLUnitsType.INSETPIXELS -> InsetPixels
                CoreKMLUnitsType.PIXELS -> Pixels
            }
    }
}
