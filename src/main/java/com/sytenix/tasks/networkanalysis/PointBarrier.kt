/*
 * Wraps a core point barrier and sends every read and write to it. Enum properties such as curb
 * approach, location status and type are converted on each read and never cached. The geometry
 * wrapper is cached after its first conversion. Added costs are kept in the core, keyed by network
 * attribute name. `clone` copies the core object and rewraps it through `Factory`, where `!!`
 * throws NullPointerException if no wrapper is produced.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CorePointBarrier
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A barrier or restriction at a particular point on a network.
 * Point barriers and restrictions can be used to control locations where travel on
 * the network can take place.
 */
public class PointBarrier(
    corePointBarrier: CorePointBarrier
) {

    /**
     * Builds the barrier from the point's core object instead of copying its coordinates.
     */
    public constructor(point: Point): this(CorePointBarrier(point.corePoint))

    internal val corePointBarrier: CorePointBarrier = corePointBarrier

    /** Creates and returns a copy of this PointBarrier object. */
    public fun clone(): PointBarrier =
        Factory.convertToPublic(corePointBarrier.clone())!!

    /**
     * Retrieves the cost value to add to the impedance of the network attribute represented by the given name.
     *
     * @param attributeName the name of the network attribute.
     * @return the added cost value for the given attribute.
     */
    public fun getAddedCost(attributeName: String): Double =
        corePointBarrier.getAddedCost(attributeName)

    /**
     * The integer ID of this barrier.
     */
    public var barrierId: Int
        get() = corePointBarrier.barrierId
        set(value) {
            corePointBarrier.barrierId = value
        }

    /**
     * The curb approach of the barrier.
     */
    public var curbApproach: CurbApproach
        get() = CurbApproach.Factory.convertToPublic(
            corePointBarrier.curbApproach
        )
        set(value) {
            // Only the core enum is stored, so the getter rebuilds the public value each time.
            corePointBarrier.curbApproach = value.coreCurbApproach
        }

    /**
     * Holds the last geometry wrapper, so repeated reads return the same Point instance instead of
     * converting again.
     */
    private var _geometry: Point? = null

    /**
     * The geometry of the barrier.
     */
    public var geometry: Point?
        get() = _geometry ?: Point.Factory.convertToPublic(
            corePointBarrier.geometry
        ).also {
            // If the conversion yields null, the cache stays null and the next read asks the core
            // again.
            _geometry = it
        }
        set(value) {
            // The cache is updated before the core, and both hold the same value, so the getter's
            // cache-first read matches the core. Setting null clears both.
            _geometry = value
            corePointBarrier.geometry = value?.corePoint
        }

    /**
     * The status of whether the location is located on the network.
     */
    public val locationStatus: LocationStatus
        get() = LocationStatus.Factory.convertToPublic(
            corePointBarrier.locationStatus
        )

    /**
     * The name of the barrier.
     */
    public var name: String
        get() = corePointBarrier.name
        set(value) {
            corePointBarrier.name = value
        }

    /**
     * The type of barrier, restriction, or historical traffic element effect.
     */
    public var type: BarrierType
        get() = BarrierType.Factory.convertToPublic(
            corePointBarrier.type
        )
        set(value) {
            corePointBarrier.type = value.coreBarrierType
        }

    /**
     * Sets the cost value to add to the impedance of the network attribute represented by the given attributeName.
     *
     * @param attributeName the name of the network attribute to add the given cost to.
     * @param addedCost the cost value to add to the impedance of the network attribute represented by the given name.
     */
    public fun setAddedCost(
        attributeName: String,
        addedCost: Double
    ) {
        // The cost is stored in the core under attributeName, which is the same key getAddedCost
        // reads.
        corePointBarrier.setAddedCost(attributeName, addedCost)
    }

    /**
     * Wraps existing core barriers through the primary constructor and is used by clone.
     */
    internal object Factory : WrappingFactory<CorePointBarrier, PointBarrier>(::PointBarrier)
}
