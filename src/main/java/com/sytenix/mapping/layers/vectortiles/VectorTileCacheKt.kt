/*
 * Wraps a cache's core object in a new CoreElement on each read.
 */
package com.sytenix.mapping.layers.vectortiles

import com.sytenix.internal.jni.CoreElement

internal val VectorTileCache.coreElementForVectorTileCache: CoreElement
  get() = CoreElement.fromVectorTileCache(coreVectorTileCache)
