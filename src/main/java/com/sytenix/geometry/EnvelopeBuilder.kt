package com.sytenix.geometry

import com.sytenix.internal.jni.CoreEnvelope
import com.sytenix.internal.jni.CoreEnvelopeBuilder
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The EnvelopeBuilder class provides methods to construct an Envelope from various inputs.
 */
public class EnvelopeBuilder internal constructor(
    internal val coreEnvelopeBuilder: CoreEnvelopeBuilder
) : GeometryBuilder<Envelope>(coreEnvelopeBuilder) {
    /**
     * Creates an envelope builder with the given spatial reference.
     *
     * @param spatialReference The spatial reference of the newly created envelope.
     */
    public constructor(
        spatialReference: SpatialReference? = null,
        block: EnvelopeBuilder.() -> Unit = {}
    ) : this(CoreEnvelopeBuilder(spatialReference?.coreSpatialReference)) {
        // The block runs only after the core builder exists, so it can set coordinates on this
        // builder. By default it does nothing.
        block()
    }

    /**
     * Creates an envelope builder from an existing Envelope.
     *
     * @param envelope The Envelope to use to initialize the envelope builder.
     */
    public constructor(
        envelope: Envelope?,
        block: EnvelopeBuilder.() -> Unit = {}
    ) : this(CoreEnvelopeBuilder(envelope?.coreEnvelope)) {
        // A null envelope passes null through to the core builder, and the block then runs on that
        // builder.
        block()
    }

    /**
     * Creates an envelope builder with the given center, width, height and, optionally, depth.
     *
     * @param center The point defining the center of the envelope.
     * @param width The width of the envelope.
     * @param height The height of the envelope.
     * @param depth The depth of the envelope; null for a 2D envelope.
     */
    public constructor(
        center: Point,
        width: Double,
        height: Double,
        depth: Double? = null,
        block: EnvelopeBuilder.() -> Unit = {}
    ) : this(
        if (depth != null)
            CoreEnvelopeBuilder(
                center.corePoint,
                width, height, depth
            )
        else CoreEnvelopeBuilder(center.corePoint, width, height)
    ) {
        // The block runs after the core builder has been built from the center, width, height and
        // optional depth. A null depth gives a 2D builder.
        block()
    }

    /**
     * Holds the point from the latest read of `center`. No setter or other member in
     * this class writes it.
     */
    private var _center: Point? = null

    /** The center point of the envelope. */
    public val center: Point
        get() = Point.Factory.convertToPublic(coreEnvelopeBuilder.center)!!
                .also { _center = it }

    /** The Z-depth of the envelope; null if [hasZ] returns false. */
    public val depth: Double?
        get() = if (hasZ) coreEnvelopeBuilder.depth else null

    /** The height of the envelope. */
    public val height: Double
        get() = coreEnvelopeBuilder.height

    /** The M-max coordinate of the envelope. */
    public var mMax: Double
        get() = coreEnvelopeBuilder.mMax
        set(value) {
            // The value goes straight to the core builder. Nothing here checks it against `mMin`
            // or checks whether the builder has m.
            coreEnvelopeBuilder.mMax = value
        }

    /** The M-min coordinate of the envelope. */
    public var mMin: Double
        get() = coreEnvelopeBuilder.mMin
        set(value) {
            // The value goes straight to the core builder. Nothing here checks it against `mMax`.
            coreEnvelopeBuilder.mMin = value
        }

    /** The width of the envelope. */
    public val width: Double
        get() = coreEnvelopeBuilder.width

    /** The maximum x-coordinate of the envelope. */
    public var xMax: Double
        get() = coreEnvelopeBuilder.xMax
        set(value) {
            // The x and y setters each change one bound. Use `setXy` to change all four bounds in
            // one call.
            coreEnvelopeBuilder.xMax = value
        }

    /** The minimum x-coordinate of the envelope. */
    public var xMin: Double
        get() = coreEnvelopeBuilder.xMin
        set(value) {
            coreEnvelopeBuilder.xMin = value
        }

    /** The maximum y-coordinate of the envelope. */
    public var yMax: Double
        get() = coreEnvelopeBuilder.yMax
        set(value) {
            coreEnvelopeBuilder.yMax = value
        }

    /** The minimum y-coordinate of the envelope. */
    public var yMin: Double
        get() = coreEnvelopeBuilder.yMin
        set(value) {
            coreEnvelopeBuilder.yMin = value
        }

    /** The Z-max coordinate of the envelope. */
    public var zMax: Double
        get() = coreEnvelopeBuilder.zMax
        set(value) {
            // Unlike `Envelope.zMax`, this is not nullable and is not gated on `hasZ`. The core
            // value is returned as it is.
            coreEnvelopeBuilder.zMax = value
        }

    /** The Z-min coordinate of the envelope. */
    public var zMin: Double
        get() = coreEnvelopeBuilder.zMin
        set(value) {
            coreEnvelopeBuilder.zMin = value
        }

    /**
     * Increases the EnvelopeBuilder envelope's XY values based on a factor where every dimension is expanded by the same factor.
     *
     * @param factor The multiplier that is applied in all directions.
     */
    public fun expand(factor: Double): Unit = coreEnvelopeBuilder.expand(factor)

    /**
     * Normalizes the envelope inside the EnvelopeBuilder.
     */
    internal fun normalize() {
        // This is internal, so it is not part of the public builder API.
        coreEnvelopeBuilder.normalize()
    }

    /**
     * Grows the EnvelopeBuilder envelope to include itself as well as the included parameter envelope.
     *
     * @param envelope The Envelope to union with the EnvelopeBuilder envelope.
     */
    public fun union(envelope: Envelope): Unit = coreEnvelopeBuilder.unionWithEnvelope(envelope.coreEnvelope)

    /**
     * Increases the EnvelopeBuilder envelope's XY values based on a factor where every dimension is expanded by the same factor.
     *
     * @param anchor The Point instance specifying the center of the expansion.
     * @param factor The multiplier that is applied in all directions.
     */
    public fun expand(anchor: Point, factor: Double): Unit =
        coreEnvelopeBuilder.expandAtAnchor(anchor.corePoint, factor)

    /**
     * Normalizes the envelope inside the EnvelopeBuilder using the given envelope.
     *
     * @param envelope The Envelope that provides wrap-around definition.
     */
    internal fun normalize(envelope: Envelope) {
        // The given envelope supplies the wrap-around definition, and it is passed to the core as
        // its core envelope.
        coreEnvelopeBuilder.normalizeToEnvelope(envelope.coreEnvelope)
    }

    /**
     * Replace the geometry inside the envelope builder.
     *
     * @param geometry The Geometry to use as the contents of the envelope builder.
     */
    public override fun replaceGeometry(geometry: Envelope?): Unit =
        coreEnvelopeBuilder.replaceGeometry(geometry?.coreEnvelope)

    /**
     * The cast throws `ClassCastException` if the core returns a geometry that is not an envelope,
     * and `!!` throws if the conversion yields null.
     */
    public override fun toGeometry(): Envelope =
        Envelope.Factory.convertToPublic(coreEnvelopeBuilder.toGeometry() as CoreEnvelope)!!

    /**
     * Grows the EnvelopeBuilder envelope to include itself as well as the included parameter point.
     *
     * @param point The point to grow the EnvelopeBuilder to include.
     */
    public fun union(point: Point): Unit = coreEnvelopeBuilder.unionWithPoint(point.corePoint)

    /**
     * Adjusts the coordinates of the wrap-around envelope to ensure that the envelope falls within the extent of the spatial reference.
     *
     * <p>This is useful when the envelope has an inverted range, e.g., xmin <i>></i> xmax.
     * The resulting envelope is set according to the following rules:
     * <ul>
     * <li>If the inverted range is less than 1/8th of the spatial reference width, make the range infinite
     * <li>Else If the inverted range has a center less than 0, move the range to start at the left handed side of the spatial reference
     * <li>Else Move the inverted range to end at the right handed side of the spatial reference. */
    internal fun adjustForWrapAround(): Envelope =
        Envelope.Factory.convertToPublic(coreEnvelopeBuilder.adjustForWrapAround())!!

    /**
     * Updates the coordinates of the envelope to have the new center point provided.
     *
     * @param point The new center point of the envelope.
     */
    public fun centerAt(point: Point): Unit = coreEnvelopeBuilder.centerAt(point.corePoint)

    /**
     * Adjusts the coordinates of the envelope by pushing out the minimum and maximum coordinates to match the desired aspect ratio.
     * This function preserves the center point of the envelope.
     *
     * @param width The desired relative width.
     * @param height The desired relative height.
     */
    public fun changeAspectRatio(width: Double, height: Double): Unit =
        coreEnvelopeBuilder.changeAspectRatio(width, height)

    /**
     * Updates the coordinates of the envelope by a delta of the provided x and y parameters.
     *
     * @param x The component along the x-axis of the offset vector.
     * @param y The component along the y-axis of the offset vector.
     */
    public fun offsetBy(x: Double, y: Double): Unit = coreEnvelopeBuilder.offsetBy(x, y)

    /**
     * This is to set the mMin and mMax values of the EnvelopeBuilder envelope.
     *
     * @param mMin The M-min coordinate of the envelope.
     * @param mMax The M-max coordinate of the envelope.
     */
    public fun setM(mMin: Double, mMax: Double): Unit = coreEnvelopeBuilder.setM(mMin, mMax)

    /**
     * This is to set the (xMin, yMin, xMax, yMax) values of the EnvelopeBuilder envelope.
     *
     * @param xMin The X-min coordinate of the envelope.
     * @param yMin The Y-min coordinate of the envelope.
     * @param xMax The X-max coordinate of the envelope.
     * @param yMax The Y-max coordinate of the envelope.
     */
    public fun setXy(xMin: Double, yMin: Double, xMax: Double, yMax: Double): Unit =
        coreEnvelopeBuilder.setXY(xMin, yMin, xMax, yMax)

    /**
     * This is to set teh zMin and zMax values of the EnvelopeBuilder envelope.
     *
     * @param zMin The Z-min coordinate of the envelope.
     * @param zMax The Z-max coordinate of the envelope.
     */
    public fun setZ(zMin: Double, zMax: Double): Unit = coreEnvelopeBuilder.setZ(zMin, zMax)

    /**
     * Wraps core envelope builders in the public type through the internal constructor. Unlike
     * `Envelope.Factory`, this object is public.
     */
    public object Factory : WrappingFactory<CoreEnvelopeBuilder, EnvelopeBuilder>(::EnvelopeBuilder)
}
