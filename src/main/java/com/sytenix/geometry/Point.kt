package com.sytenix.geometry

import com.sytenix.internal.jni.CorePoint
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a point with coordinate values and a spatial reference.
 */
public class Point internal constructor(
    internal val corePoint: CorePoint,
) : Geometry(corePoint) {

    /**
     * Creates a point with the [x], [y] coordinates, and optional [spatialReference].
     */
    public constructor(x: Double, y: Double, spatialReference: SpatialReference? = null)
            : this(corePoint = CorePoint(x, y, spatialReference?.coreSpatialReference)) {
        // Stores the passed reference on this instance; the z, m constructor below does not do
        // this.
        _spatialReference = spatialReference
    }

    /**
     * Creates a point with the [x], [y], [z] coordinates, and optional [spatialReference].
     */
    public constructor(x: Double, y: Double, z: Double, spatialReference: SpatialReference? = null)
            : this(corePoint = CorePoint(x, y, z, spatialReference?.coreSpatialReference)) {
        _spatialReference = spatialReference
    }

    /**
     * Creates a point with the [x], [y] coordinates, an optional z value [z], a m value [m],
     * and optional spatial reference [spatialReference].
     *
     * WARNING: If [z] and [m] are both `null`, then the Z and M properties are removed
     * from the object.
     */
    public constructor(
        x: Double,
        y: Double,
        z: Double? = null,
        m: Double? = null,
        spatialReference: SpatialReference? = null
    ) : this(createCorePoint(x, y, z, m, spatialReference))

    /**
     * The M coordinate, if the [hasM] is `true`. `null` otherwise.
     */
    public val m: Double?
        get() = if (hasM) corePoint.getM() else null

    /**
     * The X coordinate.
     */
    public val x: Double
        get() = corePoint.getX()

    /**
     * The y coordinate.
     */
    public val y: Double
        get() = corePoint.getY()

    /**
     * The Z coordinate, if the [hasZ] is `true`. `null` otherwise.
     */
    public val z: Double?
        get() = if (hasZ) corePoint.getZ() else null

    /**
     * Builds this wrapper around a core point through the internal constructor.
     */
    public object Factory :
        WrappingFactory<CorePoint, Point>(::Point)

    /**
     * Shared by the z, m constructor, which must pick a core factory before delegating to the
     * primary constructor.
     */
    public companion object {
        internal fun createCorePoint(
            x: Double,
            y: Double,
            z: Double? = null,
            m: Double? = null,
            spatialReference: SpatialReference? = null
        ): CorePoint {
            // The core factory depends on which optional values are given. For example, Point(1.0,
            // 2.0, m = 5.0) has an M value and no Z. With both z and m null, the point has
            // neither, which is what the constructor's warning describes.
            return if (z != null && m != null) {
                CorePoint.createWithZMSpatialReference(
                    x,
                    y,
                    z,
                    m,
                    spatialReference?.coreSpatialReference
                )
            } else if (m != null) {
                CorePoint.createWithMSpatialReference(
                    x,
                    y,
                    m,
                    spatialReference?.coreSpatialReference,
                )
            } else if (z != null) {
                CorePoint(
                    x,
                    y,
                    z,
                    spatialReference?.coreSpatialReference,
                )
            } else {
                CorePoint(
                    x,
                    y,
                    spatialReference?.coreSpatialReference,
                )
            }
        }

    }
}
