package com.sytenix.realtime

import com.sytenix.internal.jni.CoreDynamicEntityInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * What a data source reports when a dynamic entity is received or purged.
 */
public class DynamicEntityInfo internal constructor(internal val coreDynamicEntityInfo: CoreDynamicEntityInfo) {

    internal object Factory : WrappingFactory<CoreDynamicEntityInfo, DynamicEntityInfo>(::DynamicEntityInfo)
}
