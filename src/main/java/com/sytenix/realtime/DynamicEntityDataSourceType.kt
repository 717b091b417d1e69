/*
 * Maps each core data source type constant to one singleton object, so values can be compared by
 * identity; a core value with no branch here makes conversion throw.
 */
package com.sytenix.realtime

import com.sytenix.internal.jni.CoreDynamicEntityDataSourceType

/**
 * The kind of a dynamic entity data source.
 */
internal sealed class DynamicEntityDataSourceType private constructor(internal val coreDynamicEntityDataSourceType: CoreDynamicEntityDataSourceType) {

    public object ArcGISStreamService : DynamicEntityDataSourceType(CoreDynamicEntityDataSourceType.ARCGISSTREAMSERVICE)

    public object Custom : DynamicEntityDataSourceType(CoreDynamicEntityDataSourceType.CUSTOMDYNAMICENTITYDATASOURCE)

    /**
     * Converts a core constant to its object; the else branch throws IllegalArgumentException for
     * any constant not listed below.
     */
    internal object Factory {
        fun convertToPublic(coreDynamicEntityDataSourceType: CoreDynamicEntityDataSourceType): DynamicEntityDataSourceType =
            when (coreDynamicEntityDataSourceType) {
                CoreDynamicEntityDataSourceType.ARCGISSTREAMSERVICE -> ArcGISStreamService
                CoreDynamicEntityDataSourceType.CUSTOMDYNAMICENTITYDATASOURCE -> Custom
                else -> throw IllegalArgumentException("Could not convert internal CoreDynamicEntityDataSourceType enum value to public type.")
            }
    }
}
