/*
 * Maps a core geo model to its public wrapper, choosing the map or scene factory by the type the
 * core object reports.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreGeoModel
import com.sytenix.internal.jni.CoreGeoModelType
import com.sytenix.internal.jni.CoreMap
import com.sytenix.internal.jni.CoreScene
import com.sytenix.internal.wrapping.ArcGISFactory

public open class GeoModelFactory : ArcGISFactory<CoreGeoModel, GeoModel>() {
  override fun convertToPublic(coreObject: CoreGeoModel?): GeoModel? {
    var geoModel: GeoModel? = null
    if (coreObject != null) {
      // A null input, or any type other than map or scene, leaves geoModel null, so the caller
      // gets null back.
      when (coreObject.getObjectType()) {
        CoreGeoModelType.MAP -> {
          geoModel = ArcGISMap.Factory.convertToPublic(coreObject as CoreMap)!!
        }
        CoreGeoModelType.SCENE -> {
          geoModel = ArcGISScene.Factory.convertToPublic(coreObject as CoreScene)!!
        }
        else -> {}
      }
    }
    return geoModel
  }
}
