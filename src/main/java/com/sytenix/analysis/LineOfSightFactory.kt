/*
 * Turns a core line-of-sight object into its public wrapper by reading its analysis type and
 * passing it to the factory of the matching subclass.
 */
package com.sytenix.analysis

import com.sytenix.internal.jni.CoreAnalysisType
import com.sytenix.internal.jni.CoreGeoElementLineOfSight
import com.sytenix.internal.jni.CoreLineOfSight
import com.sytenix.internal.jni.CoreLocationLineOfSight
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Factory class to create specified [LineOfSight] analysis.
 */
public open class LineOfSightFactory : ArcGISFactory<CoreLineOfSight, LineOfSight>() {
  /**
   * Converts the [CoreLineOfSight] internal analysis to the public API type. 
   */
  public override fun convertToPublic(coreObject: CoreLineOfSight?): LineOfSight? {
    return coreObject?.let {
      // A null input yields null, and an analysis type other than the two listed below also yields
      // null.
      when (it.objectType) {
        CoreAnalysisType.GEOELEMENTLINEOFSIGHT -> GeoElementLineOfSight.Factory.convertToPublic(it as CoreGeoElementLineOfSight)!!
        CoreAnalysisType.LOCATIONLINEOFSIGHT -> LocationLineOfSight.Factory.convertToPublic(it as CoreLocationLineOfSight)!!
        else -> null
      }
    }
  }
}
