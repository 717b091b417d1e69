/*
 * Wraps a core floor facility, exposing its identity, geometry, levels and site. The geometry and
 * site wrappers are fetched through their factories on first read and kept in fields. The id, name
 * and levels read through to the core each time. When addToCache is true, construction registers
 * the wrapper with Factory.
 */
package com.sytenix.mapping.floor

import com.sytenix.geometry.Geometry
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreFloorFacility
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Represents a floor facility in a site.
 *
 * @property geometry The geometry of the facility.
 * @property id The ID of the facility.
 * @property levels The list of levels in the facility.
 * @property name The name of the facility.
 * @property site The site containing the facility.
 */
public class FloorFacility constructor(
  internal val coreFloorFacility: CoreFloorFacility,
  addToCache: Boolean
) {

  init {
    if (addToCache) {
      Factory.cache(coreFloorFacility, this)
    }
  }

  private var _geometry: Geometry? = null
  public val geometry: Geometry
    get() = _geometry ?: Geometry.Factory.convertToPublic(coreFloorFacility.geometry)!!.also {
      _geometry = it
    }

  public val id: String
    get() = coreFloorFacility.facilityId

  /**
   * Not stored: every read converts the core level collection again.
   */
  public val levels: List<FloorLevel>
    get() = coreFloorFacility.levels.convertToPublic()

  public val name: String
    get() = coreFloorFacility.name

  private var _site: FloorSite? = null
  public val site: FloorSite
    get() = _site ?: FloorSite.Factory.convertToPublic(coreFloorFacility.site)!!.also {
      _site = it
    }

  internal object Factory : WrapperCachingFactory<CoreFloorFacility, FloorFacility>(
    ::FloorFacility
  )
}
