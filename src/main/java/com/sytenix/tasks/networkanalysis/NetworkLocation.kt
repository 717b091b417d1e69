/*
 * Wraps a core network location, and every property reads from or writes to that core object. The
 * side flag and source name pass straight through. The source object position is converted to its
 * public wrapper once, then kept in a cache so later reads are cheap. `Factory` wraps existing
 * core locations, and the no-argument constructor starts from an empty one.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreNetworkLocation
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a location on the network defined by the name of a point or line data source, and the
 * position within that source.
 */
public class NetworkLocation(coreNetworkLocation: CoreNetworkLocation) {

    internal val coreNetworkLocation: CoreNetworkLocation = coreNetworkLocation

    /**
     * Creates a new empty instance.
    */
    public constructor() : this(CoreNetworkLocation())

    /**
     * Indicates if the location is on the right side of the source object.
     */
    public var onRightSideOfSource: Boolean
        get() = coreNetworkLocation.onRightSideOfSource
        set(value) {
            coreNetworkLocation.onRightSideOfSource = value
        }

    /** The name of the underlying line or point data source layer. */
    public var sourceName: String
        get() = coreNetworkLocation.sourceName
        set(value) {
            coreNetworkLocation.sourceName = value
        }

    /**
     * Cache for the converted position. Null means it has not been read yet or the core holds
     * none, so the getter will ask the core again.
     */
    private var _sourceObjectPosition: SourceObjectPosition? = null

    /**
     * Indicates where the location is along the line or point source object (such as an edge or junction).
     */
    public var sourceObjectPosition: SourceObjectPosition?
        get() = _sourceObjectPosition ?: SourceObjectPosition.Factory.convertToPublic(coreNetworkLocation.sourceObjectPosition).also {
            _sourceObjectPosition = it
        }
        set(value) {
            // The cache and the core are written together, because the getter prefers the cache.
            // Setting null clears both.
            _sourceObjectPosition = value
            coreNetworkLocation.sourceObjectPosition = value?.coreSourceObjectPosition
        }

    internal object Factory : WrappingFactory<CoreNetworkLocation, NetworkLocation>(::NetworkLocation)
}
