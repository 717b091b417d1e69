/*
 * Pairs the public map and scene types with their core enum values and converts core values back.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreGeoModelType

/**
 * The type of geoModel.
 */
public sealed class GeoModelType(internal val coreGeoModelType: CoreGeoModelType) {
object Map:
GeoModelType(coreGeoModelType = CoreGeoModelType.MAP)
object Scene:
GeoModelType(coreGeoModelType = CoreGeoModelType.SCENE)

public object Factory {
  public fun convertToPublic(coreGeoModelType: CoreGeoModelType): GeoModelType {
    // Any core value other than MAP or SCENE throws IllegalArgumentException instead of returning
    // null.
    return when (coreGeoModelType) {
      CoreGeoModelType.MAP -> Map
      CoreGeoModelType.SCENE -> Scene
      else -> {
        throw IllegalArgumentException("Could not convert internal CoreGeoModelType enum value to public type.")
      }
    }
  }
}
}
