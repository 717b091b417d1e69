package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLScale
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Holds scale directions.
 */
public class KmlScale(internal val coreKmlScale: CoreKMLScale) {

    /**
     * Overloaded constructor for KmlScale that takes in a [scaleX], [scaleY] and [scaleZ]
     * and calls into the [CoreKMLScale] constructor.
     */
    public constructor(scaleX: Double, scaleY: Double, scaleZ: Double) : this(
        CoreKMLScale(scaleX, scaleY, scaleZ)
    )

    /**
     * Two KmlScale instances wrapping different core objects are equal whenever the core objects
     * compare equal.
     */
    override fun equals(other: Any?): Boolean =
        if (other != null && other is KmlScale) {
            coreKmlScale.equals(other.coreKmlScale)
        } else {
            false
        }

    /**
     * Scale along the x-axis or east/west axis.
     */
    public val scaleX: Double
        get() = coreKmlScale.scaleX

    /**
     * Scale along the y-axis or north/south axis.
     */
    public val scaleY: Double
        get() = coreKmlScale.scaleY

    /**
     * Scale along the z-axis or up/down axis.
     */
    public val scaleZ: Double
        get() = coreKmlScale.scaleZ

    /**
     * Built from the core hash, like equals, so scales that compare equal also hash equally.
     */
    override fun hashCode(): Int = coreKmlScale.hash().toInt()

    /**
     * Factory object for creating and working with [KmlScale].
     */
    public object Factory : WrappingFactory<CoreKMLScale, KmlScale>(::KmlScale)
}
