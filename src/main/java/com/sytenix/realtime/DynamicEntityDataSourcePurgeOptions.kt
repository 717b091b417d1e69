package com.sytenix.realtime

import com.sytenix.internal.jni.CoreDynamicEntityDataSourcePurgeOptions
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * When and how far back a dynamic entity data source purges its observations.
 */
public class DynamicEntityDataSourcePurgeOptions internal constructor(internal val coreDynamicEntityDataSourcePurgeOptions: CoreDynamicEntityDataSourcePurgeOptions) {

    internal object Factory : WrappingFactory<CoreDynamicEntityDataSourcePurgeOptions, DynamicEntityDataSourcePurgeOptions>(::DynamicEntityDataSourcePurgeOptions)
}
