/*
 * Wraps a core tile cache for public code and turns it back into a CoreElement when needed.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreTileCache
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A cache of tiles on the device.
 */
public class TileCache internal constructor(internal val coreTileCache: CoreTileCache) {

    internal object Factory : WrappingFactory<CoreTileCache, TileCache>(::TileCache)
}

/**
 * Calls CoreElement.fromTileCache on each read; nothing is stored.
 */
internal val TileCache.coreElementForTileCache: CoreElement
    get() = CoreElement.fromTileCache(coreTileCache)
