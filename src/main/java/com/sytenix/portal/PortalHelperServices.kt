package com.sytenix.portal

import com.sytenix.io.JsonSerializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * An object that represents the helperServices endpoint of a Portal. Helper services are various
 * web services used by SDKs for routing, geometry, geocoding, and more.
 *
 * @property analysisServiceUrl A helper service to collect detailed analysis data.
 * @property asyncClosestFacilityServiceUrl The URL to the closest facility route task.
 * @property asyncLocationAllocationServiceUrl The URL to the route location-allocation task.
 * @property asyncOdCostMatrixServiceUrl The URL to the origin destination cost matrix task.
 * @property asyncRouteServiceUrl The URL to the async route solve task.
 * @property asyncServiceAreaServiceUrl The URL to the async service area task.
 * @property asyncVrpServiceUrl The URL to the async vehicle routing problem task.
 * @property closestFacilityServiceUrl The URL to the closest facility route task.
 * @property defaultElevationServices An array of default elevation services.
 * @property elevationServiceUrl The URL to the elevation service.
 * @property elevationSyncServiceUrl The URL to an elevation service sync.
 * @property geocodeServiceUrls The URL to a geocode service.
 * @property geoenrichmentServiceUrl The URL to a geoenrichment service.
 * @property geometryServiceUrl The URL to the geometry service.
 * @property hydrologyServiceUrl The URL to the hydrology service.
 * @property locationTrackingServiceUrl The URL to the location tracking service.
 * @property printTaskUrl The URL to the print task service.
 * @property routeServiceUrl The URL to the route service.
 * @property serviceAreaServiceUrl The URL to the service area service.
 * @property syncVrpServiceUrl The URL to the sync vehicle routing problem task.
 * @property trafficServiceUrl The URL to the traffic service.
 */
@Serializable
public
/**
 * Each serial name is the key in the helperServices JSON, and each public getter below exposes
 * only the url of its wrapper. Every property has a default, so JSON holding any subset of keys
 * still decodes. For example, a document with only a "route" entry leaves every other wrapper null
 * and both lists empty. In that case geocode is an empty list, not null. Equality, hashCode and
 * copy cover only these constructor properties, and the getters derive from them.
 */
data class PortalHelperServices(
    @SerialName("analysis")
    internal val analysisServiceUrl: HelperServiceUrl? = null,

    @SerialName("asyncClosestFacility")
    internal val asyncClosestFacilityServiceUrl: HelperServiceUrl? = null,

    @SerialName("asyncLocationAllocation")
    internal val asyncLocationAllocationServiceUrl: HelperServiceUrl? = null,

    @SerialName("asyncODCostMatrix")
    internal val asyncOdCostMatrixServiceUrl: HelperServiceUrl? = null,

    @SerialName("asyncRoute")
    internal val asyncRouteServiceUrl: HelperServiceUrl? = null,

    @SerialName("asyncServiceArea")
    internal val asyncServiceAreaServiceUrl: HelperServiceUrl? = null,

    @SerialName("asyncVRP")
    internal val asyncVrpServiceUrl: HelperServiceUrl? = null,

    @SerialName("closestFacility")
    internal val closestFacilityServiceUrl: HelperServiceUrl? = null,

    @SerialName("defaultElevationLayers")
    internal val defaultElevationServices: List<ElevationServiceInfo> = listOf(),

    @SerialName("elevation")
    internal val elevationServiceUrl: HelperServiceUrl? = null,

    @SerialName("elevationSync")
    internal val elevationSyncServiceUrl: HelperServiceUrl? = null,

    @SerialName("geocode")
    internal val geocodeServiceUrls: List<HelperServiceUrl> = listOf(),

    @SerialName("geoenrichment")
    internal val geoenrichmentServiceUrl: HelperServiceUrl? = null,

    @SerialName("geometry")
    internal val geometryServiceUrl: HelperServiceUrl? = null,

    @SerialName("hydrology")
    internal val hydrologyServiceUrl: HelperServiceUrl? = null,

    @SerialName("locationTracking")
    internal val locationTrackingServiceUrl: HelperServiceUrl? = null,

    @SerialName("printTask")
    internal val printTaskUrl: HelperServiceUrl? = null,

    @SerialName("route")
    internal val routeServiceUrl: HelperServiceUrl? = null,

    @SerialName("serviceArea")
    internal val serviceAreaServiceUrl: HelperServiceUrl? = null,

    @SerialName("syncVRP")
    internal val syncVrpServiceUrl: HelperServiceUrl? = null,

    @SerialName("traffic")
    internal val trafficServiceUrl: HelperServiceUrl? = null,
) : JsonSerializable {

    /** The URL to the closest facility route task. */
    public val asyncClosestFacility: String?
        get() = asyncClosestFacilityServiceUrl?.url

    /** The URL to the route location-allocation task.*/
    public val asyncLocationAllocation: String?
        get() = asyncLocationAllocationServiceUrl?.url

    /** The URL to the origin destination cost matrix task. */
    public val asyncOdCostMatrix: String?
        get() = asyncOdCostMatrixServiceUrl?.url

    /** The URL to the async route solve task. */
    public val asyncRoute: String?
        get() = asyncRouteServiceUrl?.url

    /** The URL to the async service area task. */
    public val asyncServiceArea: String?
        get() = asyncServiceAreaServiceUrl?.url

    /** The URL to the async vehicle routing problem task. */
    public val asyncVrp: String?
        get() = asyncVrpServiceUrl?.url

    /** The URL to the closest facility route task. */
    public val closestFacility: String?
        get() = closestFacilityServiceUrl?.url

    /** The URL to the elevation service. */
    public val elevation: String?
        get() = elevationServiceUrl?.url

    /** The URL to an elevation service sync. */
    public val elevationSync: String?
        get() = elevationSyncServiceUrl?.url

    /** The URL to a geocode service. */
    public val geocode: List<String>
        get() = geocodeServiceUrls.map { it.url }

    /** The URL to a geoenrichment service. */
    public val geoenrichment: String?
        get() = geoenrichmentServiceUrl?.url

    /** The URL to the geometry service. */
    public val geometry: String?
        get() = geometryServiceUrl?.url

    /** The URL to the hydrology service. */
    public val hydrology: String?
        get() = hydrologyServiceUrl?.url

    /** The URL to the location tracking service. */
    public val locationTracking: String?
        get() = locationTrackingServiceUrl?.url

    /** The URL to the print task service. */
    public val printTask: String?
        get() = printTaskUrl?.url

    /** The URL to the route service. */
    public val route: String?
        get() = routeServiceUrl?.url

    /** The URL to the service area service. */
    public val serviceArea: String?
        get() = serviceAreaServiceUrl?.url

    /** The URL to the sync vehicle routing problem task. */
    public val syncVrp: String?
        get() = syncVrpServiceUrl?.url

    /** The URL to the traffic service. */
    public val traffic: String?
        get() = trafficServiceUrl?.url


    /** A helper service to collect detailed analysis data. */
    public val analysis1: String?
        get() = analysisServiceUrl?.url

    // The configured Json instance is built once here and shared by every decode, rather than
    // being rebuilt on each call.
    companion object {
        /**
         * Portal responses may carry keys that are not mapped in this class. With
         * ignoreUnknownKeys they are skipped instead of failing the whole decode. Malformed JSON,
         * or a mapped key with the wrong shape, still raises the exception from decodeFromString,
         * because nothing in this function catches it.
         */
        private val json: Json = Json { ignoreUnknownKeys = true }

        /**
         * Deserializes a [PortalHelperServices] object from a JSON string.
         */
        public fun fromJsonOrNull(jsonString: String): PortalHelperServices? =
            json.decodeFromString(serializer(), jsonString)
    }

    /**
     * Returns a JSON string representing the current [PortalHelperServices] object.
     */
    override fun toJson(): String {
        // This uses the default Json, not the configured instance. Its encodeDefaults is false, so
        // properties still at their default (null wrappers, empty lists) are left out of the
        // output. Decoding that output restores the same defaults, so the round trip through
        // fromJsonOrNull gives an equal object.
        return Json.encodeToString(serializer(), this)
    }
}
