package com.sytenix.data

import com.sytenix.ApiKeyResource
import com.sytenix.internal.jni.CoreElement
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CorePortalItem
import com.sytenix.internal.jni.CoreServiceFeatureTable
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.PortalItem
import java.util.concurrent.CancellationException
import com.sytenix.internal.collections.toPublicList

/**
 * This class represents a feature table based on a service.
 */
public class ServiceFeatureTable internal constructor(
    internal val coreServiceFeatureTable: CoreServiceFeatureTable,
    addToCache: Boolean
) : ArcGISFeatureTable(coreServiceFeatureTable),
    ApiKeyResource by ApiKeyResourceImpl(coreServiceFeatureTable) {

    public constructor(portalItem: PortalItem) : this(CoreServiceFeatureTable(portalItem.coreItem), true)

    public constructor(portalItem: PortalItem, layerId: Long) : this(
        CoreServiceFeatureTable(
            portalItem.coreItem, layerId
        ), true
    )

    /**
     * This builds the related table from the core object of the given table, so both share that
     * core table's state.
     */
    public constructor(table: ServiceFeatureTable, relationshipInfo: RelationshipInfo) : this(
        CoreServiceFeatureTable(
            table.coreServiceFeatureTable, relationshipInfo.coreRelationshipInfo
        ), true
    )

    public constructor(uri: String) : this(CoreServiceFeatureTable(uri), true)

    init {
        if (addToCache) {
            // Public constructors pass true, so each new core table is registered with Factory
            // under this wrapper. Wrappers built by Factory itself pass their own flag through the
            // internal constructor.
            Factory.cache(coreServiceFeatureTable, this)
        }
    }

    /**
     * These two fields hold the wrappers from the first non-null lookup, so later reads return the
     * same instances.
     */
    private var _portalItem: PortalItem? = null

    private var _serviceGeodatabase: ServiceGeodatabase? = null

    /**
     * The buffer factor of the table.
     */
    public var bufferFactor: Double
        get() = coreServiceFeatureTable.bufferFactor
        set(value) {
            coreServiceFeatureTable.bufferFactor = value
        }

    /**
     * The SQL WHERE clause to be used by servers when evaluating which features to return in the result set.
     */
    public var definitionExpression: String
        get() = coreServiceFeatureTable.definitionExpression
        set(value) {
            coreServiceFeatureTable.definitionExpression = value
        }

    /**
     * The feature request mode for the ServiceFeatureTable.
     * The feature request mode determines how features are retrieved from the service.
     */
    public var featureRequestMode: FeatureRequestMode
        get() = FeatureRequestMode.Factory.convertToPublic(
            coreServiceFeatureTable.featureRequestMode
        )
        set(value) {
            coreServiceFeatureTable.featureRequestMode = value.coreFeatureRequestMode
        }

    /**
     * The geodatabase version used by the service feature table.
     */
    public var geodatabaseVersion: String
        get() = coreServiceFeatureTable.geodatabaseVersion
        set(value) {
            coreServiceFeatureTable.geodatabaseVersion = value
        }

    /**
     * The portal item used by this ServiceFeatureTable, or null if the table was not
     * created from a portal item.
     */
    public val portalItem: PortalItem?
        get() {
            // Only a non-null result is kept; otherwise the lookup is repeated on the next access.
            return _portalItem ?: PortalItem.Factory.convertToPublic(
                coreServiceFeatureTable.item as? CorePortalItem
            ).also { _portalItem = it }
        }

    /**
     * The service geodatabase from which the service feature table is retrieved.
     */
    public val serviceGeodatabase: ServiceGeodatabase?
        get() {
            // As with portalItem, only a non-null geodatabase is stored. A null result is looked
            // up again on the next access.
            return _serviceGeodatabase ?: ServiceGeodatabase.Factory.convertToPublic(
                coreServiceFeatureTable.serviceGeodatabase
            ).also { _serviceGeodatabase = it }
        }

    /**
     * URI of the REST endpoint that corresponds to the feature table.
     */
    public val uri: String?
        get() = coreServiceFeatureTable.uri

    /**
     * Applies local edits to the server.
     */
    public suspend fun applyEdits(): Result<List<FeatureEditResult>> {
        // runCatching turns any failure, including a NullPointerException from the !! below, into
        // a failed Result. CancellationException is rethrown so that coroutine cancellation still
        // propagates instead of being reported as a failed edit.
        return runCatching<List<FeatureEditResult>> {
            // The !! makes a null task from the core fail the Result rather than return an empty
            // list.
            CoreTaskWrapper.Factory.convertToPublic(coreServiceFeatureTable.applyEdits())!!
                .await { coreElement -> coreElement.toPublicList() }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Clears all data from the cache.
     *
     * @param keepLocalEdits whether or not to keep any local edits
     */
    public fun clearCache(keepLocalEdits: Boolean) {
        coreServiceFeatureTable.clearCache(keepLocalEdits)
    }

    /**
     * Loads (or refreshes) the features.
     */
    public suspend fun loadOrRefreshFeatures(features: Iterable<Feature>): Result<Unit> {
        // As in applyEdits, CancellationException escapes the Result so the calling coroutine is
        // cancelled rather than handed a failure value.
        return runCatching<Unit> {
            // Every feature is copied into a core vector of FEATURE elements before the call. An
            // empty iterable still issues the request.
            CoreTaskWrapper.Factory.convertToPublic(
                coreServiceFeatureTable.loadOrRefreshFeatures(
                    features.createCoreVector(CoreElementType.FEATURE)
                )
            )!!.await()
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Populates the table with features from the [QueryParameters].
     * If [clearCache] is set to true, it will clear the features of the cache.
     */
    public suspend fun populateFromService(
        parameters: QueryParameters,
        clearCache: Boolean,
        outFields: Iterable<String>
    ): Result<FeatureQueryResult> {
        // The !! inside the await block fails the Result when the core returns no query result.
        return runCatching<FeatureQueryResult> {
            // outFields is passed as a STRING core vector. clearCache is forwarded unchanged to
            // the core call.
            CoreTaskWrapper.Factory.convertToPublic(
                coreServiceFeatureTable.populateFromService(
                    parameters.coreQueryParameters,
                    clearCache,
                    outFields.createCoreVector(CoreElementType.STRING)
                )
            )!!.await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Queries the feature table for features that match the [QueryParameters].
     */
    public suspend fun queryFeatures(
        parameters: QueryParameters,
        queryFeatureFields: QueryFeatureFields
    ): Result<FeatureQueryResult> {
        // The same failure and cancellation handling applies here as in applyEdits.
        return runCatching<FeatureQueryResult> {
            CoreTaskWrapper.Factory.convertToPublic(
                coreServiceFeatureTable.queryFeaturesWithFieldOptions(
                    parameters.coreQueryParameters,
                    queryFeatureFields.coreQueryFeatureFields
                )
            )!!.await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Obtains related features for a specified feature. Returns related features per each involved
     * relationship as a list of FeatureQueryResults.
     */
    public suspend fun queryRelatedFeatures(
        feature: ArcGISFeature,
        parameters: RelatedQueryParameters,
        queryFeatureFields: QueryFeatureFields
    ): Result<List<FeatureQueryResult>> {
        // Each element of the returned list is converted separately by toPublicList.
        return runCatching<List<FeatureQueryResult>> {
            CoreTaskWrapper.Factory.convertToPublic(
                coreServiceFeatureTable.queryRelatedFeaturesWithFieldOptions(
                    feature.coreArcGISFeature,
                    parameters.coreRelatedQueryParameters,
                    queryFeatureFields.coreQueryFeatureFields
                )
            )!!.await { coreElement -> coreElement.toPublicList() }
        }.onFailure { if (it is CancellationException) throw it }
    }

    internal fun setUsername(username: String) {
        coreServiceFeatureTable.setUsername(username)
    }

    /**
     * Revert local edits.
     */
    public suspend fun undoLocalEdits(): Result<Unit> {
        return runCatching<Unit> {
            CoreTaskWrapper.Factory.convertToPublic(coreServiceFeatureTable.undoLocalEdits())!!.await()
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Factory wraps core tables through the internal constructor and keeps the core-to-wrapper
     * mapping that init fills.
     */
    public object Factory : WrapperCachingFactory<CoreServiceFeatureTable, ServiceFeatureTable>(
        ::ServiceFeatureTable
    )
}

/**
 * The internal [CoreElement] for this [ServiceFeatureTable].
 */
internal val ServiceFeatureTable.coreElementForServiceFeatureTable: CoreElement
    get() = CoreElement.fromServiceFeatureTable(coreServiceFeatureTable)
