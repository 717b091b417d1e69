/*
 * Describes a vector tile source or cache by reading through to a core info object. Strings,
 * flags, counts and levels of detail are fetched or converted fresh on every access. Style,
 * extents, origin and spatial reference are converted once to public wrappers and kept in backing
 * fields. Scale bounds are normalized so unknown values read as null: for example, a core maxScale
 * of 0.0 (at most 0.0 by lte) or NaN gives null, while 5000.0 passes through unchanged.
 */
package com.sytenix.mapping.layers.vectortiles

import com.sytenix.arcgisservices.LevelOfDetail
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreVectorTileSourceInfo
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A VectorTileSourceInfo contains information about the vector tile source or cache.
 */
public class VectorTileSourceInfo internal constructor(internal val coreVectorTileSourceInfo: CoreVectorTileSourceInfo) {

  /**
   * The default style for this vector tile source.
   */
  private var _defaultStyle: VectorTileStyle? = null
  /**
   * Memoizes the converted style. The ?: test treats a null backing field as not yet converted, so
   * a null conversion is never effectively cached and the core is queried again on the next read.
   */
  public val defaultStyle: VectorTileStyle?
    get() = _defaultStyle ?: VectorTileStyle.Factory.convertToPublic(coreVectorTileSourceInfo.defaultStyle).also {
      // Assigning here, after conversion, is what makes later reads skip the core and return the
      // same wrapper instance.
      _defaultStyle = it
    }

  /**
   * The default style uri of the vector tile source.
   */
  public val defaultStyleUri: String
    get() = coreVectorTileSourceInfo.defaultStyleURI

  /**
   * True if exporting tiles from this vector tile source is allowed.
   */
  public val exportTilesAllowed: Boolean
    get() = coreVectorTileSourceInfo.exportTilesAllowed

  /**
   * The full extent for the vector tile source.
   */
  private var _fullExtent: Envelope? = null
  /**
   * Follows the defaultStyle memoization: a non-null Envelope is kept in _fullExtent, and a null
   * result leads to a fresh core read each time.
   */
  public val fullExtent: Envelope?
    get() = _fullExtent ?: Envelope.Factory.convertToPublic(coreVectorTileSourceInfo.fullExtent).also {
      _fullExtent = it
    }

  /**
   * The initial extent of the vector tile source.
   */
  private var _initialExtent: Envelope? = null
  /**
   * Cached separately from fullExtent, with the same null handling.
   */
  public val initialExtent: Envelope?
    get() = _initialExtent ?: Envelope.Factory.convertToPublic(coreVectorTileSourceInfo.initialExtent).also {
      _initialExtent = it
    }

  /**
   * The levels of detail from the tiling scheme defined in a vector tile source.
   */
  public val levelsOfDetail: List<LevelOfDetail>
    get() = coreVectorTileSourceInfo.levelsOfDetail.convertToPublic()

  /**
   * The maximum number of tiles allowed to be exported.
   */
  public val maxExportTilesCount: Int
    get() = coreVectorTileSourceInfo.maxExportTilesCount

  /**
   * The maximum scale at which the vector tile service can be displayed or maximum scale at which
   * the tiles are cached in the cache.  A null value means maximum scale is unknown or not applicable.
   */
  public val maxScale: Double?
    get() = if (coreVectorTileSourceInfo.maxScale lte 0.0 || coreVectorTileSourceInfo.maxScale.isNaN()) null
    else coreVectorTileSourceInfo.maxScale

  /**
   * The minimum scale at which the vector tile service can be displayed or minimum scale at which
   * the tiles are cached in the cache.  A null value means minimum scale is unknown or not applicable.
   */
  public val minScale: Double?
    get() = if (coreVectorTileSourceInfo.minScale lte 0.0 || coreVectorTileSourceInfo.minScale.isNaN()) null
    else coreVectorTileSourceInfo.minScale

  /**
   * The human readable name of the vector tile source.
   */
  public val name: String
    get() = coreVectorTileSourceInfo.name

  /**
   * The origin of the vector tile source's tiling scheme.
   */
  private var _origin: Point? = null
  /**
   * Point conversion is memoized in _origin the same way, so repeated reads return one instance
   * once it exists.
   */
  public val origin: Point?
    get() = _origin ?: Point.Factory.convertToPublic(coreVectorTileSourceInfo.origin).also {
      _origin = it
    }

  /**
   * The spatial reference of the vector tile source.
   */
  private var _spatialReference: SpatialReference? = null
  /**
   * Memoized in _spatialReference; a null conversion is retried on each read.
   */
  public val spatialReference: SpatialReference?
    get() = _spatialReference ?: SpatialReference.Factory.convertToPublic(coreVectorTileSourceInfo.spatialReference).also {
      _spatialReference = it
    }

  /**
   * The vector tile source that this info is derived from.
   */
  public val uri: String
    get() = coreVectorTileSourceInfo.uri

  /**
   * The version of the vector tile source.
   */
  public val version: String
    get() = coreVectorTileSourceInfo.version

  /**
   * Internal factory built from the constructor reference. VectorTileCache.sourceInfo obtains its
   * wrappers through this factory's convertToPublic.
   */
  internal object Factory : WrappingFactory<CoreVectorTileSourceInfo, VectorTileSourceInfo>(::VectorTileSourceInfo)
}
