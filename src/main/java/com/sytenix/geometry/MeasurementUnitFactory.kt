/*
 * Dispatches a native unit to the public wrapper for its concrete kind, chosen by the object type
 * the native unit reports.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreAngularUnit
import com.sytenix.internal.jni.CoreAreaUnit
import com.sytenix.internal.jni.CoreLinearUnit
import com.sytenix.internal.jni.CoreUnit
import com.sytenix.internal.jni.CoreUnitType
import com.sytenix.internal.wrapping.ArcGISFactory

/** Factory for the MeasurementUnit class and its derived classes. */
internal open class MeasurementUnitFactory :
    ArcGISFactory<CoreUnit, MeasurementUnit>() {
    /**
     * A null input or an unrecognized type falls to else and returns null. For the three known
     * types, a null from the subfactory throws through !!.
     */
    override fun convertToPublic(coreObject: CoreUnit?): MeasurementUnit? =
        when (coreObject?.objectType) {
            CoreUnitType.ANGULARUNIT -> AngularUnit.Factory.convertToPublic(coreObject as CoreAngularUnit)!!
            CoreUnitType.AREAUNIT -> AreaUnit.Factory.convertToPublic(coreObject as CoreAreaUnit)!!
            CoreUnitType.LINEARUNIT -> LinearUnit.Factory.convertToPublic(coreObject as CoreLinearUnit)!!
            else -> null
        }
}
