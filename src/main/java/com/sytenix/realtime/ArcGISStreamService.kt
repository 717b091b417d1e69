package com.sytenix.realtime

import com.sytenix.internal.jni.CoreArcGISStreamService
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.PortalItem

/**
 * Provides access to a stream service using an incoming web socket connection.
 *
 * A filter to filter the incoming features can be defined with [filter].
 */
public class ArcGISStreamService internal constructor(
    internal val coreArcGISStreamService: CoreArcGISStreamService,
    addToCache: Boolean
) : DynamicEntityDataSource(coreArcGISStreamService) {

    /**
     * Creates an ArcGISStreamService from a [PortalItem].
     */
    public constructor(item: PortalItem) : this(CoreArcGISStreamService(item.corePortalItem), true)

    /**
     * Creates an ArcGISStreamService from a [url] to a stream service.
     */
    public constructor(url: String) : this(CoreArcGISStreamService(url), true)

    /**
     * Holds the filter last set or first read. When this is null, the getter asks core.
     */
    private var _filter: ArcGISStreamServiceFilter? = null

    /**
     * Defines the filter to filter the features provided by the stream service.
     */
    public var filter: ArcGISStreamServiceFilter?
        get() {
            // Core is queried only while the cache is null. If the conversion yields null, the
            // cache stays empty and the next read asks core again.
            return (_filter
                ?: ArcGISStreamServiceFilter.Factory.convertToPublic(
                    coreArcGISStreamService.getFilter()
                ).also {
                    _filter = it
                }) as ArcGISStreamServiceFilter?
        }
        set(value) {
            // The cache is updated before core, so the getter hands back the caller's object.
            // Assigning null clears both the cache and the core filter.
            _filter = value
            coreArcGISStreamService.setFilter(value?.coreArcGISStreamServiceFilter)
        }

    private var _info: ArcGISStreamServiceInfo? = null

    /**
     * Provides the information about the stream service.
     */
    public val info: ArcGISStreamServiceInfo
        get() {
            // The info is read-only, so it is converted once and the same object is returned on
            // every later read.
            return _info
                ?: ArcGISStreamServiceInfo.Factory.convertToPublic(
                    coreArcGISStreamService.getServiceInfo()
                )!!.also {
                    _info = it
                }
        }

    private var _portalItem: PortalItem? = null

    /**
     * Provides the portal item from which the stream service was created, or null if it was
     * created from a URL.
     */
    public val portalItem: PortalItem?
        get() {
            // Cached after the first read, like info, so repeated reads return one PortalItem
            // instance.
            return _portalItem
                ?: PortalItem.Factory.convertToPublic(
                    coreArcGISStreamService.getPortalItem()
                ).also {
                    _portalItem = it
                }
        }

    /**
     * The URL of the stream service to which the data source will be bound.
     */
    public val url: String
        get() = coreArcGISStreamService.getURL()

    /**
     * The subscription URL for the web socket opened to the stream service.
     */
    internal val webSocketSubscribeUrl: String?
        get() = coreArcGISStreamService.getWebSocketSubscribeURL()

    /**
     * Pushes the provided [data] to the stream service through the web socket.
     */
    internal fun pushData(data: ByteArray?) {
        coreArcGISStreamService.pushData(data)
    }

    /**
     * Pushes the provided [data] to the stream service through the web socket.
     */
    internal fun pushString(data: String) {
        coreArcGISStreamService.pushString(data)
    }

    /**
     * A caching factory, unlike the plain wrapping factories of the filter and info classes, so a
     * core service can be mapped back to one wrapper.
     */
    internal object Factory : WrapperCachingFactory<CoreArcGISStreamService, ArcGISStreamService>(::ArcGISStreamService)

    /**
     * This runs after the property initializers above. The public constructors always pass true,
     * which registers this instance as the wrapper for its core object.
     */
    init {
        if (addToCache) {
            Factory.cache(coreArcGISStreamService, this)
        }
    }
}
