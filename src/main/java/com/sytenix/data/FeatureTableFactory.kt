package com.sytenix.data

import com.sytenix.internal.jni.CoreArcGISFeatureTable
import com.sytenix.internal.jni.CoreFeatureTable
import com.sytenix.internal.jni.CoreFeatureTableType
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Wraps a core feature table in the public class of its table type; other tables get a
 * [FeatureTableImpl].
 */
public open class FeatureTableFactory : WrapperCachingFactory<CoreFeatureTable, FeatureTable>(::FeatureTableImpl) {
    override fun convertToPublic(coreObject: CoreFeatureTable?): FeatureTable? =
        when (coreObject?.objectType) {
            null -> null
            CoreFeatureTableType.SERVICEFEATURETABLE, CoreFeatureTableType.GEODATABASEFEATURETABLE ->
                ArcGISFeatureTable.Factory.convertToPublic(coreObject as CoreArcGISFeatureTable)
            else -> super.convertToPublic(coreObject)
        }
}
