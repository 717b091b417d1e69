/*
 * Turns a core data source into its public wrapper by checking the core object's type tag. Only
 * the stream-service type yields a wrapper, built by ArcGISStreamService's factory; a null input
 * or any other type returns null.
 */
package com.sytenix.realtime

import com.sytenix.internal.jni.CoreArcGISStreamService
import com.sytenix.internal.jni.CoreDynamicEntityDataSource
import com.sytenix.internal.jni.CoreDynamicEntityDataSourceType
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Provides the ability to create any [DynamicEntityDataSource] implementations.
 */
internal open class DynamicEntityDataSourceFactory :
    ArcGISFactory<CoreDynamicEntityDataSource, DynamicEntityDataSource>() {

    override fun convertToPublic(coreObject: CoreDynamicEntityDataSource?): DynamicEntityDataSource? {
        return if (coreObject != null) {
            when (coreObject.getObjectType()) {
                CoreDynamicEntityDataSourceType.ARCGISSTREAMSERVICE -> {
                    // The cast relies on the type tag matching the object's runtime class.
                    val coreArcGISStreamService = coreObject as CoreArcGISStreamService
                    // A non-null core object must map to a non-null wrapper here, or this throws.
                    ArcGISStreamService.Factory.convertToPublic(coreArcGISStreamService)!!
                }
                else -> null
            }
        } else {
            null
        }
    }
}
