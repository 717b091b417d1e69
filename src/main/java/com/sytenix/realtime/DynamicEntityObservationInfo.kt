package com.sytenix.realtime

import com.sytenix.internal.jni.CoreDynamicEntityObservationInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * What a data source reports when an observation is received or purged.
 */
public class DynamicEntityObservationInfo internal constructor(internal val coreDynamicEntityObservationInfo: CoreDynamicEntityObservationInfo) {

    internal object Factory : WrappingFactory<CoreDynamicEntityObservationInfo, DynamicEntityObservationInfo>(::DynamicEntityObservationInfo)
}
