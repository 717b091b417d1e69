/*
 * Wraps a native closest facility parameters object and forwards nearly every read and write to
 * it. Facilities, incidents and barriers can come from two sources. One is a feature table, where
 * the query parameters pick a subset. The other is an Iterable, which is packed into a core vector
 * tagged with its element type. The clear methods empty each input. Four properties keep a
 * Kotlin-side copy that is filled on first read and replaced on every write:
 * accumulateAttributeNames, outputSpatialReference, startTime and travelMode. All other properties
 * go to the core object on every access. The extension at the end returns the same core object
 * wrapped as a CoreElement.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.UnitSystem
import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.data.QueryParameters
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreClosestFacilityParameters
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.getCoreDateTime
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

import java.time.Instant

/**
 * The input parameters used for solving closest facility routes.
 */
public class ClosestFacilityParameters internal constructor(
    internal val coreClosestFacilityParameters: CoreClosestFacilityParameters
) {

    /**
     * Builds the public wrapper around an existing core handle through the constructor reference;
     * clone relies on it to wrap the copied core object.
     */
    public object Factory :
        WrappingFactory<CoreClosestFacilityParameters, ClosestFacilityParameters>(::ClosestFacilityParameters)

    /**
     * Set the facility locations using the provided feature table and query parameters.
     *
     * @param featureTable A feature table with the geometry of point features indicating facility
     * locations.
     * @param queryParameters The query parameters used to define a subset of facilities to use from
     * the specified [featureTable].
     */
    public fun setFacilities(featureTable: ArcGISFeatureTable, queryParameters: QueryParameters) {
        /**
         * Only the core table and core query are handed over; this class never reads the features
         * itself, so which rows are chosen is decided by the core object at solve time.
         */
        coreClosestFacilityParameters.setFacilitiesWithFeatureTable(
            featureTable.coreArcGISFeatureTable,
            queryParameters.coreQueryParameters
        )
    }

    /**
     * Set the incident locations using the provided feature table and query parameters.
     *
     * @param featureTable A feature table with the geometry of point features indicating incident
     * locations.
     * @param queryParameters The query parameters used to define a subset of incidents to use from
     * the specified [featureTable].
     */
    public fun setIncidents(featureTable: ArcGISFeatureTable, queryParameters: QueryParameters) {
        // Same pattern as setFacilities with a feature table: the incident selection is passed
        // through unchanged to the core object.
        coreClosestFacilityParameters.setIncidentsWithFeatureTable(
            featureTable.coreArcGISFeatureTable,
            queryParameters.coreQueryParameters
        )
    }

    /**
     * Set point barriers using the provided feature table and query parameters.
     *
     * @param featureTable A feature table with the geometry of point features indicating barrier
     * locations.
     * @param queryParameters The query parameters used to define a subset of barriers to use from
     * the specified [featureTable].
     */
    public fun setPointBarriers(
        featureTable: ArcGISFeatureTable,
        queryParameters: QueryParameters
    ) {
        // Point barriers from a table are forwarded like facilities; the geometry type is not
        // checked here.
        coreClosestFacilityParameters.setPointBarriersWithFeatureTable(
            featureTable.coreArcGISFeatureTable,
            queryParameters.coreQueryParameters
        )
    }

    /**
     * Set polygon barriers using the provided feature table and query parameters.
     *
     * @param featureTable A feature table with the geometry of polygon features indicating barrier
     * locations.
     * @param queryParameters The query parameters used to define a subset of barriers to use from
     * the specified [featureTable].
     */
    public fun setPolygonBarriers(
        featureTable: ArcGISFeatureTable,
        queryParameters: QueryParameters
    ) {
        // Polygon barriers from a table are forwarded in the same way; nothing in this wrapper
        // validates that the features are polygons.
        coreClosestFacilityParameters.setPolygonBarriersWithFeatureTable(
            featureTable.coreArcGISFeatureTable,
            queryParameters.coreQueryParameters
        )
    }

    /**
     * Set polyline barriers using the provided feature table and query parameters.
     *
     * @param featureTable A feature table with the geometry of polyline features indicating barrier
     * locations.
     * @param queryParameters The query parameters used to define a subset of barriers to use from
     * the specified [featureTable].
     */
    public fun setPolylineBarriers(
        featureTable: ArcGISFeatureTable,
        queryParameters: QueryParameters
    ) {
        // Polyline barriers from a table are forwarded in the same way as the other barrier kinds.
        coreClosestFacilityParameters.setPolylineBarriersWithFeatureTable(
            featureTable.coreArcGISFeatureTable,
            queryParameters.coreQueryParameters
        )
    }

    /**
     * Set the list of facility locations for this [ClosestFacilityParameters] object.
     *
     * @param facilities The facilities to set.
     */
    public fun setFacilities(facilities: Iterable<Facility>) {
        // The element type tag passed to createCoreVector must match the element class of the
        // Iterable; each Iterable setter below pairs its class with its own tag (INCIDENT,
        // POINTBARRIER, and so on).
        coreClosestFacilityParameters.setFacilities(
            facilities.createCoreVector(
                CoreElementType.FACILITY
            )
        )
    }

    /**
     * Set the list of incidents for this [ClosestFacilityParameters] object.
     *
     * @param incidents The incidents to set.
     */
    public fun setIncidents(incidents: Iterable<Incident>) {
        // Incidents are packed into a vector tagged INCIDENT before being handed to the core
        // object.
        coreClosestFacilityParameters.setIncidents(
            incidents.createCoreVector(
                CoreElementType.INCIDENT
            )
        )
    }

    /**
     * Set the list of point barriers for this [ClosestFacilityParameters] object.
     *
     * @param pointBarriers The point barriers to set.
     */
    public fun setPointBarriers(pointBarriers: Iterable<PointBarrier>) {
        // Point barriers are packed into a vector tagged POINTBARRIER.
        coreClosestFacilityParameters.setPointBarriers(
            pointBarriers.createCoreVector(
                CoreElementType.POINTBARRIER
            )
        )
    }

    /**
     * Set the list of polygon barriers for this [ClosestFacilityParameters] object.
     *
     * @param polygonBarriers The polygon barriers to set.
     */
    public fun setPolygonBarriers(polygonBarriers: Iterable<PolygonBarrier>) {
        // Polygon barriers are packed into a vector tagged POLYGONBARRIER.
        coreClosestFacilityParameters.setPolygonBarriers(
            polygonBarriers.createCoreVector(
                CoreElementType.POLYGONBARRIER
            )
        )
    }

    /**
     * Set the list of polyline barriers for this [ClosestFacilityParameters] object.
     *
     * @param lineBarriers The polyline barriers to set.
     */
    public fun setPolylineBarriers(lineBarriers: Iterable<PolylineBarrier>) {
        // Polyline barriers are packed into a vector tagged POLYLINEBARRIER; the parameter name
        // differs from the property but the element type matches PolylineBarrier.
        coreClosestFacilityParameters.setPolylineBarriers(
            lineBarriers.createCoreVector(
                CoreElementType.POLYLINEBARRIER
            )
        )
    }

    /**
     * Remove all facilities from this [ClosestFacilityParameters] object.
     */
    public fun clearFacilities() {
        // Clearing is done entirely by the core object; no Kotlin-side state holds facilities, so
        // nothing else needs resetting.
        coreClosestFacilityParameters.clearFacilities()
    }

    /**
     * Remove all incidents from this [ClosestFacilityParameters] object.
     */
    public fun clearIncidents() {
        coreClosestFacilityParameters.clearIncidents()
    }

    /**
     * Remove all point barriers from this [ClosestFacilityParameters] object.
     */
    public fun clearPointBarriers() {
        coreClosestFacilityParameters.clearPointBarriers()
    }

    /**
     * Remove all polygon barriers from this [ClosestFacilityParameters] object.
     */
    public fun clearPolygonBarriers() {
        coreClosestFacilityParameters.clearPolygonBarriers()
    }

    /**
     * Remove all polyline barriers from this [ClosestFacilityParameters] object.
     */
    public fun clearPolylineBarriers() {
        coreClosestFacilityParameters.clearPolylineBarriers()
    }

    /**
     * Creates a copy of this [ClosestFacilityParameters] object.
     */
    public fun clone(): ClosestFacilityParameters =
        Factory.convertToPublic(coreClosestFacilityParameters.clone())!!

    /**
     * Holds the single public list created on first read of accumulateAttributeNames; it is never
     * reassigned afterwards.
     */
    private lateinit var _accumulateAttributeNames: MutableListImpl<String>

    /**
     * The list of cost attribute names to be accumulated during routing.
     * The list is created on first access and cached.
     */
    public val accumulateAttributeNames: MutableList<String>
        get() {
            // The isInitialized check is required because reading an uninitialized lateinit
            // throws; the first read converts the core list, and later reads skip the conversion.
            if (!::_accumulateAttributeNames.isInitialized) {
                _accumulateAttributeNames =
                    coreClosestFacilityParameters.accumulateAttributeNames.convertToPublic()
            }
            // The same MutableListImpl is returned on each read, so names that callers add reach
            // the core list.
            return _accumulateAttributeNames
        }

    /**
     * The default impedance cutoff for incidents in the closest facility solve.
     */
    public var defaultImpedanceCutoff: Double
        get() = coreClosestFacilityParameters.defaultImpedanceCutoff
        set(value) {
            // Passed straight to the core object with no range check in this class.
            coreClosestFacilityParameters.defaultImpedanceCutoff = value
        }

    /**
     * The default target facility count for each incident in the closest facility solve.
     */
    public var defaultTargetFacilityCount: Int
        get() = coreClosestFacilityParameters.defaultTargetFacilityCount
        set(value) {
            // Passed straight through; any limit on the count is enforced, if at all, by the core
            // object.
            coreClosestFacilityParameters.defaultTargetFacilityCount = value
        }

    /**
     * The units to use for directions.
     */
    public var directionsDistanceUnits: UnitSystem
        get() = UnitSystem.Factory.convertToPublic(coreClosestFacilityParameters.directionsDistanceUnits)
        set(value) {
            // The public enum is unwrapped to its core counterpart; the getter rewraps the core
            // value through UnitSystem.Factory on every read.
            coreClosestFacilityParameters.directionsDistanceUnits = value.coreUnitSystem
        }

    /**
     * The language to be used for the direction text.
     */
    public var directionsLanguage: String
        get() = coreClosestFacilityParameters.directionsLanguage
        set(value) {
            // The language string is forwarded unchanged, with no format check here.
            coreClosestFacilityParameters.directionsLanguage = value
        }

    /**
     * The directions style in which stops will be reported.
     */
    public var directionsStyle: DirectionsStyle
        get() = DirectionsStyle.Factory.convertToPublic(coreClosestFacilityParameters.directionsStyle)
        set(value) {
            // Stored as the core enum and rewrapped on each read, like directionsDistanceUnits.
            coreClosestFacilityParameters.directionsStyle = value.coreDirectionsStyle
        }

    /**
     * A null cache means "not yet fetched", so it cannot tell that apart from a core value that
     * really is null.
     */
    private var _outputSpatialReference: SpatialReference? = null

    /**
     * The spatial reference of the output geometry.
     */
    public var outputSpatialReference: SpatialReference?
        get() {
            // On a cache miss the core value is converted and stored. If the core also yields
            // null, the cache stays null and the next read asks the core object again.
            if (_outputSpatialReference == null) {
                return SpatialReference.Factory.convertToPublic(coreClosestFacilityParameters.outputSpatialReference)
                    .also { _outputSpatialReference = it }
            }
            return _outputSpatialReference
        }
        set(value) {
            // The cache is updated before the core write, so a later read returns the very
            // instance that was set. Setting null empties the cache, so the next read falls back
            // to the core value.
            _outputSpatialReference = value
            coreClosestFacilityParameters.outputSpatialReference = value?.coreSpatialReference
        }

    /**
     * Whether travel directions will be returned in the routing result.
     */
    public var returnDirections: Boolean
        get() = coreClosestFacilityParameters.returnDirections
        set(returnDirections) {
            // This and the other return flags below are plain pass-throughs with no caching; each
            // read reflects the current core value.
            coreClosestFacilityParameters.returnDirections = returnDirections
        }

    /**
     * Whether the input point barriers will be returned in the routing result.
     */
    public var returnPointBarriers: Boolean
        get() = coreClosestFacilityParameters.returnPointBarriers
        set(returnPointBarriers) {
            coreClosestFacilityParameters.returnPointBarriers = returnPointBarriers
        }

    /**
     * Whether the input polygon barriers will be returned in the routing result.
     */
    public var returnPolygonBarriers: Boolean
        get() = coreClosestFacilityParameters.returnPolygonBarriers
        set(returnPolygonBarriers) {
            coreClosestFacilityParameters.returnPolygonBarriers = returnPolygonBarriers
        }

    /**
     * Whether the input polyline barriers will be returned in the routing result.
     */
    public var returnPolylineBarriers: Boolean
        get() = coreClosestFacilityParameters.returnPolylineBarriers
        set(returnPolylineBarriers) {
            coreClosestFacilityParameters.returnPolylineBarriers = returnPolylineBarriers
        }

    /**
     * Whether the routes will be returned in the result.
     */
    public var returnRoutes: Boolean
        get() = coreClosestFacilityParameters.returnRoutes
        set(returnRoutes) {
            coreClosestFacilityParameters.returnRoutes = returnRoutes
        }

    /**
     * The [RouteShapeType] which specifies how route shapes are generated.
     */
    public var routeShapeType: RouteShapeType
        get() = RouteShapeType.Factory.convertToPublic(coreClosestFacilityParameters.routeShapeType)
        set(value) {
            // Unwrapped to the core enum on write and rewrapped through RouteShapeType.Factory on
            // read.
            coreClosestFacilityParameters.routeShapeType = value.coreRouteShapeType
        }

    /**
     * Gets the search where clause of the specified source.
     *
     * @param sourceName name of source the where clause applies to
     * @return the search where clause of the specified source
     */
    public fun getSearchWhereClause(sourceName: String): String {
        // The clause is looked up by source name in the core object; what comes back for an
        // unknown name is decided there.
        return coreClosestFacilityParameters.getSearchWhereClause(sourceName)
    }

    /**
     * Sets the search where clause of the specified source.
     *
     * @param sourceName        name of source the where clause applies to
     * @param searchWhereClause search where clause of the specified source
     * @see getSearchWhereClause
     */
    public fun setSearchWhereClause(sourceName: String, searchWhereClause: String) {
        // Stored per source name in the core object, so getSearchWhereClause with the same name
        // reads it back.
        coreClosestFacilityParameters.setSearchWhereClause(sourceName, searchWhereClause)
    }

    /**
     * Same caching rule as outputSpatialReference: null stands for both "unset" and "not yet
     * fetched".
     */
    private var _startTime: Instant? = null

    /**
     * The start time.
     */
    public var startTime: Instant?
        get() {
            if (_startTime == null) {
                // The core time is nullable; when present it is turned into an Instant and cached,
                // and when absent the cache stays empty.
                return coreClosestFacilityParameters.startTime?.getInstant()
                    .also { _startTime = it }
            }
            return _startTime
        }
        set(value) {
            // The Instant is cached, then converted with getCoreDateTime for the core object;
            // assigning null clears both.
            _startTime = value
            coreClosestFacilityParameters.startTime = value?.getCoreDateTime()
        }

    /**
     * The start time usage.
     */
    public var startTimeUsage: StartTimeUsage
        get() = StartTimeUsage.Factory.convertToPublic(coreClosestFacilityParameters.startTimeUsage)
        set(value) {
            // Forwarded as the core enum and rewrapped on read through StartTimeUsage.Factory.
            coreClosestFacilityParameters.startTimeUsage = value.coreStartTimeUsage
        }

    /**
     * The travel direction - forward (from facility to incident) or backward (from
     * incident to facility).
     */
    public var travelDirection: TravelDirection
        get() = TravelDirection.Factory.convertToPublic(coreClosestFacilityParameters.travelDirection)
        set(value) {
            // Forwarded as the core enum; the getter rewraps the core value on every read.
            coreClosestFacilityParameters.travelDirection = value.coreTravelDirection
        }

    /**
     * Follows the same lazy cache rule as the other nullable wrapped properties.
     */
    private var _travelMode: TravelMode? = null

    /**
     * The travel mode for the solve.
     */
    public var travelMode: TravelMode?
        get() {
            if (_travelMode == null) {
                // The first non-null conversion is kept, so later reads return that same
                // TravelMode wrapper.
                return TravelMode.Factory.convertToPublic(coreClosestFacilityParameters.travelMode)
                    .also { _travelMode = it }
            }
            return _travelMode
        }
        set(value) {
            // The cache is updated first so reads match the assigned object; null clears it and
            // passes null to the core object.
            _travelMode = value
            coreClosestFacilityParameters.travelMode = value?.coreTravelMode
        }
}

/**
 * A core element that serves as the transparent wrapper for [ClosestFacilityParameters].
 */
public val ClosestFacilityParameters.coreElementForClosestFacilityParameters: CoreElement
    get() = CoreElement.fromClosestFacilityParameters(coreClosestFacilityParameters)
