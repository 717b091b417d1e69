package com.sytenix.geometry

import com.sytenix.internal.jni.CorePoint
import com.sytenix.internal.jni.CorePointBuilder
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A builder of [Point] geometry objects.
 *
 * PointBuilder is used for editing a point.
 *
 * @see [Point]
 */
public class PointBuilder internal constructor(
    internal val corePointBuilder: CorePointBuilder
) : GeometryBuilder<Point>(corePointBuilder) {

    /**
     * The point may be null; it is passed on as a null core point, so a missing point and an empty
     * start take the same path.
     */
    public constructor(
        point: Point?,
        block: PointBuilder.() -> Unit = {}
    ) : this(CorePointBuilder(point?.corePoint)) {
        // The block runs only after the core builder exists, so x, y, z and m set inside it change
        // that builder.
        apply(block)
    }

    public constructor(
        spatialReference: SpatialReference? = null,
        block: PointBuilder.() -> Unit = {}
    ) : this(CorePointBuilder(spatialReference?.coreSpatialReference)) {
        apply(block)
    }

    /**
     * Gets or Sets the m value.
     */
    public var m: Double
        get() = corePointBuilder.m
        set(value) {
            corePointBuilder.m = value
        }

    /**
     * Gets or Sets the x coordinate.
     */
    public var x: Double
        get() = corePointBuilder.x
        set(value) {
            corePointBuilder.x = value
        }

    /**
     * Gets or Sets the y coordinate.
     */
    public var y: Double
        get() = corePointBuilder.y
        set(value) {
            corePointBuilder.y = value
        }

    /**
     * Gets or Sets the z coordinate.
     */
    public var z: Double
        get() = corePointBuilder.z
        set(value) {
            corePointBuilder.z = value
        }

    /**
     * Updates the point using the [offsetX] and [offsetY] values.
     */
    public fun offsetBy(offsetX: Double, offsetY: Double) {
        corePointBuilder.offsetBy(offsetX, offsetY)
    }

    /**
     * Sets the x and y coordinates simultaneously, as opposed to setting them individually.
     */
    public fun setXy(x: Double, y: Double) {
        corePointBuilder.setXY(x, y)
    }

    override fun toGeometry(): Point {
        // The core builder of a point must return a CorePoint. A different type fails the cast,
        // and a null result fails the !!, so no wrong-typed or null Point is returned.
        return Point.Factory.convertToPublic(corePointBuilder.toGeometry() as CorePoint)!!
    }

    override fun replaceGeometry(geometry: Point?) {
        // A null geometry is passed on as a null core point.
        corePointBuilder.replaceGeometry(geometry?.corePoint)
    }

    /**
     * Normalizes the point within the spatial reference's domain.
     */
    internal fun normalize() {
        corePointBuilder.normalize()
    }

    /**
     * Normalizes the point relative to the given [envelope].
     */
    internal fun normalize(envelope: Envelope) {
        corePointBuilder.normalizeToEnvelope(envelope.coreEnvelope)
    }

    /**
     * Normalizes the point to the position closest to [target].
     */
    internal fun normalize(target: Point) {
        corePointBuilder.normalizeToPointClosestTo(target.corePoint)
    }

    /**
     * This turns an existing CorePointBuilder into a PointBuilder through the internal
     * constructor, so the block-based constructors are not used.
     */
    internal object Factory :
        WrappingFactory<CorePointBuilder, PointBuilder>(::PointBuilder)
}
