/*
 * Exposes the outcome of a closest facility solve as read-only values taken from a native result
 * object. Nothing is cached here: every property and method calls convertToPublic on the current
 * core data. Facilities and incidents are addressed by position. getRankedFacilityIndexes maps an
 * incident index to facility indexes. getRoute and getFacilityCosts take those indexes to reach a
 * route or its costs.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreClosestFacilityResult
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result of a closest facility analysis.
 */
public class ClosestFacilityResult internal constructor(
    internal val coreClosestFacilityResult: CoreClosestFacilityResult
) {

    /**
     * Builds the public result from a core handle; other code converts core results to this class
     * through it.
     */
    public object Factory :
        WrappingFactory<CoreClosestFacilityResult, ClosestFacilityResult>(::ClosestFacilityResult)

    /**
     * The language code used to localize the reported directions.
     */
    public val directionsLanguage: String
        get() = coreClosestFacilityResult.directionsLanguage

    /**
     * The list of facility locations from the result.
     */
    public val facilities: List<Facility>
        get() = coreClosestFacilityResult.facilities.convertToPublic()

    /**
     * Gets the costs for the given attribute name and facility index.
     *
     * @param attributeName name for which to return the costs
     * @param facilityIndex index of the facility to return costs for
     * @return the costs
     */
    public fun getFacilityCosts(attributeName: String, facilityIndex: Int): List<Double> {
        // Costs are chosen by attribute name and facility index in the core object and converted
        // to a List<Double>; this method does no index check.
        return coreClosestFacilityResult.getFacilityCosts(attributeName, facilityIndex).convertToPublic()
    }

    /**
     * The list of incident locations from the result.
     */
    public val incidents: List<Incident>
        get() = coreClosestFacilityResult.incidents.convertToPublic()

    /**
     * The list of solve diagnostics or warning messages.
     */
    public val messages: List<String>
        get() = coreClosestFacilityResult.messages.convertToPublic()

    /**
     * The list of point barriers from the result.
     */
    public val pointBarriers: List<PointBarrier>
        get() = coreClosestFacilityResult.pointBarriers.convertToPublic()

    /**
     * The list of polygon barriers from the result.
     */
    public val polygonBarriers: List<PolygonBarrier>
        get() = coreClosestFacilityResult.polygonBarriers.convertToPublic()

    /**
     * The list of polyline barriers from the result.
     */
    public val polylineBarriers: List<PolylineBarrier>
        get() = coreClosestFacilityResult.polylineBarriers.convertToPublic()

    /**
     * Gets the ranked facility indices corresponding to the given incident index.
     *
     * @param incidentIndex The index of an incident.
     * @return the facility indices.
     */
    public fun getRankedFacilityIndexes(incidentIndex: Int): List<Int> {
        // Returns facility indexes for one incident in the order the core object supplies them;
        // each value can be passed as facilityIndex to getRoute or getFacilityCosts.
        return coreClosestFacilityResult.getRankedFacilityIndexes(incidentIndex).convertToPublic()
    }

    /**
     * Gets the [ClosestFacilityRoute] associated with the facility and incident index.
     *
     * @param facilityIndex The facility index in the result.
     * @param incidentIndex The incident index in the result.
     * @return the corresponding [ClosestFacilityRoute], or null if one doesn't exist.
     */
    public fun getRoute(
        facilityIndex: Int,
        incidentIndex: Int
    ): ClosestFacilityRoute? {
        // The core route may be absent for a facility and incident pair; the Factory conversion
        // lets that become null, which is why the return type is nullable.
        return ClosestFacilityRoute.Factory.convertToPublic(
            coreClosestFacilityResult.getRoute(facilityIndex, incidentIndex)
        )
    }
}

/**
 * A core element that serves as the transparent wrapper for [ClosestFacilityResult].
 */
public val ClosestFacilityResult.coreElementForClosestFacilityResult: CoreElement
    get() = CoreElement.fromClosestFacilityResult(coreClosestFacilityResult)
