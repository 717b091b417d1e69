/*
 * Wraps core closest facility task information; the held core object is its only state.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreClosestFacilityTaskInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a closest facility task.
 */
public class ClosestFacilityTaskInfo internal constructor(internal val coreClosestFacilityTaskInfo: CoreClosestFacilityTaskInfo) {

    /**
     * Creates wrappers through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreClosestFacilityTaskInfo, ClosestFacilityTaskInfo>(::ClosestFacilityTaskInfo)
}
