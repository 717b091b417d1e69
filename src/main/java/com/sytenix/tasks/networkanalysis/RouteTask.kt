package com.sytenix.tasks.networkanalysis

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.ArcGISEnvironment
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.ResourceProvider
import com.sytenix.Resourceable
import com.sytenix.ResourceableImpl
import com.sytenix.checkApplicationContext
import com.sytenix.data.FeatureCollection
import com.sytenix.data.TransportationNetworkDataset
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreRouteTask
import com.sytenix.internal.platformextensions.getCoreDateTime
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.location.Location
import com.sytenix.mapping.PortalItem
import java.time.Instant
import java.util.concurrent.CancellationException

/**
 * A route task is used to find the best route between a set of stops.
 */
public class RouteTask internal constructor(
    internal val coreRouteTask: CoreRouteTask
) : ApiKeyResource by ApiKeyResourceImpl(coreRouteTask),
    Loadable by LoadableImplWithCore(coreRouteTask),
    Resourceable by ResourceableImpl(coreRouteTask) {

    /**
     * Holds the wrapper from the first non-null read of transportationNetworkDataset, so later
     * reads return the same object.
     */
    private var _transportationNetworkDataset: TransportationNetworkDataset? = null

    /**
     * Creates a RouteTask object. ArcGISEnvironment.applicationContext must be set prior to calling this constructor.
     *
     * @param pathToDatabase a local path to the transportation network database
     * @param networkName the name of transportation network in the specified database to perform
     * routing on
     */
    public constructor(pathToDatabase: String, networkName: String) : this(
        CoreRouteTask(pathToDatabase, networkName)
    )

    /**
     * Creates a RouteTask object. ArcGISEnvironment.applicationContext must be set prior to calling
     * this constructor.
     *
     * @param dataset the transportation network on which to perform routing
     */
    public constructor(dataset: TransportationNetworkDataset) : this(
        CoreRouteTask(dataset.coreTransportationNetworkDataset)
    )

    /**
     * Creates a RouteTask object with the specified online network service URL. ArcGISEnvironment.applicationContext
     * must be set prior to calling this constructor.
     *
     * @param url the URL of the network service
     */
    public constructor(url: String) : this(
        CoreRouteTask(url)
    )

    /**
     * Every secondary constructor delegates to the primary one, so this block runs for all of them
     * and for Factory wrapping. The core task has already been built by then, so the context check
     * comes after it exists.
     */
    init {
        ArcGISEnvironment.checkApplicationContext()
        // Set on every instance, including ones wrapped from an existing core object by Factory.
        coreRouteTask.resourceProvider = ResourceProvider.coreResourceProvider
    }

    /**
     * Information about the route task.
     */
    public val routeTaskInfo: RouteTaskInfo
        get() = RouteTaskInfo.Factory.convertToPublic(coreRouteTask.routeTaskInfo)!!

    /**
     * The URL for the networking service.
     */
    public val url: String?
        get() = coreRouteTask.url

    /**
     * The transportation network used for routing.
     */
    public val transportationNetworkDataset: TransportationNetworkDataset?
        get() {
            var dataset = _transportationNetworkDataset
            // A null result is not stored, so when the core has no dataset, every read asks the
            // core again.
            if (dataset == null) {
                dataset = TransportationNetworkDataset.Factory.convertToPublic(coreRouteTask.transportationNetworkDataset)
                _transportationNetworkDataset = dataset
            }
            return dataset
        }

    /**
     * Create default route parameters.
     */
    public suspend fun createDefaultParameters(): Result<RouteParameters> {
        val result = runCatching {
            // A null wrapper or null converted value makes the !! throw NullPointerException
            // inside runCatching, so the caller gets a failed Result rather than a crash.
            CoreTaskWrapper.Factory.convertToPublic(coreRouteTask.createDefaultParametersAsync())!!
                .await { coreElement ->
                    RouteParameters.Factory.convertToPublic(coreElement.valueAsRouteParameters)!!
                }
        }
        // Cancellation is rethrown instead of being returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        // runCatching also catches CancellationException. Rethrowing it lets the cancellation
        // reach the calling coroutine and its parent instead of being handed back as an ordinary
        // failure.
        return result
    }

    /**
     * Create route parameters based on the stops of a point feature collection.
     *
     * @param collection A feature collection containing one or more point features
     */
    public suspend fun createParameters(collection: FeatureCollection): Result<RouteParameters> {
        val result = runCatching {
            // The feature collection is handed to the core as its core object, so the collection's
            // contents at call time are what the core reads.
            CoreTaskWrapper.Factory.convertToPublic(coreRouteTask.createParametersAsync(collection.coreFeatureCollection))!!
                .await { coreElement ->
                    RouteParameters.Factory.convertToPublic(coreElement.valueAsRouteParameters)!!
                }
        }
        // Cancellation is rethrown instead of being returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Create route parameters based on a portal item.
     *
     * @param portalItem A polyline feature layer portal item, such as an online route layer.
     */
    public suspend fun createParameters(portalItem: PortalItem): Result<RouteParameters> {
        val result = runCatching {
            // As with the feature collection overload, a null at either !! comes back as a failed
            // Result.
            CoreTaskWrapper.Factory.convertToPublic(coreRouteTask.createParametersWithPortalItemAsync(portalItem.corePortalItem))!!
                .await { coreElement ->
                    RouteParameters.Factory.convertToPublic(coreElement.valueAsRouteParameters)!!
                }
        }
        // Cancellation is rethrown instead of being returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Refresh a route result.
     *
     * @param routeResult previously calculated result of a route operation
     * @param routeIndex index of the route within the route result
     * @param travelMode travel mode used for routing
     * @param remainingDestinationCount number of stops remaining to visit
     * @param locationOnRoute location from which to calculate the refreshed route
     * @param dateTime time used for the refreshed route
     */
    internal suspend fun refreshRoute(
        routeResult: RouteResult,
        routeIndex: Int,
        travelMode: TravelMode,
        remainingDestinationCount: Int,
        locationOnRoute: Location,
        dateTime: Instant
    ): Result<RouteResult> {
        val result = runCatching {
            // Arguments pass to the core unchanged. Only dateTime is converted, through
            // getCoreDateTime. routeIndex and remainingDestinationCount are not range-checked
            // here.
            CoreTaskWrapper.Factory.convertToPublic(
                coreRouteTask.refreshRouteAsync(
                    routeResult.coreRouteResult,
                    routeIndex,
                    travelMode.coreTravelMode,
                    remainingDestinationCount,
                    locationOnRoute.coreLocation,
                    dateTime.getCoreDateTime()
                )
            )!!.await { coreElement ->
                RouteResult.Factory.convertToPublic(coreElement.valueAsRouteResult)!!
            }
        }
        // Cancellation is rethrown instead of being returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Solves a route with specified route parameters.
     *
     * @param routeParameters route parameters specifying stops, barriers, and other settings
     */
    public suspend fun solveRoute(routeParameters: RouteParameters): Result<RouteResult> {
        val result = runCatching {
            // Same wrapping as the other calls: any exception from the core or the conversion
            // becomes a failed Result, except cancellation.
            CoreTaskWrapper.Factory.convertToPublic(coreRouteTask.solveRouteAsync(routeParameters.coreRouteParameters))!!
                .await { coreElement ->
                    RouteResult.Factory.convertToPublic(coreElement.valueAsRouteResult)!!
                }
        }
        // Cancellation is rethrown instead of being returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * These functions call CoreRouteTask statically. No RouteTask instance is built, so the init
     * block's context check and resource provider setup do not run for them.
     */
    public companion object {
        /**
         * Create a route result object from a feature collection.
         */
        public suspend fun createRouteResult(collection: FeatureCollection): Result<RouteResult> {
            val result = runCatching {
                // A null wrapper or null result triggers !!, which throws and is returned as a
                // failure.
                CoreTaskWrapper.Factory.convertToPublic(CoreRouteTask.createRouteResultWithFeatureCollectionAsync(collection.coreFeatureCollection))!!
                    .await { coreElement ->
                        RouteResult.Factory.convertToPublic(coreElement.valueAsRouteResult)!!
                    }
            }
            // Cancellation is rethrown instead of being returned as a failure.
            result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
            return result
        }

        /**
         * Create a route result object from a portal item.
         */
        public suspend fun createRouteResult(portalItem: PortalItem): Result<RouteResult> {
            val result = runCatching {
                CoreTaskWrapper.Factory.convertToPublic(CoreRouteTask.createRouteResultAsync(portalItem.corePortalItem))!!
                    .await { coreElement ->
                        RouteResult.Factory.convertToPublic(coreElement.valueAsRouteResult)!!
                    }
            }
            // Cancellation is rethrown instead of being returned as a failure.
            result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
            return result
        }
    }

    /**
     * Wraps an existing CoreRouteTask through the primary constructor, so the init block runs for
     * each new wrapper.
     */
    internal object Factory : WrappingFactory<CoreRouteTask, RouteTask>(::RouteTask)
}
