package com.sytenix.geometry

import com.sytenix.internal.jni.CoreEnvelope
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An Envelope is a Geometry that represents the bounding coordinates of another Geometry.
 */
public class Envelope internal constructor(
    internal val coreEnvelope: CoreEnvelope
) : Geometry(coreEnvelope) {
    /**
     * Creates an envelope with the given coordinates and spatial reference.
     *
     * @param xMin The minimum x-coordinate value.
     * @param yMin The minimum y-coordinate value.
     * @param xMax The maximum x-coordinate value.
     * @param yMax The maximum y-coordinate value.
     * @param zMin The minimum z-coordinate value. Only used if [zMax] is specified too.
     * @param zMax The maximum z-coordinate value. Only used if [zMin] is specified too.
     * @param mMin The minimum m-coordinate value. Only used if [mMax] is specified too.
     * @param mMax The maximum m-coordinate value. Only used if [mMin] is specified too.
     * @param spatialReference The spatial reference of the new envelope.
     */
    public constructor(
        xMin: Double,
        yMin: Double,
        xMax: Double,
        yMax: Double,
        zMin: Double? = null,
        zMax: Double? = null,
        mMin: Double? = null,
        mMax: Double? = null,
        spatialReference: SpatialReference? = null
    ) : this(createCoreEnvelope(xMin, yMin, xMax, yMax, zMin, zMax, mMin, mMax, spatialReference))

    /**
     * Creates an envelope with the given minimum and maximum points.
     *
     * @param min The minimum point.
     * @param max The maximum point.
     */
    public constructor(min: Point, max: Point) : this(
        CoreEnvelope(
            min.corePoint,
            max.corePoint
        )
    )

    /**
     * Creates an envelope with the given center, width, height and, optionally, depth.
     *
     * @param center The point defining the center of the envelope.
     * @param width The width of the envelope.
     * @param height The height of the envelope.
     * @param depth The depth of the envelope; null for a 2D envelope.
     */
    public constructor(center: Point, width: Double, height: Double, depth: Double? = null) : this(
        createCoreEnvelope(
            center,
            width,
            height,
            depth
        )
    ) {
        // Keep the caller's point so that `center` returns this same instance instead of wrapping
        // `coreEnvelope.center` on first read.
        _center = center
    }

    /**
     * Stays null until the center constructor sets it or `center` is first read. The getter then
     * stores the wrapped core value here and reuses it on later reads.
     */
    private var _center: Point? = null

    /** The center point of the envelope. */
    public val center: Point
        get() = _center
            ?: Point.Factory.convertToPublic(coreEnvelope.center)!!
                .also { _center = it }

    /** The Z-depth of the Envelope; null if [hasZ] returns false. */
    public val depth: Double?
        get() = if (hasZ) {
            // The core depth is read only when the envelope has z. Otherwise the property is null
            // rather than whatever value the core holds.
            coreEnvelope.depth
        } else {
            null
        }

    /** The height of the envelope. */
    public val height: Double
        get() = coreEnvelope.height

    /** The M-max coordinate of the Envelope; null if [hasM] returns false. */
    public val mMax: Double?
        get() = if (hasM) {
            // The same pattern applies to all m and z bounds below. A missing dimension reads as
            // null, never as a raw core value.
            coreEnvelope.mMax
        } else {
            null
        }

    /** The M-min coordinate of the Envelope; null if [hasM] returns false. */
    public val mMin: Double?
        get() = if (hasM) {
            coreEnvelope.mMin
        } else {
            null
        }

    /** The width of the envelope. */
    public val width: Double
        get() = coreEnvelope.width

    /** The minimum x-coordinate of the envelope. */
    public val xMin: Double
        get() = coreEnvelope.xMin

    /** The minimum y-coordinate of the envelope. */
    public val yMin: Double
        get() = coreEnvelope.yMin

    /** The maximum x-coordinate of the envelope. */
    public val xMax: Double
        get() = coreEnvelope.xMax

    /** The maximum y-coordinate of the envelope. */
    public val yMax: Double
        get() = coreEnvelope.yMax

    /** The Z-max coordinate of the Envelope; null if [hasZ] returns false. */
    public val zMax: Double?
        get() = if (hasZ) {
            coreEnvelope.zMax
        } else {
            null
        }

    /** The Z-min coordinate of the Envelope; null if [hasZ] returns false. */
    public val zMin: Double?
        get() = if (hasZ) {
            coreEnvelope.zMin
        } else {
            null
        }

    /**
     * Returns the string representation of this envelope including x, y, z, m ranges, if available, and the spatial reference.
     */
    public override fun toString(): String {
        // Each range is listed only when both of its bounds are present and not NaN. An envelope
        // whose bounds are all NaN and that has no spatial reference prints an empty string.
        val string = buildList {
            if (!xMin.isNaN() && !xMax.isNaN())
                add("xRange: ${xMin}..${xMax}")
            if (!yMin.isNaN() && !yMax.isNaN())
                add("yRange: ${yMin}..${yMax}")
            // `!!` is needed because `zMin`, `zMax`, `mMin` and `mMax` are custom getters, so
            // Kotlin cannot smart-cast them after the null check. Each mention reads the core
            // value again.
            if (zMin != null && zMax != null && !zMin!!.isNaN() && !zMax!!.isNaN())
                add("zRange: ${zMin}..${zMax}")
            if (mMin != null && mMax != null && !mMin!!.isNaN() && !mMax!!.isNaN())
                add("mRange: ${mMin}..${mMax}")
            if (spatialReference != null)
                add("spatialReference: $spatialReference")
        }.joinToString(separator = ", ")
        return string
    }

    public companion object {
        /**
         * Picks a core factory from which bound pairs are complete. A half pair, such as `zMin`
         * without `zMax`, is dropped instead of failing.
         */
        private fun createCoreEnvelope(
            xMin: Double,
            yMin: Double,
            xMax: Double,
            yMax: Double,
            zMin: Double? = null,
            zMax: Double? = null,
            mMin: Double? = null,
            mMax: Double? = null,
            spatialReference: SpatialReference? = null
        ): CoreEnvelope {
            // All four z and m bounds must be non-null to build an envelope with both z and m.
            return if (zMin != null && zMax != null && mMin != null && mMax != null) {
                CoreEnvelope.createWithZMSpatialReference(
                    xMin, yMin, xMax, yMax,
                    zMin, zMax, mMin, mMax,
                    spatialReference?.coreSpatialReference
                )!!
            } else if (zMin != null && zMax != null) {
                // Only the z pair is complete here, so a lone `mMin` or `mMax` is discarded.
                CoreEnvelope(
                    xMin, yMin, xMax, yMax,
                    zMin, zMax, spatialReference?.coreSpatialReference
                )
            } else if (mMin != null && mMax != null) {
                // Only the m pair is complete here, so a lone `zMin` or `zMax` is discarded.
                CoreEnvelope.createWithMSpatialReference(
                    xMin, yMin, xMax, yMax,
                    mMin, mMax,
                    spatialReference?.coreSpatialReference
                )!!
            } else {
                // No complete z or m pair remains, so a 2D envelope is created.
                CoreEnvelope(
                    xMin, yMin, xMax, yMax,
                    spatialReference?.coreSpatialReference
                )
            }
        }

        private fun createCoreEnvelope(
            center: Point,
            width: Double,
            height: Double,
            depth: Double? = null
        ): CoreEnvelope {
            // A null depth gives a 2D envelope; any non-null depth, including 0.0, gives one with
            // z.
            return if (depth != null)
                CoreEnvelope(center.corePoint, width, height, depth)
            else CoreEnvelope(center.corePoint, width, height)
        }
    }

    /**
     * Wraps core envelopes returned by native calls in the public type through the internal
     * constructor.
     */
    internal object Factory : WrappingFactory<CoreEnvelope, Envelope>(::Envelope)
}
