package com.sytenix.utilitynetworks

import com.sytenix.Guid
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.data.ArcGISFeature
import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.data.Geodatabase
import com.sytenix.data.ServiceGeodatabase
import com.sytenix.geometry.Envelope
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreUtilityNetwork
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.collections.toPublicList
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.ArcGISMap
import com.sytenix.tasks.geoprocessing.GeoprocessingExecutionType
import com.sytenix.tasks.utilitynetworks.UtilityNetworkValidationJob

import java.util.concurrent.CancellationException

/**
 * Represents a utility network and provides access to devices and lines that connect with one
 * another.
 *
 * To run a trace, you can create a UtilityTraceParameters object and input the resulting object to
 * the [UtilityNetwork.trace] method.
 *
 */
public class UtilityNetwork internal constructor(
    internal val coreUtilityNetwork: CoreUtilityNetwork,
    addToCache: Boolean
) : Loadable by LoadableImplWithCore(coreUtilityNetwork) {

    /**
     * The public constructors pass true so that later conversions of this core object through
     * Factory return this same instance. When false, the instance is not registered here.
     */
    init {
        if (addToCache) {
            Factory.cache(coreUtilityNetwork, this)
        }
    }

    /**
     * Initialize the utility network with the given [uri] string.
     */
    public constructor(uri: String) : this(CoreUtilityNetwork(uri), true)

    /**
     * Creates a utility network from the specified [uri] (the URI of the utility network to be
     * instantiated) and [map] (the map that the underlying network layer participates in).
     */
    public constructor(uri: String, map: ArcGISMap) : this(CoreUtilityNetwork(uri, map.coreMap), true)

    /**
     * Attempts to get the associations in the utility network that have the specified [extent].
     * Optionally, these associations can be filtered to those that match the specified [type].
     *
     * @param extent the extent to query
     * @param type the type of associations to query; null for all types.
     */
    public suspend fun getAssociations(
        extent: Envelope,
        type: UtilityAssociationType? = null
    ): Result<List<UtilityAssociation>> {
        val result: Result<List<UtilityAssociation>> = runCatching {
            val wrapper = if (type != null) {
                // The !! throws inside runCatching, so a null conversion becomes a failed Result
                // rather than escaping the call.
                CoreTaskWrapper.Factory.convertToPublic(
                    coreUtilityNetwork.getAssociationsWithEnvelopeAndAssociationType(
                        extent.coreEnvelope,
                        type.coreUtilityAssociationType
                    )
                )!!
            } else {
                // if type is null, use getAssociations without type
                CoreTaskWrapper.Factory.convertToPublic(
                    coreUtilityNetwork.getAssociationsWithEnvelope(
                        extent.coreEnvelope
                    )
                )!!
            }
            // Runs on completion of the core task and turns the returned core collection into a
            // public list of associations.
            wrapper.await { coreElement: CoreElement ->
                coreElement.toPublicList()
            }
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Attempts to get the associations in the utility network that have the specified [element].
     * Optionally, these associations can be filtered to those that match the specified [type].
     *
     * @param element the utility network element to query.
     * @param type the type of associations to query; null for all types.
     */
    public suspend fun getAssociations(
        element: UtilityElement,
        type: UtilityAssociationType? = null
    ): Result<List<UtilityAssociation>> {
        // Same flow as the extent overload. A null type selects the untyped core call, and
        // cancellation is rethrown after the catch.
        val result: Result<List<UtilityAssociation>> = runCatching {
            val wrapper = if (type != null) {
                CoreTaskWrapper.Factory.convertToPublic(
                    coreUtilityNetwork.getAssociationsWithAssociationType(
                        element.coreUtilityElement,
                        type.coreUtilityAssociationType
                    )
                )!!
            } else {
                // if type is null, use getAssociations without type
                CoreTaskWrapper.Factory.convertToPublic(
                    coreUtilityNetwork.getAssociations(
                        element.coreUtilityElement
                    )
                )!!
            }
            wrapper.await { coreElement: CoreElement ->
                coreElement.toPublicList()
            }
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Attempts to add the utility network [association].
     */
    public suspend fun addAssociation(association: UtilityAssociation): Result<Unit> {
        // Completes with Unit on success. A core error or a null task conversion becomes a failed
        // Result.
        val result: Result<Unit> = runCatching {
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreUtilityNetwork.addAssociationAsync(
                    association.coreUtilityAssociation
                )
            )!!
            wrapper.await()
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Indicates if a utility network association can be created between the [fromElement] and the
     * [toElement] of the specified [associationType].
     */
    public suspend fun canAddAssociation(
        associationType: UtilityAssociationType,
        fromElement: UtilityElement,
        toElement: UtilityElement
    ): Result<Boolean> {
        // The three arguments go to the core in the order type, from, to. Swapping from and to
        // asks about the reverse association.
        val result: Result<Boolean> = runCatching {
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreUtilityNetwork.canAddAssociationTypeAndElements(
                    associationType.coreUtilityAssociationType,
                    fromElement.coreUtilityElement,
                    toElement.coreUtilityElement
                )
            )!!
            // The core returns its answer as a boolean element, which is read directly.
            wrapper.await { coreElement: CoreElement ->
                coreElement.valueAsBool
            }
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Indicates if the utility network [association] can be added.
     */
    public suspend fun canAddAssociation(association: UtilityAssociation): Result<Boolean> {
        // Same check as the overload above, driven by an existing association object.
        val result: Result<Boolean> = runCatching {
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreUtilityNetwork.canAddAssociation(
                    association.coreUtilityAssociation
                )
            )!!
            wrapper.await { coreElement: CoreElement ->
                coreElement.valueAsBool
            }
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Indicates if a utility network association can be deleted.
     */
    public fun canDeleteAssociations(): Boolean {
        // Synchronous, unlike the other association calls. It does not suspend or wrap errors in a
        // Result.
        return coreUtilityNetwork.canDeleteAssociations()
    }

    /**
     * Creates a utility network element from the specified [arcGISFeature]. The utility element can
     * optionally have the specified [terminal]. Returns null if the element cannot be created.
     */
    public fun createElementOrNull(
        arcGISFeature: ArcGISFeature,
        terminal: UtilityTerminal? = null
    ): UtilityElement? {
        var utilityElement: UtilityElement? = null
        // Any Throwable is swallowed, including the NullPointerException from !! when conversion
        // yields null. Every failure path therefore returns null.
        try {
            if (terminal != null) {
                utilityElement = UtilityElement.Factory.convertToPublic(coreUtilityNetwork.createElementWithArcGISFeatureAndTerminal(
                    arcGISFeature.coreArcGISFeature,
                    terminal.coreUtilityTerminal
                ))!!
            } else {
                utilityElement = UtilityElement.Factory.convertToPublic(coreUtilityNetwork.createElementWithArcGISFeature(
                    arcGISFeature.coreArcGISFeature
                ))!!
            }
        } catch (e: Throwable) {
            // creation failed; null is returned
        }
        // Null here means the element could not be created. The cause is not reported.
        return utilityElement
    }

    /**
     * Creates a utility network element with the given [assetType], [globalId], and, optionally, the
     * given [terminal]. Returns null if the element cannot be created.
     */
    public fun createElementOrNull(
        assetType: UtilityAssetType,
        globalId: Guid,
        terminal: UtilityTerminal? = null
    ): UtilityElement? {
        var utilityElement: UtilityElement? = null
        // Same contract as the feature overload: any throw during creation leaves the result null.
        try {
            if (terminal != null) {
                utilityElement = UtilityElement.Factory.convertToPublic(coreUtilityNetwork.createElementWithAssetTypeAndTerminal(
                    assetType.coreUtilityAssetType,
                    globalId.coreGuid,
                    terminal.coreUtilityTerminal
                ))!!
            } else {
                utilityElement = UtilityElement.Factory.convertToPublic(coreUtilityNetwork.createElementWithAssetType(
                    assetType.coreUtilityAssetType,
                    globalId.coreGuid
                ))!!
            }
        } catch (e: Throwable) {
            // creation failed; null is returned
        }
        return utilityElement
    }

    /**
     * Attempts to delete a [association] from the utility network.
     */
    public suspend fun deleteAssociation(association: UtilityAssociation): Result<Unit> {
        // Removes one association. For several, deleteAssociations sends them in a single core
        // call.
        val result: Result<Unit> = runCatching {
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreUtilityNetwork.deleteAssociationAsync(
                    association.coreUtilityAssociation
                )
            )!!
            wrapper.await()
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Attempts to delete the utility network [associations].
     */
    public suspend fun deleteAssociations(associations: Iterable<UtilityAssociation>): Result<Unit> {
        val result: Result<Unit> = runCatching {
            // The iterable is copied into a core vector typed for utility associations. An empty
            // iterable is passed on as an empty vector.
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreUtilityNetwork.deleteAssociationsAsync(
                    associations.createCoreVector(CoreElementType.UTILITYASSOCIATION)
                )
            )!!
            wrapper.await()
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Backing cache for definition. It is filled only once conversion yields non-null.
     */
    private var _definition: UtilityNetworkDefinition? = null

    /**
     * Gets the logical definition of the utility network that describes how assets in the underlying
     * data schema relate to one another.
     */
    public val definition: UtilityNetworkDefinition?
        get() {
            // A null from the core is not cached, so later reads retry the conversion. Once
            // non-null, every read returns the same wrapper instance.
            return _definition ?: UtilityNetworkDefinition.Factory.convertToPublic(coreUtilityNetwork.definition).also { _definition = it }
        }

    private var _dirtyAreaTable: ArcGISFeatureTable? = null

    /**
     * The dirty area table of the utility network.
     */
    public val dirtyAreaTable: ArcGISFeatureTable?
        get() {
            // Same caching rule as definition: the first non-null table wrapper is kept and
            // reused.
            return _dirtyAreaTable ?: ArcGISFeatureTable.Factory.convertToPublic(coreUtilityNetwork.dirtyAreaTable).also { _dirtyAreaTable = it }
        }

    /**
     * Gets the features in the utility network for the given [elements].
     */
    public suspend fun getFeaturesForElements(elements: Iterable<UtilityElement>): Result<List<ArcGISFeature>> {
        val result: Result<List<ArcGISFeature>> = runCatching {
            // The elements are copied into a core vector typed for utility elements before the
            // query.
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreUtilityNetwork.getFeaturesForElements(
                    elements.createCoreVector(CoreElementType.UTILITYELEMENT)
                )
            )!!
            wrapper.await { coreElement: CoreElement ->
                coreElement.toPublicList()
            }
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    private var _geodatabase: Geodatabase? = null

    /**
     * The Geodatabase that contains the feature and table layers that participate in the utility
     * network.
     */
    public val geodatabase: Geodatabase?
        get() {
            // Caches the first non-null Geodatabase wrapper. Null results are looked up again on
            // the next read.
            return _geodatabase ?: Geodatabase.Factory.convertToPublic(coreUtilityNetwork.geodatabase).also { _geodatabase = it }
        }

    /** The name of the utility network. */
    public val name: String
        get() = coreUtilityNetwork.name

    private var _serviceGeodatabase: ServiceGeodatabase? = null

    /**
     * The Service Geodatabase that contains the feature and table layers that participate in the
     * utility network.
     */
    public val serviceGeodatabase: ServiceGeodatabase?
        get() {
            // Caches the first non-null ServiceGeodatabase wrapper, with the same retry-on-null
            // behaviour.
            return _serviceGeodatabase ?: ServiceGeodatabase.Factory.convertToPublic(coreUtilityNetwork.serviceGeodatabase).also { _serviceGeodatabase = it }
        }

    /**
     * Attempts to get the state of the utility network.
     */
    public suspend fun getState(): Result<UtilityNetworkState> {
        val result: Result<UtilityNetworkState> = runCatching {
            // stateAsync is a property that starts the core task when read.
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreUtilityNetwork.stateAsync
            )!!
            // A null state conversion throws here and is reported as a failed Result.
            wrapper.await { coreElement: CoreElement ->
                UtilityNetworkState.Factory.convertToPublic(coreElement.valueAsUtilityNetworkState)!!
            }
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /** The URI of the utility network. */
    public val uri: String?
        get() = coreUtilityNetwork.uri

    /**
     * Gets available utility network trace configurations. Optionally, you can [queryParameters]
     * to filter the results.
     */
    public suspend fun queryNamedTraceConfigurations(
        queryParameters: UtilityNamedTraceConfigurationQueryParameters? = null
    ): Result<List<UtilityNamedTraceConfiguration>> {
        val result: Result<List<UtilityNamedTraceConfiguration>> = runCatching {
            // A null queryParameters is passed to the core as null rather than replaced with a
            // default object.
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreUtilityNetwork.queryNamedTraceConfigurations(
                    queryParameters?.coreUtilityNamedTraceConfigurationQueryParameters
                )
            )!!
            wrapper.await { coreElement: CoreElement ->
                coreElement.toPublicList()
            }
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Runs a utility network trace.
     */
    public suspend fun trace(
        traceParameters: UtilityTraceParameters
    ): Result<List<UtilityElement>> {
        val result: Result<List<UtilityElement>> = runCatching {
            // Result elements are converted through toPublicList, so each core element becomes its
            // public UtilityElement wrapper.
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreUtilityNetwork.trace(traceParameters.coreUtilityTraceParameters)
            )!!
            wrapper.await { coreElement: CoreElement ->
                coreElement.toPublicList()
            }
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Gets a job that you can run to validate the topology of the utility network, either
     * synchronously or asynchronously.
     */
    public fun validateNetworkTopology(
        extent: Envelope,
        executionType: GeoprocessingExecutionType = GeoprocessingExecutionType.SynchronousExecute
    ): UtilityNetworkValidationJob {
        // Not suspending and not wrapped in a Result. A null conversion throws
        // NullPointerException straight to the caller.
        return UtilityNetworkValidationJob.Factory.convertToPublic(
            coreUtilityNetwork.validateNetworkTopologyWithExecutionType(
                extent.coreEnvelope,
                executionType.coreGeoprocessingExecutionType
            )
        )!!
    }

    /**
     * Built from the two-argument constructor reference, so instances the factory creates go
     * through the same init block. The caching base class maps each core object to one wrapper.
     */
    public object Factory : WrapperCachingFactory<CoreUtilityNetwork, UtilityNetwork>(::UtilityNetwork)
}
