/*
 * Wraps a native closest facility route so callers can read its curb approaches, costs, maneuvers,
 * times, geometry and totals as Kotlin types. Most properties forward to the core object on every
 * read, converting enums and lists each time. The start time, end time and geometry are instead
 * converted once and kept in private fields. The Factory turns core route objects into this
 * wrapper, and an internal extension exposes the same core object as a CoreElement.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Polyline
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreClosestFacilityRoute
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * The route between incidents and facilities found as part of the Closest Facility solve.
 */
public class ClosestFacilityRoute(internal val coreClosestFacilityRoute: CoreClosestFacilityRoute) {

    /**
     * Cache for endTime. Like the geometry and startTime caches below, it stays null until its
     * getter first gets a non-null value from the core route, and is never reset after that.
     */
    private var _endTime: Instant? = null

    private var _routeGeometry: Polyline? = null

    private var _startTime: Instant? = null

    /**
     * The arrival curb approach for the route.
     */
    public val arrivalCurbApproach: CurbApproach
        get() = CurbApproach.Factory.convertToPublic(coreClosestFacilityRoute.getArrivalCurbApproach())

    /**
     * The cost of the route for the given Cost Attribute.
     *
     * @param attributeName The name of the Cost Attribute
     */
    public fun getCost(attributeName: String): Double =
        coreClosestFacilityRoute.getCost(attributeName)

    /**
     * The departure curb approach for the route.
     */
    public val departureCurbApproach: CurbApproach
        get() = CurbApproach.Factory.convertToPublic(coreClosestFacilityRoute.getDepartureCurbApproach())

    /**
     * The list of Direction Maneuvers.
     */

    public val directionManeuvers: List<DirectionManeuver>
        get() = coreClosestFacilityRoute.getDirectionManeuvers().convertToPublic()

    /**
     * The incident's ending time. May be null.
     */
    public val endTime: Instant?
        get() {
            // A null cache counts as not yet fetched, so when the core route has no end time the
            // core is asked again on every read instead of the null being remembered.
            if (_endTime == null) {
                _endTime = coreClosestFacilityRoute.getEndTime()?.getInstant()
            }
            return _endTime
        }

    /**
     * The amount by which the ending time is shifted to allow for the arrival curb approach.
     */
    public val endTimeShift: Double
        get() = coreClosestFacilityRoute.getEndTimeShift()

    /**
     * The shape of the route between the incident and facility.
     */
    public val routeGeometry: Polyline?
        get() {
            if (_routeGeometry == null) {
                // After the first non-null conversion, later reads return this same Polyline
                // instance without querying the core route again.
                _routeGeometry = Polyline.Factory.convertToPublic(coreClosestFacilityRoute.getRouteGeometry())
            }
            return _routeGeometry
        }

    /**
     * The incident's starting time. May be null.
     */
    public val startTime: Instant?
        get() {
            if (_startTime == null) {
                // The safe call skips getInstant when the core has no start time, so startTime
                // returns null and the cache stays empty for the next read.
                _startTime = coreClosestFacilityRoute.getStartTime()?.getInstant()
            }
            return _startTime
        }

    /**
     * The amount by which the starting time is shifted to allow for the departure curb approach.
     */
    public val startTimeShift: Double
        get() = coreClosestFacilityRoute.getStartTimeShift()

    /**
     * The length of this route.
     */
    public val totalLength: Double
        get() = coreClosestFacilityRoute.getTotalLength()

    /**
     * The total time of this route, including driving time and waiting at stops.
     */
    public val totalTime: Double
        get() = coreClosestFacilityRoute.getTotalTime()

    /**
     * The driving time of this route representing total time minus waiting time at stops.
     */
    public val travelTime: Double
        get() = coreClosestFacilityRoute.getTravelTime()

    /**
     * Passes the primary constructor to WrappingFactory, so core route objects can be turned into
     * this wrapper through convertToPublic.
     */
    public object Factory :
        WrappingFactory<CoreClosestFacilityRoute, ClosestFacilityRoute>(::ClosestFacilityRoute)
}

/**
 * The [CoreElement] holding this route's core object.
 */
internal val ClosestFacilityRoute.coreElementForClosestFacilityRoute: CoreElement
    get() = CoreElement.fromClosestFacilityRoute(this.coreClosestFacilityRoute)
