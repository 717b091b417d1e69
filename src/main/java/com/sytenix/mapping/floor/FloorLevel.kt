/*
 * Wraps a core floor level, exposing its facility, geometry, naming, ordering and visibility. The
 * facility and geometry wrappers are obtained through their factories on first read and kept, so
 * later reads return the same objects. The remaining properties go straight to the core level.
 * When addToCache is true, the new wrapper is registered with Factory during construction.
 */
package com.sytenix.mapping.floor

import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreFloorLevel
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Represents a floor level in a floor facility.
 *
 * @property facility The facility containing the level.
 * @property geometry The geometry of the level.
 * @property id The ID of the level.
 * @property levelNumber The level number.
 * @property longName The long name of the level.
 * @property shortName The short name of the level.
 * @property verticalOrder The vertical order of the level.
 * @property isVisible Whether the level is visible.
 */
public class FloorLevel constructor(
  internal val coreFloorLevel: CoreFloorLevel,
  addToCache: Boolean
) {

  init {
    if (addToCache) {
      Factory.cache(coreFloorLevel, this)
    }
  }

  private var _facility: FloorFacility? = null
  public val facility: FloorFacility
    get() = _facility ?: FloorFacility.Factory.convertToPublic(coreFloorLevel.facility)!!.also {
      _facility = it
    }

  private var _geometry: Geometry? = null
  public val geometry: Geometry
    get() = _geometry ?: Geometry.Factory.convertToPublic(coreFloorLevel.geometry)!!.also {
      _geometry = it
    }

  public val id: String
    get() = coreFloorLevel.levelId

  public val levelNumber: Int
    get() = coreFloorLevel.levelNumber

  public val longName: String
    get() = coreFloorLevel.longName

  public val shortName: String
    get() = coreFloorLevel.shortName

  public val verticalOrder: Int
    get() = coreFloorLevel.verticalOrder

  public var isVisible: Boolean
    get() = coreFloorLevel.isVisible
    set(value) {
      // Visibility is not stored locally; the setter writes to the core and the getter reads it
      // back, so changes made through the core also show here.
      coreFloorLevel.isVisible = value
    }

  internal object Factory : WrapperCachingFactory<CoreFloorLevel, FloorLevel>(
    ::FloorLevel
  )
}
