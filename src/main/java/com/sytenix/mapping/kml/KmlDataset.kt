/*
 * Wraps a core KML dataset built from a root node or a uri, and relays three core callbacks as
 * shared flows: network link messages, balloon visibility changes and refresh status changes. Each
 * callback converts its core arguments to public types and emits one event object. Loading is
 * delegated to the core-backed Loadable implementation. The public constructors add the new
 * wrapper to Factory's cache against its core dataset.
 */
package com.sytenix.mapping.kml

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreKMLDataset
import com.sytenix.internal.jni.CoreOnKMLNetworkLinkMessageReceivedCallbackListener
import com.sytenix.internal.jni.CoreOnKMLNodeBalloonVisibilityChangedCallbackListener
import com.sytenix.internal.jni.CoreOnKMLNodeRefreshStatusChangedCallbackListener
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A KML dataset.
 */
public class KmlDataset internal constructor(
    internal val coreKmlDataset: CoreKMLDataset,
    addToCache: Boolean
) : Loadable by LoadableImplWithCore(coreKmlDataset) {

    /**
     * Creates a KmlDataset from a root KML node.
     */
    public constructor(rootNode: KmlNode) : this(
        coreKmlDataset = CoreKMLDataset(rootNode.coreKmlNode),
        addToCache = true
    )

    /**
     * Creates a KmlDataset from the specified [uri].
     */
    public constructor(uri: String) : this(
        coreKmlDataset = CoreKMLDataset(uri),
        addToCache = true
    )

    /**
     * Takes the internal constructor reference, which accepts a core dataset and a cache flag.
     */
    internal object Factory : WrapperCachingFactory<CoreKMLDataset, KmlDataset>(::KmlDataset)

    /**
     * A data stream that emits the network link messages received.
     */
    private val _kmlNetworkLinkMessageReceived =
        MutableSharedFlow<KmlDatasetKmlNetworkLinkMessageReceived>(
            extraBufferCapacity = Int.MAX_VALUE,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    /**
     * The flow has no replay and a practically unbounded extra buffer that drops the oldest event
     * on overflow. Because of this, tryEmit in the callbacks never suspends or fails, but events
     * emitted while no collector is subscribed are not kept.
     */
    public val kmlNetworkLinkMessageReceived: SharedFlow<KmlDatasetKmlNetworkLinkMessageReceived> =
        _kmlNetworkLinkMessageReceived.asSharedFlow()

    /**
     * Runs when the core reports a message from a network link. The core link is converted to its
     * public wrapper and paired with the message text.
     */
    private val kmlNetworkLinkMessageReceivedCallbackListener =
        CoreOnKMLNetworkLinkMessageReceivedCallbackListener { coreKmlNetworkLink, string ->
            val kmlNetworkLink = KmlNetworkLink.Factory.convertToPublic(coreKmlNetworkLink)!!
            _kmlNetworkLinkMessageReceived.tryEmit(
                KmlDatasetKmlNetworkLinkMessageReceived(
                    networkLink = kmlNetworkLink,
                    message = string!!
                )
            )
        }

    /**
     * A data stream that emits when balloon visibility changes on a KML node.
     */
    private val _kmlNodeBalloonVisibilityChanged =
        MutableSharedFlow<KmlDatasetKmlNodeBalloonVisibilityChanged>(
            extraBufferCapacity = Int.MAX_VALUE,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    public val kmlNodeBalloonVisibilityChanged: SharedFlow<KmlDatasetKmlNodeBalloonVisibilityChanged> =
        _kmlNodeBalloonVisibilityChanged.asSharedFlow()

    /**
     * Runs when a node's balloon visibility changes. isVisible is passed on as isBalloonVisible
     * together with the converted node.
     */
    private val kmlNodeBalloonVisibilityChangedCallbackListener =
        CoreOnKMLNodeBalloonVisibilityChangedCallbackListener { coreKmlNode, isVisible ->
            val kmlNode = KmlNode.Factory.convertToPublic(coreKmlNode)!!
            _kmlNodeBalloonVisibilityChanged.tryEmit(
                KmlDatasetKmlNodeBalloonVisibilityChanged(
                    kmlNode = kmlNode,
                    isBalloonVisible = isVisible
                )
            )
        }

    /**
     * A data stream that emits when refresh status of a node changes.
     */
    private val _kmlNodeRefreshStatusChanged =
        MutableSharedFlow<KmlDatasetKmlNodeRefreshStatusChanged>(
            extraBufferCapacity = Int.MAX_VALUE,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    public val kmlNodeRefreshStatusChanged: SharedFlow<KmlDatasetKmlNodeRefreshStatusChanged> =
        _kmlNodeRefreshStatusChanged.asSharedFlow()

    private val kmlNodeRefreshStatusChangedCallbackListener =
        CoreOnKMLNodeRefreshStatusChangedCallbackListener { coreKmlNode, coreKmlRefreshStatus ->
            val kmlNode = KmlNode.Factory.convertToPublic(coreKmlNode)!!
            val status = coreKmlRefreshStatus!!
            // The error is read from the node when the callback runs, not passed in. It therefore
            // reflects the node's refreshError at the moment the status arrives, and a missing
            // error stays null.
            val coreError = coreKmlNode.refreshError
            val error = coreError?.convertToPublic()
            // KmlRefreshStatus.Factory combines the status and the error into one public value.
            val kmlRefreshStatus =
                KmlRefreshStatus.Factory.convertToPublic(status, error)
            _kmlNodeRefreshStatusChanged.tryEmit(
                KmlDatasetKmlNodeRefreshStatusChanged(
                    kmlNode = kmlNode,
                    refreshStatus = kmlRefreshStatus
                )
            )
        }

    /**
     * Kotlin runs initializers in declaration order, so the three listener fields above already
     * hold their values here. Placing this block above them would pass uninitialized listeners to
     * the core.
     */
    init {
        // This is true only for the public constructors, which register this wrapper for
        // coreKmlDataset in Factory.
        if (addToCache) {
            Factory.cache(coreKmlDataset, this)
        }

        // Register callback functions.
        coreKmlDataset.setKMLNetworkLinkMessageReceivedCallback(kmlNetworkLinkMessageReceivedCallbackListener)
        // Core events reach the flows only after these registrations. Anything the core reported
        // earlier is not relayed.
        coreKmlDataset.setKMLNodeBalloonVisibilityChangedCallback(kmlNodeBalloonVisibilityChangedCallbackListener)
        coreKmlDataset.setKMLNodeRefreshStatusChangedCallback(kmlNodeRefreshStatusChangedCallbackListener)
    }

    /**
     * The root nodes.
     */
    public val rootNodes: List<KmlNode> get() = coreKmlDataset.rootNodes.convertToPublic()

    /**
     * The uri from which the dataset was created.
     */
    public val uri: String? get() = coreKmlDataset.uri

}
