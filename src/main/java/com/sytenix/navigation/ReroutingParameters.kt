package com.sytenix.navigation

import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.internal.jni.CoreReroutingParameters
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.tasks.networkanalysis.RouteParameters
import com.sytenix.tasks.networkanalysis.RouteTask

/**
 * Provides parameters required for rerouting the current route.
 *
 */
public class ReroutingParameters internal constructor(internal val coreReroutingParameters: CoreReroutingParameters) {

    /**
     * This builds the core object from the given wrappers' core objects. It keeps those wrappers
     * so the getters return the same instances.
     */
    public constructor(
        routeTask: RouteTask,
        routeParameters: RouteParameters
    ) : this(
        CoreReroutingParameters(
            routeTask.coreRouteTask,
            routeParameters.coreRouteParameters
        )
    ) {
        // These are assigned after delegation, so for this constructor the lazy getters never
        // re-wrap the core values.
        _routeTask = routeTask
        _routeParameters = routeParameters
    }
  
    /**
     * The network edge geometries to use when generating polyline trace locations for
     * a reroute.
     *
     */
    public var networkEdgeGeometries: ArcGISFeatureTable?
        get() = this._networkEdgeGeometries ?: ArcGISFeatureTable.Factory.convertToPublic(coreReroutingParameters.networkEdgeGeometries).also { this._networkEdgeGeometries = it }
        set(value) {
            // The cache and the core value are updated together. A null cache makes the next read
            // convert the core value again.
            this._networkEdgeGeometries = value
            coreReroutingParameters.networkEdgeGeometries = value?.coreArcGISFeatureTable
        }
    private var _networkEdgeGeometries: ArcGISFeatureTable? = null
  
    /**
     * The route parameters to use when rerouting.
     *
     */
    public val routeParameters: RouteParameters
        get() = if (this::_routeParameters.isInitialized) this._routeParameters else RouteParameters.Factory.convertToPublic(coreReroutingParameters.routeParameters)!!.also { this._routeParameters = it }
    /**
     * This is set by the public constructor, or on first read when built from a core object. The
     * `!!` throws if conversion yields null.
     */
    private lateinit var _routeParameters: RouteParameters
  
    /**
     * The route task that is used for performing route calculations.
     *
     */
    public val routeTask: RouteTask
        get() = if (this::_routeTask.isInitialized) this._routeTask else RouteTask.Factory.convertToPublic(coreReroutingParameters.routeTask)!!.also { this._routeTask = it }
    private lateinit var _routeTask: RouteTask
  
    /**
     * Gets and sets the rerouting strategy.
     *
     */
    public var strategy: ReroutingStrategy
        get() = ReroutingStrategy.Factory.convertToPublic(coreReroutingParameters.strategy)
        set(value) {
            // Strategy is not cached, so every read converts from the core value.
            coreReroutingParameters.strategy = value.coreReroutingStrategy
        }
  
    /**
     * Gets and sets whether to visit the first stop immediately when the route starts.
     *
     */
    public var visitFirstStopOnStart: Boolean
        get() = coreReroutingParameters.visitFirstStopOnStart
        set(value) {
            coreReroutingParameters.visitFirstStopOnStart = value
        }
  
    /**
     * Factory for ReroutingParameters type class to utilize convertToPublic function.
     */
    public object Factory : WrappingFactory<CoreReroutingParameters, ReroutingParameters>(::ReroutingParameters)
}
