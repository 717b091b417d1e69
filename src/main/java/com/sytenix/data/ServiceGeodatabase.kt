package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.collections.toPublicList

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.arcgisservices.ArcGISFeatureServiceInfo
import com.sytenix.arcgisservices.ServiceVersionInfo
import com.sytenix.arcgisservices.ServiceVersionParameters
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.jni.CoreServiceGeodatabase
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.PortalItem

import kotlinx.coroutines.flow.StateFlow

import java.util.concurrent.CancellationException

/**
 * Represents a Feature Service geodatabase. Its connected tables are [ServiceFeatureTable] elements.
 */
public class ServiceGeodatabase internal constructor(
    internal val coreServiceGeodatabase: CoreServiceGeodatabase,
    addToCache: Boolean
) : Loadable by LoadableImplWithCore(coreServiceGeodatabase) {

    /**
     * Initialize a ServiceGeodatabase with a [portalItem], [versionName], and [sessionType]. If
     * [versionName] is not specified then the default version is used. The default [sessionType] is
     * transient.
     */
    public constructor(
        portalItem: PortalItem,
        versionName: String = "",
        sessionType: FeatureServiceSessionType = FeatureServiceSessionType.Transient
    ): this(
        if (versionName.isEmpty()) {
            // use the default version
            CoreServiceGeodatabase(portalItem.corePortalItem,
                sessionType.coreFeatureServiceSessionType
            )
        } else {
            // use the specified version
            CoreServiceGeodatabase(portalItem.corePortalItem,
                versionName,
                sessionType.coreFeatureServiceSessionType
            )
        },
        true
    )

    /**
     * Initialize a ServiceGeodatabase with an [url], [versionName], and [sessionType]. If
     * [versionName] is not specified then the default version is used. The default [sessionType] is
     * transient.
     */
    public constructor(
        url: String,
        versionName: String = "",
        sessionType: FeatureServiceSessionType = FeatureServiceSessionType.Transient
    ): this(
        if (versionName.isEmpty()) {
            // use the default version
            CoreServiceGeodatabase(url, sessionType.coreFeatureServiceSessionType)
        } else {
            // use the specified version
            CoreServiceGeodatabase(url, versionName, sessionType.coreFeatureServiceSessionType)
        },
        true
    )

    /**
     * A [StateFlow] of the list of all tables connected via this service geodatabase.
     */
    public val connectedTables: StateFlow<List<ServiceFeatureTable>> by lazy(LazyThreadSafetyMode.NONE) {
        // The flow is built only on first access. LazyThreadSafetyMode.NONE does no locking, so
        // this assumes that first access is not concurrent.
        ObservableListFlow(coreServiceGeodatabase.connectedTables)
    }

    /**
     * The name of the default version.
     */
    public val defaultVersionName: String
        get() = coreServiceGeodatabase.defaultVersionName

    /**
     * Registration happens during construction, before the remaining property initializers below
     * have run. A wrapper made from a public constructor is therefore in the cache as soon as the
     * object exists.
     */
    init {
        if (addToCache) {
            Factory.cache(coreServiceGeodatabase, this)
        }
    }

    /**
     * This stays null until the core object yields a portal item. Until then, every read of
     * portalItem queries the core object again.
     */
    private var _portalItem: PortalItem? = null

    /**
     * Portal item for the service geodatabase set in the constructor.
     */
    public val portalItem: PortalItem?
        // cached only once the core object provides one
        get() = _portalItem ?: PortalItem.Factory.convertToPublic(coreServiceGeodatabase.getPortalItem())
            .also { _portalItem = it }

    /**
     * This follows the same rule as _portalItem. A null from the core object is not stored, so
     * later reads retry the conversion.
     */
    private var _serviceInfo: ArcGISFeatureServiceInfo? = null

    /**
     * Metadata of the feature service.
     */
    public val serviceInfo: ArcGISFeatureServiceInfo?
        // cached only once the core object provides one
        get() = _serviceInfo ?: ArcGISFeatureServiceInfo.Factory.convertToPublic(coreServiceGeodatabase.getServiceInfo())
            .also { _serviceInfo = it }

    /**
     * The session type of this geodatabase's connection to the service.
     */
    public var sessionType: FeatureServiceSessionType
        get() = FeatureServiceSessionType.Factory.convertToPublic(coreServiceGeodatabase.sessionType)
        set(value) {
            // No session type is kept on this side. The getter always reads back whatever the core
            // object currently holds.
            coreServiceGeodatabase.sessionType = value.coreFeatureServiceSessionType
        }

    /**
     * Whether the service supports branch versioning.
     */
    public val supportsBranchVersioning: Boolean
        get() = coreServiceGeodatabase.supportsBranchVersioning

    /**
     * Gets a table by [layerId].
     */
    public fun getTable(layerId: Long): ServiceFeatureTable? =
        ServiceFeatureTable.Factory.convertToPublic(coreServiceGeodatabase.getTable(layerId))

    /**
     * The URL of the service, if any.
     */
    public val url: String?
        get() = coreServiceGeodatabase.url

    /**
     * The name of the version used by this service geodatabase.
     *
     * @see switchVersion
     */
    public val versionName: String
        get() = coreServiceGeodatabase.versionName

    /**
     * Whether this service geodatabase has local edits.
     */
    public fun hasLocalEdits(): Boolean = coreServiceGeodatabase.hasLocalEdits()

    /**
     * Switches to the version specified by [versionName].
     */
    public suspend fun switchVersion(versionName: String): Result<Unit> = runCatching {
        // convertToPublic can return null, and the !! turns that into a NullPointerException.
        // runCatching then reports it as a failed Result rather than letting it escape. The
        // untransformed await yields Unit.
        CoreTaskWrapper.Factory.convertToPublic(coreServiceGeodatabase.switchVersionAsync(versionName))!!.await()
    }.onFailure {
        // cancellation is propagated instead of being returned as a failure
        if (it is CancellationException) throw it
    }

    /**
     * Applies the edits made locally in this service geodatabase to the service.
     */
    public suspend fun applyEdits(): Result<List<EditResult>> = runCatching {
        // The transform turns the core collection into a public List<EditResult>. An empty
        // collection gives an empty list, not a failure.
        CoreTaskWrapper.Factory.convertToPublic(coreServiceGeodatabase.applyEditsAsync())!!
            .await { coreElement -> coreElement.toPublicList<EditResult>() }
    }.onFailure {
        // cancellation is propagated instead of being returned as a failure
        if (it is CancellationException) throw it
    }

    /**
     * Closes this service geodatabase.
     */
    public suspend fun close(): Result<Unit> = runCatching {
        CoreTaskWrapper.Factory.convertToPublic(coreServiceGeodatabase.closeAsync())!!.await()
    }.onFailure {
        // cancellation is propagated instead of being returned as a failure
        if (it is CancellationException) throw it
    }

    /**
     * Creates a new version based on the given parameters.
     */
    public suspend fun createVersion(newVersion: ServiceVersionParameters): Result<ServiceVersionInfo> = runCatching {
        // If the core element holds no ServiceVersionInfo, the inner !! throws inside the
        // transform. That surfaces as a failed Result instead of an empty value.
        CoreTaskWrapper.Factory.convertToPublic(coreServiceGeodatabase.createVersionAsync(newVersion.coreServiceVersionParameters))!!
            .await { coreElement ->
                ServiceVersionInfo.Factory.convertToPublic(coreElement.valueAsServiceVersionInfo)!!
            }
    }.onFailure {
        // cancellation is propagated instead of being returned as a failure
        if (it is CancellationException) throw it
    }

    /**
     * Undoes the edits made locally in this service geodatabase.
     */
    public suspend fun undoLocalEdits(): Result<Unit> = runCatching {
        CoreTaskWrapper.Factory.convertToPublic(coreServiceGeodatabase.undoLocalEditsAsync())!!.await()
    }.onFailure {
        // cancellation is propagated instead of being returned as a failure
        if (it is CancellationException) throw it
    }

    /**
     * Requests a list of version infos for the service geodatabase.
     */
    public suspend fun fetchVersions(): Result<List<ServiceVersionInfo>> = runCatching {
        // The core collection of version infos is converted the same way as in applyEdits. An
        // empty result becomes an empty list.
        CoreTaskWrapper.Factory.convertToPublic(coreServiceGeodatabase.fetchVersionsAsync())!!
            .await { coreElement -> coreElement.toPublicList<ServiceVersionInfo>() }
    }.onFailure {
        // cancellation is propagated instead of being returned as a failure
        if (it is CancellationException) throw it
    }

    /**
     * Factory builds wrappers through the primary constructor, so the caller chooses whether a
     * wrapper is registered. Both public constructors pass true, which registers the new instance
     * against its core object.
     */
    internal object Factory : WrapperCachingFactory<CoreServiceGeodatabase, ServiceGeodatabase>(
        ::ServiceGeodatabase
    )
}

/**
 * The internal [CoreElement] for this [ServiceGeodatabase].
 */
internal val ServiceGeodatabase.coreElementForServiceGeodatabase: CoreElement
    get() = CoreElement.fromServiceGeodatabase(coreServiceGeodatabase)
