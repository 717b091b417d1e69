package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.Guid
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.exceptions.GeodatabaseException
import com.sytenix.geometry.Geometry
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeodatabase
import com.sytenix.internal.jni.CoreTransactionStatusChangedCallbackListener
import com.sytenix.internal.kotlinextensions.throwIfNotIn
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.tasks.geodatabase.SyncModel
import com.sytenix.utilitynetworks.UtilityNetwork

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import java.util.concurrent.CancellationException

/**
 * A geodatabase stored in a local geodatabase (*.geodatabase) file.
 *
 * ### Geodatabase Transactions
 * Use [beginTransaction] to begin a geodatabase transaction and [commitTransaction] to commit the
 * transaction. Use [rollbackTransaction] to discard the edits made since the transaction began.
 */
public class Geodatabase internal constructor(
    /**
     * The associated core geodatabase object.
     */
    internal val coreGeodatabase: CoreGeodatabase,
    addToCache: Boolean
) : Loadable by LoadableImplWithCore(coreGeodatabase) {

    /**
     * Creates a Geodatabase using the specified local geodatabase file.
     *
     * @param path The path to a geodatabase (*.geodatabase) file.
     */
    public constructor(path: String) : this(CoreGeodatabase(path), true)

    /**
     * The flow is seeded from the core's current state, so a wrapper around a core already in a
     * transaction starts out true. Later changes arrive only through the callback registered in
     * init.
     */
    private val _isInTransaction: MutableStateFlow<Boolean> = MutableStateFlow(coreGeodatabase.inTransaction)

    /**
     * Indicates whether the geodatabase is in a transaction.
     */
    public val isInTransaction: StateFlow<Boolean> = _isInTransaction.asStateFlow()

    /**
     * Provides a listener that is triggered when transactions statuses are changed.
     */
    private val transactionStatusChangedCallbackListener =
        CoreTransactionStatusChangedCallbackListener { inTransaction ->
            _isInTransaction.value = inTransaction
        }

    /**
     * Init blocks and property initializers run in textual order. This block must stay below
     * transactionStatusChangedCallbackListener, or the callback would be registered while that
     * field is still null.
     */
    init {
        if (addToCache) {
            // The public constructor passes true, so Factory gets this instance for the core
            // object. Instances made through Factory pass the flag themselves.
            Factory.cache(coreGeodatabase, this)
        }
        // The listener is kept in a field, so this wrapper holds a strong reference to it for as
        // long as the wrapper exists.
        coreGeodatabase.setTransactionStatusChangedCallback(transactionStatusChangedCallbackListener)
    }

    /**
     * Creates instances of the Geodatabase class.
     */
    internal object Factory :
        WrapperCachingFactory<CoreGeodatabase, Geodatabase>(::Geodatabase)

    /**
     * create builds its core object through CoreGeodatabase.createAsync, not the path constructor.
     * The wrapper comes from Factory, so it is the cached instance for that core object.
     */
    public companion object {
        /**
         * Creates a geodatabase at the specified path.
         *
         * @param path The path of the geodatabase file to create.
         */
        public suspend fun create(path: String): Result<Geodatabase> = runCatching {
            // The !! turns a null task wrapper or a null result into a NullPointerException.
            // runCatching reports it as a failed Result, not a crash.
            CoreTaskWrapper.Factory.convertToPublic(CoreGeodatabase.createAsync(path))!!
                .await { coreElement ->
                    Factory.convertToPublic(coreElement.valueAsGeodatabase)!!
                }
        }.onFailure {
            // runCatching also catches coroutine cancellation. Rethrowing it lets cancellation
            // reach the caller's coroutine instead of coming back as a failed Result.
            // kotlinx.coroutines.CancellationException is an alias of this java.util.concurrent
            // type, so both are matched.
            if (it is CancellationException) throw it
        }
    }

    /**
     * Closes the geodatabase.
     */
    public fun close() {
        coreGeodatabase.close()
    }

    /**
     * Begins a transaction in the geodatabase.
     */
    public fun beginTransaction(): Result<Unit> = runCatching {
        // Exceptions are filtered by throwIfNotIn against GeodatabaseException before the Result
        // is returned. isInTransaction changes only when the core's callback fires, not when this
        // call returns.
        coreGeodatabase.beginTransaction()
    }.throwIfNotIn(GeodatabaseException::class)

    /**
     * Rolls back the active transaction and discards any edits since the beginning of the
     * transaction.
     */
    public fun rollbackTransaction(): Result<Unit> = runCatching {
        // Exceptions are filtered by throwIfNotIn against GeodatabaseException before the Result
        // is returned. isInTransaction is updated by the callback, not by this call.
        coreGeodatabase.rollbackTransaction()
    }.throwIfNotIn(GeodatabaseException::class)

    /**
     * Commits the active transaction and its edits into the geodatabase.
     */
    public fun commitTransaction(): Result<Unit> = runCatching {
        // Exceptions are filtered by throwIfNotIn against GeodatabaseException before the Result
        // is returned. isInTransaction is updated by the callback, not by this call.
        coreGeodatabase.commitTransaction()
    }.throwIfNotIn(GeodatabaseException::class)

    /**
     * The backing field for [domains].
     */
    private var _domains: StateFlow<List<Domain>>? = null

    /**
     * The domains belonging to the geodatabase.
     */
    public val domains: StateFlow<List<Domain>>
        get() = _domains ?: ObservableListFlow<Domain>(coreGeodatabase.domains)
            .also { _domains = it }

    /**
     * The backing field for [geometryUsedInGeneration].
     */
    private var _geometryUsedInGeneration: Geometry? = null

    /**
     * The geometry extent that was used to generate the geodatabase.
     */
    public val geometryUsedInGeneration: Geometry?
        get() {
            // A null from the core is not remembered. Each access re-reads the core until a
            // non-null geometry is returned, and from then on that geometry is reused.
            if (_geometryUsedInGeneration == null) {
                _geometryUsedInGeneration =
                    Geometry.Factory.convertToPublic(coreGeodatabase.generateGeodatabaseGeometry)
            }
            return _geometryUsedInGeneration
        }

    /**
     * Geodatabase path property indicates file path location of the currently loaded geodatabase.
     */
    public val path: String
        get() = coreGeodatabase.path

    /**
     * Gets an Annotation Feature Table using the specified service layer ID.
     */
    public fun getAnnotationTable(serviceLayerId: Long): GeodatabaseFeatureTable? =
        GeodatabaseFeatureTable.Factory.convertToPublic(
            coreGeodatabase.getGeodatabaseAnnotationTableByServiceLayerId(serviceLayerId)
        )

    /**
     * Gets an Annotation Feature Table using the specified name.
     */
    public fun getAnnotationTable(tableName: String): GeodatabaseFeatureTable? =
        GeodatabaseFeatureTable.Factory.convertToPublic(
            coreGeodatabase.getGeodatabaseAnnotationTable(tableName)
        )

    /**
     * Gets the list of annotation feature tables.
     */
    public fun getAnnotationTables(): List<GeodatabaseFeatureTable> =
        coreGeodatabase.geodatabaseAnnotationTables.convertToPublic()

    /**
     * Gets the minimum server generation of the geodatabase.
     */
    public fun getMinServerGeneration(): Long =
        coreGeodatabase.minServerGeneration

    /**
     * Gets a Dimension Feature Table using the specified service layer ID.
     */
    public fun getDimensionTable(serviceLayerId: Long): GeodatabaseFeatureTable? =
        GeodatabaseFeatureTable.Factory.convertToPublic(
            coreGeodatabase.getGeodatabaseDimensionTableByServiceLayerId(serviceLayerId)
        )

    /**
     * Gets a Dimension Feature Table using the specified name.
     */
    public fun getDimensionTable(tableName: String): GeodatabaseFeatureTable? =
        GeodatabaseFeatureTable.Factory.convertToPublic(
            coreGeodatabase.getGeodatabaseDimensionTable(tableName)
        )

    /**
     * Gets the list of dimension feature tables in the geodatabase.
     */
    public fun getDimensionTables(): List<GeodatabaseFeatureTable> =
        coreGeodatabase.geodatabaseDimensionTables.convertToPublic()

    /**
     * Gets a Feature Table using the specified service layer ID.
     */
    public fun getFeatureTable(serviceLayerId: Long): GeodatabaseFeatureTable? =
        GeodatabaseFeatureTable.Factory.convertToPublic(
            coreGeodatabase.getGeodatabaseFeatureTableByServiceLayerId(
                serviceLayerId
            )
        )

    /**
     * Gets a Feature Table using the specified name.
     */
    public fun getFeatureTable(tableName: String): GeodatabaseFeatureTable? =
        GeodatabaseFeatureTable.Factory.convertToPublic(
            coreGeodatabase.getGeodatabaseFeatureTable(
                tableName
            )
        )

    /**
     * Gets the list of feature tables in the geodatabase.
     */
    public fun getFeatureTables(): List<GeodatabaseFeatureTable> =
        coreGeodatabase.geodatabaseFeatureTables.convertToPublic()

    /**
     * The URL of the geodatabase replica feature service this geodatabase was generated from
     * or is associated with.
     */
    public val serviceUrl: String?
        get() = coreGeodatabase.serviceURL

    /**
     * The sync ID of the geodatabase.
     */
    public val syncId: Guid?
        get() = Guid.Factory.convertToPublic(coreGeodatabase.syncId)

    /**
     * Whether the geodatabase is sync enabled.
     */
    public val isSyncEnabled: Boolean
        get() = coreGeodatabase.isSyncEnabled

    /**
     * Gets the utility network with the specified name from the geodatabase.
     */
    public fun getUtilityNetwork(utilityNetworkName: String): UtilityNetwork? =
        UtilityNetwork.Factory.convertToPublic(coreGeodatabase.getUtilityNetwork(utilityNetworkName))

    /**
     * The utility network instances contained in the Geodatabase.
     */
    public val utilityNetworks: List<UtilityNetwork> get() = coreGeodatabase.utilityNetworks.convertToPublic()

    /**
     * Creates a domain in the geodatabase from the specified domain description.
     *
     * @param domainDescription The description of the domain to be created within the geodatabase.
     */
    public suspend fun createDomain(domainDescription: DomainDescription): Result<Domain> =
        runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreGeodatabase.createDomainAsync(domainDescription.coreDomainDescription)
            )!!.await { coreElement ->
                Domain.Factory.convertToPublic(coreElement.valueAsDomain)!!
            }
        }.onFailure {
            // Cancellation is rethrown so the caller's coroutine stops; other failures stay in the
            // Result.
            if (it is CancellationException) throw it
        }

    /**
     * Creates a table in the open geodatabase from the specified description and returns a
     * reference as the result of the task.
     *
     * @param tableDescription The description of the table to be created within the geodatabase.
     */
    public suspend fun createTable(tableDescription: TableDescription): Result<GeodatabaseFeatureTable> =
        runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreGeodatabase.createTableAsync(tableDescription.coreTableDescription)
            )!!.await { coreElement ->
                GeodatabaseFeatureTable.Factory.convertToPublic(coreElement.valueAsGeodatabaseFeatureTable)!!
            }
        }.onFailure {
            // Cancellation is rethrown for the same reason as in createDomain.
            if (it is CancellationException) throw it
        }

    /**
     * Deletes the specified domain from the geodatabase.
     *
     * @param domainName The name of the domain to be deleted from the geodatabase.
     */
    public suspend fun deleteDomain(domainName: String): Result<Unit> = runCatching {
        // await is called with no transform, so a successful delete yields Unit.
        CoreTaskWrapper.Factory.convertToPublic(coreGeodatabase.deleteDomainAsync(domainName))!!.await()
    }.onFailure {
        // Cancellation is rethrown; any other failure, including a null task from !!, becomes a
        // failed Result.
        if (it is CancellationException) throw it
    }

    /**
     * Deletes the specified table from the open geodatabase.
     *
     * @param tableName The name of the table to be deleted from the geodatabase.
     */
    public suspend fun deleteTable(tableName: String): Result<Unit> = runCatching {
        CoreTaskWrapper.Factory.convertToPublic(coreGeodatabase.deleteTableAsync(tableName))!!.await()
    }.onFailure {
        // Cancellation is rethrown; any other failure, including a null task from !!, becomes a
        // failed Result.
        if (it is CancellationException) throw it
    }

    /**
     * Returns whether the geodatabase has local edits.
     */
    public fun hasLocalEdits(): Boolean = coreGeodatabase.hasLocalEdits()

    /**
     * The synchronization model of the Geodatabase.
     */
    public val syncModel: SyncModel
        get() = SyncModel.Factory.convertToPublic(coreGeodatabase.syncModel)
}

/**
 * The internal [CoreElement] for this [Geodatabase].
 */
internal val Geodatabase.coreElementForGeodatabase: CoreElement
    get() = CoreElement.fromGeodatabase(coreGeodatabase)
