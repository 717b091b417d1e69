/*
 * Wraps a CoreDirectionManeuver and exposes its fields as read-only properties, each getter
 * reading through to the core object when it is accessed. Enum and list values are turned into
 * public types through the Factory objects and convertToPublic helpers of their own classes. Only
 * the arrival time and the geometry keep the converted result in a private field, so later reads
 * return that same instance. Every other property is fetched and converted again on each read.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Geometry
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreDirectionManeuver
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/** A direction maneuver that occurs during a trip as part of a direction. */
public class DirectionManeuver(internal val coreDirectionManeuver: CoreDirectionManeuver) {

    /** A complex property that stores timing information at the specific maneuver point. */
    public val directionEvents: List<DirectionEvent>
        get() = coreDirectionManeuver.directionEvents.convertToPublic()

    /** Text describing the action to be performed at this maneuver point, ex. "Turn left" */
    public val directionText: String
        get() = coreDirectionManeuver.directionText

    /** Travel time from start of the trip to reach this maneuver point in minutes. */
    public val duration: Double
        get() = coreDirectionManeuver.duration

    /**
     * Holds the converted arrival time after the first read that gets a non-null value from the
     * core. The getter stores whatever the conversion yields, so when the core has no time this
     * field stays null and each later read asks the core again.
     */
    private var _estimatedArrivalTime: Instant? = null

    /**
     * The estimated arrival time at the maneuver point. Null if a value was not calculated for
     * this maneuver.
     */
    public val estimatedArrivalTime: Instant?
        get() = _estimatedArrivalTime ?: coreDirectionManeuver.estimatedArrivalTime
            ?.getInstant()
            .also { _estimatedArrivalTime = it }

    /**
     * The total amount by which the arrival time at the current maneuver is shifted due to any
     * events such as traffic, incidents, and extended breaks. Units are minutes.
     */
    public val estimatedArrivalTimeShift: Double
        get() = coreDirectionManeuver.estimatedArrivalTimeShift

    /** Level on which the direction maneuver is happening. */
    public val fromLevel: Int
        get() = coreDirectionManeuver.fromLevel

    /**
     * Caches the public Geometry made from the core geometry on the first read. After that the
     * getter skips the conversion and returns this same object, so repeated reads compare equal by
     * identity.
     */
    private var _geometry: Geometry? = null

    /** Geometry for the direction maneuver. */
    public val geometry: Geometry
        get() = _geometry ?: Geometry.Factory.convertToPublic(coreDirectionManeuver.geometry)!!
            .also { _geometry = it }

    /** Length of the move that follows the direction maneuver, ex. "In 1.0 mi". */
    public val length: Double
        get() = coreDirectionManeuver.length

    /**
     * Complex property that stores information messages at the specific maneuver point. If there
     * are no messages, then an empty list is returned.
     */
    public val maneuverMessages: List<DirectionMessage>
        get() = coreDirectionManeuver.maneuverMessages.convertToPublic()

    /** Type of the maneuver that indicates which icon is desired to depict it. */
    public val maneuverType: DirectionManeuverType
        get() = DirectionManeuverType.Factory.convertToPublic(coreDirectionManeuver.maneuverType)

    /** Level to which the direction maneuver is going. */
    public val toLevel: Int
        get() = coreDirectionManeuver.toLevel

    /**
     * Passes the DirectionManeuver constructor to WrappingFactory, so code holding a
     * CoreDirectionManeuver can get the public wrapper through this factory.
     */
    internal object Factory :
        WrappingFactory<CoreDirectionManeuver, DirectionManeuver>(::DirectionManeuver)

}
