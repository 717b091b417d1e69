/*
 * Wraps a core polyline barrier, sending the ID, name and type reads and writes straight to the
 * core object. The polyline geometry is converted once and held in a cache field. Scale factors
 * for network attribute costs are set and read by attribute name in the core. `clone` duplicates
 * the core barrier and wraps the copy through `Factory`, where `!!` throws NullPointerException if
 * the result is null.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Polyline
import com.sytenix.internal.jni.CorePolylineBarrier
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A barrier or restriction along a polyline on a network.
 */
public class PolylineBarrier(
    corePolylineBarrier: CorePolylineBarrier
) {

    /**
     * Uses the polyline's core object as the barrier's path.
     */
    public constructor(polyline: Polyline): this(CorePolylineBarrier(polyline.corePolyline))

    internal val corePolylineBarrier: CorePolylineBarrier = corePolylineBarrier

    /** Creates and returns a copy of this PolylineBarrier object. */
    public fun clone(): PolylineBarrier =
        Factory.convertToPublic(corePolylineBarrier.clone())!!

    /**
     * The integer ID of this barrier.
     */
    public var barrierId: Int
        get() = corePolylineBarrier.barrierId
        set(value) {
            corePolylineBarrier.barrierId = value
        }

    /**
     * Keeps the converted Polyline, so repeat reads skip conversion. Null means not yet converted,
     * or no geometry.
     */
    private var _geometry: Polyline? = null

    /**
     * The geometry of the barrier.
     */
    public var geometry: Polyline?
        get() = _geometry ?: Polyline.Factory.convertToPublic(
            corePolylineBarrier.geometry
        ).also {
            // A null result leaves the cache empty, so the core is queried again later.
            _geometry = it
        }
        set(value) {
            // Writing the cache together with the core keeps the cache-first getter consistent
            // with the core.
            _geometry = value
            corePolylineBarrier.geometry = value?.corePolyline
        }

    /**
     * The name of the barrier.
     */
    public var name: String
        get() = corePolylineBarrier.name
        set(value) {
            corePolylineBarrier.name = value
        }

    /**
     * Retrieves the scale factor to apply to the network cost of an attribute.
     *
     * @param attributeName the name of the network attribute.
     * @return the scale factor to apply to the network cost of an attribute represented by the given attributeName.
     */
    public fun getScaleFactorForCost(attributeName: String): Double =
        corePolylineBarrier.getScaleFactorForCost(attributeName)

    /**
     * The type of barrier (restriction or historical traffic element effect).
     */
    public var type: BarrierType
        get() = BarrierType.Factory.convertToPublic(
            corePolylineBarrier.type
        )
        set(value) {
            corePolylineBarrier.type = value.coreBarrierType
        }

    /**
     * Specifies a scale factor to apply to the network cost of an attribute represented by the given attributeName.
     *
     * @param attributeName the name of the network attribute to apply the given scale factor to.
     * @param scaleFactor the scale factor to apply to the network cost of the attribute.
     */
    public fun setScaleFactorForCost(
        attributeName: String,
        scaleFactor: Double
    ) {
        // Keyed by attributeName in the core, matching the lookup in getScaleFactorForCost.
        corePolylineBarrier.setScaleFactorForCost(attributeName, scaleFactor)
    }

    /**
     * Builds wrappers from core polyline barriers for clone and internal callers.
     */
    internal object Factory: WrappingFactory<CorePolylineBarrier, PolylineBarrier>(::PolylineBarrier)
}
