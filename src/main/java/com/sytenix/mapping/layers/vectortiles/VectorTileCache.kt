/*
 * Wraps a core vector tile cache opened from a local file path, delegating loading to a
 * LoadableImplWithCore built on the same core object. The path is read from the core on every
 * access, while source info and thumbnail are converted once into public objects and kept in
 * backing fields. The public constructor also registers the new wrapper with Factory.
 */
package com.sytenix.mapping.layers.vectortiles

import android.graphics.drawable.BitmapDrawable
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CoreVectorTileCache
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A local cache for styled vector tiles.
 */
public class VectorTileCache internal constructor(
  internal val coreVectorTileCache: CoreVectorTileCache,
  addToCache: Boolean)
  : Loadable by LoadableImplWithCore(coreVectorTileCache) {
  /**
   * A VectorTileCache is constructed from the path to a local cache file.
   *
   * @param path to the local cache file
   */
  public constructor(path: String) : this(coreVectorTileCache = CoreVectorTileCache(path),
    addToCache = true)

  /**
   * Path to the local cache file.
   */
  public val path: String
    get() = coreVectorTileCache.path

  /**
   * Source information about the cached vector tiles.
   */
  private var _sourceInfo: VectorTileSourceInfo? = null
  /**
   * Memoized: the first non-null conversion is stored in _sourceInfo. While the conversion yields
   * null, nothing is kept and each read asks the core again.
   */
  public val sourceInfo: VectorTileSourceInfo?
    get() = _sourceInfo ?: VectorTileSourceInfo.Factory.convertToPublic(coreVectorTileCache.sourceInfo).also {
      _sourceInfo = it
    }

  /**
   * Thumbnail image for the cached vector tiles, or null if there is none.
   */
  private var _thumbnail: BitmapDrawable? = null
  /**
   * Same pattern as sourceInfo: a core thumbnail image becomes a BitmapDrawable once and is
   * stored. With no core image the result is null, and every read checks the core again.
   */
  public val thumbnail: BitmapDrawable?
    get() = _thumbnail ?: coreVectorTileCache.thumbnail?.let { img ->
      img.getBitmapDrawable()
    }.also {
      _thumbnail = it
    }

  init {
    // add self to caching factory
    if (addToCache) {
      // Only the public path constructor passes addToCache = true, so that path registers this
      // wrapper in Factory under its core object. The internal constructor leaves registration to
      // its caller.
      Factory.cache(coreVectorTileCache, this)
    }
  }

  public object Factory : WrapperCachingFactory<CoreVectorTileCache, VectorTileCache>(::VectorTileCache)
}
