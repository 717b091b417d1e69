/*
 * Backs the GeoElement interface with a core geo-element, building the public attribute map and
 * geometry on first read and keeping them until invalidated; callers must invalidate after the
 * core element changes, or stale values are returned.
 */
package com.sytenix.mapping

import com.sytenix.geometry.Geometry
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeoElement

internal class GeoElementImpl(
  internal val coreGeoElement: CoreGeoElement
) : GeoElement {

  /**
   * The [GeoElement]'s attributes. They are stored as name-value pairs in a key-value dictionary.
   */
  private var _attributes : MutableDictionaryImpl<String, Any?>? = null
  /**
   * The converted dictionary is stored once and reused; invalidating only clears its cache, so the
   * same map instance stays in place.
   */
  override val attributes: Map<String, Any?>
  @Suppress("UNCHECKED_CAST")
  get() = _attributes ?: coreGeoElement.attributes
    .convertToPublic<String, Any?>()
    .also { _attributes = it }

  /**
   * The GeoElement's geometry.
   */
  private var _geometry: Geometry? = null
  override val geometry: Geometry?
  get() = _geometry ?: Geometry.Factory.convertToPublic(
      coreGeoElement.geometry
    )
      ?.also{ _geometry = it }

  /**
   * Clears the cache of the attribute dictionary, if it has been created.
   */
  fun invalidateAttributes() {
    // Does nothing if attributes were never read, since there is no dictionary yet.
    _attributes?.clearCache()
  }

  /**
   * Call this method when the attributes and geometry of the element mutates.
   */
  fun invalidateGeometryAndAttributes() {
    // Dropping the cached geometry makes the next read convert it again from coreGeoElement.
    _geometry = null
    invalidateAttributes()
  }
}
