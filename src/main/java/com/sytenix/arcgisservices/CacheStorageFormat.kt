package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreCacheStorageFormat

/**
 * Indicates the cache storage formats supported by a service.
 */
public sealed class CacheStorageFormat private constructor(internal val coreCacheStorageFormat: CoreCacheStorageFormat) {

  /**
   * The cache format is compact (provides multiple tiles in 1 file).
   */
  public object Compact : CacheStorageFormat(CoreCacheStorageFormat.COMPACT)

  /**
   * The cache format is exploded (tiles are stored in individual files)
   */
  public object Exploded : CacheStorageFormat(CoreCacheStorageFormat.EXPLODED)

  /**
   * The cache format is compactV2, which would be a smaller file footprint for sparse tiles.
   */
  public object CompactV2 : CacheStorageFormat(CoreCacheStorageFormat.COMPACTV2)

  /**
   * Unknown cache format.
   */
  public object Unknown : CacheStorageFormat(CoreCacheStorageFormat.UNKNOWN)

  /**
   * Maps each core enum value to its singleton object. The object stores the core value for
   * conversion back.
   */
  public object Factory {
    public fun convertToPublic(
      coreCacheStorageFormat: CoreCacheStorageFormat
    ): CacheStorageFormat {
      // Branch order does not matter because each core value matches only one branch. A core value
      // not listed here throws IllegalArgumentException.
      return when (coreCacheStorageFormat) {
        CoreCacheStorageFormat.COMPACT -> Compact
        CoreCacheStorageFormat.COMPACTV2 -> CompactV2
        CoreCacheStorageFormat.EXPLODED -> Exploded
        CoreCacheStorageFormat.UNKNOWN -> Unknown
        else -> throw IllegalArgumentException("Could not convert internal CoreCacheStorageFormat enum value to public type.")
      }
    }
  }
}
