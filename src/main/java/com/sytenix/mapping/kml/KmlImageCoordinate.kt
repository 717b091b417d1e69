package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLImageCoordinate
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A coordinate on a GroundOverlay image indicating what point corresponds to the location of the GroundOverlay and what point should be the anchor for screen overlay.
 */
public class KmlImageCoordinate internal constructor(
    internal val coreKmlImageCoordinate: CoreKMLImageCoordinate
) {

    /**
     * Constructor for [KmlImageCoordinate]
     *
     * @param x x-coordinate in either pixels on the target image or fraction
     * @param y y-coordinate in either pixels on the target image or fraction with y = 0 being at the bottom
     * @param xUnits indicates either pixels or fraction for x
     * @param yUnits indicates either pixels or fraction for y
     */
    public constructor(
        x: Double,
        y: Double,
        xUnits: KmlUnitsType,
        yUnits: KmlUnitsType
    ) : this(CoreKMLImageCoordinate(x, y, xUnits.coreKmlUnitsType, yUnits.coreKmlUnitsType))

    /**
     * Gets the x-coordinate in either pixels on the target image or fraction.
     */
    public val x: Double
        get() = coreKmlImageCoordinate.x

    /**
     * Gets the units for the x-coordinate.
     */
    public val xUnits: KmlUnitsType
        get() = KmlUnitsType.Factory.convertToPublic(coreKmlImageCoordinate.xUnits)

    /**
     * Gets the y-coordinate in either pixels on the target image or fraction.
     * y = 0 is at the bottom of the image.
     */
    public val y: Double
        get() = coreKmlImageCoordinate.y

    /**
     * Gets the units for the y-coordinate.
     */
    public val yUnits: KmlUnitsType
        get() = KmlUnitsType.Factory.convertToPublic(coreKmlImageCoordinate.yUnits)

    /**
     * Wraps core objects as [KmlImageCoordinate].
     */
    internal object Factory : WrappingFactory<CoreKMLImageCoordinate, KmlImageCoordinate>(::KmlImageCoordinate)
}
