/*
 * Wraps a core OGC feature service so that the URL and the load lifecycle go straight to that core
 * object, while service metadata and custom parameters are turned into public types only when
 * first read. The load, cancelLoad and retryLoad calls and loadStatus all run through one
 * LoadableImplWithCore built over the same core service. So the status flow tracks exactly those
 * calls. serviceInfo and customParameters each keep the wrapper made on first access and return it
 * afterwards.
 */
package com.sytenix.mapping.layers

import kotlinx.coroutines.flow.StateFlow
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreOGCFeatureService
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A service for accessing feature collections hosted on an OGC API Features compliant server.
 */
public class OgcFeatureService internal constructor(internal val coreOgcFeatureService: CoreOGCFeatureService) :
    Loadable {

    /** Creates an OGC feature service using the specified [url].*/
    public constructor(url: String) : this(CoreOGCFeatureService(url))

    /**
     * Built over the same core object given to the constructor, so every lifecycle call and status
     * update refers to that one core service.
     */
    private val loadableImpl = LoadableImplWithCore(coreOgcFeatureService)

    /**
     * The URL for accessing the server data.
     */
    public val url: String
        get() = coreOgcFeatureService.url

    /**
     * Cache for serviceInfo: null until the first read, then set and never reset in this class, so
     * later reads return the same wrapper object.
     */
    private var _serviceInfo: OgcFeatureServiceInfo? = null

    /** Metadata for the OGC feature service. */
    public val serviceInfo: OgcFeatureServiceInfo
        get() = _serviceInfo ?: OgcFeatureServiceInfo.Factory.convertToPublic(coreOgcFeatureService.serviceInfo)!!
            .also { _serviceInfo = it }

    /**
     * Cache for customParameters: the first read converts the core dictionary into a mutable map
     * and stores it, so every later read returns that same map instance.
     */
    private var _customParameters: MutableDictionaryImpl<String, String>? = null

    /** Key-value pairs of custom parameters of this service. */
    public val customParameters: MutableMap<String, String>
        get() = _customParameters ?: MutableDictionaryImpl<String, String>(coreOgcFeatureService.customParameters)
            .also { _customParameters = it }

    /**
     * The load status of the OGC feature service.
     */
    public override val loadStatus: StateFlow<LoadStatus>
        get() = loadableImpl.loadStatus

    /** Asynchronously loads this OGC feature service.*/
    override suspend fun load(): Result<Unit> = loadableImpl.load()

    /** Cancels loading of this OGC feature service.*/
    override fun cancelLoad(): Unit = loadableImpl.cancelLoad()

    /** Asynchronously retries loading of this OGC feature service.*/
    override suspend fun retryLoad(): Result<Unit> = loadableImpl.retryLoad()

    /**
     * Builds wrappers from existing core services through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreOGCFeatureService, OgcFeatureService>(
        ::OgcFeatureService
    )
}
