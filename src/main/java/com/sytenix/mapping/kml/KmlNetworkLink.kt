package com.sytenix.mapping.kml

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreKMLNetworkLink
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Wraps a core network link. addToCache decides whether this wrapper is registered with Factory
 * when it is built.
 */
public class KmlNetworkLink internal constructor(
    internal val coreKmlNetworkLink: CoreKMLNetworkLink,
    addToCache: Boolean
) : KmlNode(coreKmlNetworkLink) {

    init {
        if (addToCache) {
            // Registers this wrapper against its core object in Factory's cache. The public
            // constructor always passes true.
            Factory.cache(coreKmlNetworkLink, this)
        }
    }

    /**
     * Builds a new core link from source, so it also registers the new wrapper in the cache.
     */
    public constructor(source: String) : this(CoreKMLNetworkLink(source), true)

    public var canFlyToNode: Boolean
        get() = coreKmlNetworkLink.canFlyToNode
        set(value) {
            coreKmlNetworkLink.canFlyToNode = value
        }

    /**
     * Converted again on every read and never stored, unlike the cached properties in KmlNode.
     */
    public val childNodes: List<KmlNode>
        get() =  coreKmlNetworkLink.childNodes.convertToPublic()

    /** A property specifying whether the network link contains refresh visibility information */
    public var hasRefreshVisibility: Boolean
        get() = coreKmlNetworkLink.hasRefreshVisibility
        set(value) {
            coreKmlNetworkLink.hasRefreshVisibility = value
        }

    /** The type of list icon to display for the network link. */
    public var listItemType: KmlListItemType
        get() = KmlListItemType.Factory.convertToPublic(coreKmlNetworkLink.listItemType)
        set(value) {
            coreKmlNetworkLink.listItemType = value.coreKmlListItemType
        }

    /** The length of time to elapse between automatic refreshes of the KML content. */
    public var refreshInterval: Long
        get() = coreKmlNetworkLink.refreshInterval
        set(value) {
            coreKmlNetworkLink.refreshInterval = value
        }


    /** The conditions under which the KML content in the network link is refreshed. */
    public var refreshMode: KmlRefreshMode
        get() = KmlRefreshMode.Factory.convertToPublic(coreKmlNetworkLink.refreshMode)
        set(value) {
            coreKmlNetworkLink.refreshMode = value.coreKmlRefreshMode
        }

    public var uri: String
        get() = coreKmlNetworkLink.uri
        set(value) {
            coreKmlNetworkLink.uri = value
        }

    /** Determines the amount to scale the view. */
    public var viewBoundScale: Double
        get() = coreKmlNetworkLink.viewBoundScale
        set(value) {
            coreKmlNetworkLink.viewBoundScale = value
        }

    /** Defines the type of view refresh used by the network link. */
    public var viewRefreshMode: KmlViewRefreshMode
        get() = KmlViewRefreshMode.Factory.convertToPublic(coreKmlNetworkLink.viewRefreshMode)
        set(value) {
            coreKmlNetworkLink.viewRefreshMode = value.coreKmlViewRefreshMode
        }

    /** The length of time to elapse between the most recent view change and a view refresh. */
    public var viewRefreshTime: Long
        get() = coreKmlNetworkLink.viewRefreshTime
        set(value) {
            coreKmlNetworkLink.viewRefreshTime = value
        }
    public var isOpen: Boolean
        get() = coreKmlNetworkLink.isOpen
        set(value) {
            coreKmlNetworkLink.isOpen = value
        }

    /**
     * Whether the network link is only partially visible.
     */
    public val isPartiallyVisible: Boolean
        get() = coreKmlNetworkLink.isPartiallyVisible

    /**
     * Refresh this network link manually.
     */
    public fun refresh() {
        coreKmlNetworkLink.refresh()
    }

    /**
     * Builds wrappers through the primary constructor, which takes the core object and the cache
     * flag.
     */
    internal object Factory : WrapperCachingFactory<CoreKMLNetworkLink, KmlNetworkLink>(
        ::KmlNetworkLink
    )
}
