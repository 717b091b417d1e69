/*
 * Wraps a native CoreMapServiceCapabilities and exposes its five capability flags. Each flag is
 * read from the core object every time it is accessed and nothing is cached, so the values always
 * match the current state of the core object. Factory builds a wrapper around an existing core
 * object.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreMapServiceCapabilities
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Indicates a particular map service's capabilities.
 */
public class MapServiceCapabilities(internal val coreMapServiceCapabilities: CoreMapServiceCapabilities) {
    /**
     * Whether the service supports access to attribute data.
     */
    public val supportsData: Boolean
        get() = coreMapServiceCapabilities.supportsData

    /**
     * Whether the service supports dynamic rendering.
     */
    public val supportsMap: Boolean
        get() = coreMapServiceCapabilities.supportsMap

    /**
     * Whether the service supports data queries.
     */
    public val supportsQuery: Boolean
        get() = coreMapServiceCapabilities.supportsQuery

    /**
     * Whether the service supports tile maps.
     */
    public val supportsTilemap: Boolean
        get() = coreMapServiceCapabilities.supportsTilemap

    /**
     * Whether the map service only supports map access in the form of tiles (no dynamic map
     * support).
     */
    public val supportsTilesOnly: Boolean
        get() = coreMapServiceCapabilities.supportsTilesOnly

    /**
     * Wraps an existing CoreMapServiceCapabilities by passing it to the primary constructor, since
     * the class has no other way to be created.
     */
    public object Factory :
        WrappingFactory<CoreMapServiceCapabilities, MapServiceCapabilities>(::MapServiceCapabilities)
}
