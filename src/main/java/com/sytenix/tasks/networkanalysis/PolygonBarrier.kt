/*
 * Wraps a core polygon barrier, and each property reads or writes the core object directly. The
 * polygon geometry is the one value converted to a public wrapper and cached. Barrier type is
 * converted on every read. Cost scale factors live in the core, paired by network attribute name
 * between the getter and the setter. `clone` copies the core barrier and rewraps it through
 * `Factory`, using `!!` to insist on a non-null wrapper.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Polygon
import com.sytenix.internal.jni.CorePolygonBarrier
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A barrier or restriction covering an area on a network or historical traffic elements
 * that affect a polygon area on the network.
 */
public class PolygonBarrier(
    corePolygonBarrier: CorePolygonBarrier
) {

    /**
     * Takes the polygon's core object as the barrier's area.
     */
    public constructor(polygon: Polygon): this(CorePolygonBarrier(polygon.corePolygon))

    internal val corePolygonBarrier: CorePolygonBarrier = corePolygonBarrier

    /** Creates and returns a copy of this PolygonBarrier object. */
    public fun clone(): PolygonBarrier =
        Factory.convertToPublic(corePolygonBarrier.clone())!!

    /**
     * The integer ID of this barrier.
     */
    public var barrierId: Int
        get() = corePolygonBarrier.barrierId
        set(value) {
            corePolygonBarrier.barrierId = value
        }

    /**
     * Cached Polygon wrapper, filled on first read. It stays null while the core has no geometry.
     */
    private var _geometry: Polygon? = null

    /**
     * The geometry of the barrier.
     */
    public var geometry: Polygon?
        get() = _geometry ?: Polygon.Factory.convertToPublic(
            corePolygonBarrier.geometry
        ).also {
            // A null conversion is stored as null, so later reads retry the core.
            _geometry = it
        }
        set(value) {
            // The cache and the core must change together, since reads check the cache first.
            _geometry = value
            corePolygonBarrier.geometry = value?.corePolygon
        }

    /**
     * The name of the barrier.
     */
    public var name: String
        get() = corePolygonBarrier.name
        set(value) {
            corePolygonBarrier.name = value
        }

    /**
     * Retrieves the scale factor to apply to the network cost of an attribute.
     *
     * @param attributeName the name of the network attribute.
     * @return the scale factor to apply to the network cost of an attribute represented by the given attributeName.
     */
    public fun getScaleFactorForCost(attributeName: String): Double =
        corePolygonBarrier.getScaleFactorForCost(attributeName)

    /**
     * The type of barrier (restriction or historical traffic element effect).
     */
    public var type: BarrierType
        get() = BarrierType.Factory.convertToPublic(
            corePolygonBarrier.type
        )
        set(value) {
            corePolygonBarrier.type = value.coreBarrierType
        }

    /**
     * Specifies a scale factor to apply to the network cost of an attribute represented by the given [attributeName].
     *
     * @param attributeName the name of the network attribute to apply the given scale factor to.
     * @param scaleFactor the scale factor to apply to the network cost of the attribute.
     */
    public fun setScaleFactorForCost(
        attributeName: String,
        scaleFactor: Double
    ) {
        // Stored in the core under attributeName; getScaleFactorForCost reads that same key.
        corePolygonBarrier.setScaleFactorForCost(attributeName, scaleFactor)
    }

    /**
     * Creates wrappers from core polygon barriers; clone relies on it.
     */
    internal object Factory: WrappingFactory<CorePolygonBarrier, PolygonBarrier>(::PolygonBarrier)
}
