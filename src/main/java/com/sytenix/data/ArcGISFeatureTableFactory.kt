/*
 * Turns a core feature table into its public wrapper by reading the core object's table type and
 * passing it to the matching subclass factory.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreArcGISFeatureTable
import com.sytenix.internal.jni.CoreFeatureTableType
import com.sytenix.internal.jni.CoreGeodatabaseFeatureTable
import com.sytenix.internal.jni.CoreServiceFeatureTable
import com.sytenix.internal.wrapping.ArcGISFactory

public open class ArcGISFeatureTableFactory : ArcGISFactory<CoreArcGISFeatureTable, ArcGISFeatureTable>() {
  /**
   * A null input, or any table type other than geodatabase or service, returns null instead of
   * throwing.
   */
  override fun convertToPublic(coreObject: CoreArcGISFeatureTable?): ArcGISFeatureTable? {
    var featureTable: ArcGISFeatureTable? = null
    if (coreObject != null) {
      when (coreObject.objectType) {
        // The cast depends on objectType matching the core object's real class, and the !! throws
        // if the subclass factory returns null.
        CoreFeatureTableType.GEODATABASEFEATURETABLE ->
          featureTable = GeodatabaseFeatureTable.Factory.convertToPublic(coreObject as CoreGeodatabaseFeatureTable)!!
        CoreFeatureTableType.SERVICEFEATURETABLE ->
          featureTable = ServiceFeatureTable.Factory.convertToPublic(coreObject as CoreServiceFeatureTable)!!
        else -> {}
      }
    }
    return featureTable
  }
}
