/*
 * Holds the core offline capability of one layer or table.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreOfflineCapability
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Internal constructor, so outside code only receives instances made inside the module.
 */
public class OfflineCapability internal constructor(internal val coreOfflineCapability: CoreOfflineCapability) {
    /**
     * Factory wraps a core capability through the constructor reference.
     */
    internal object Factory : WrappingFactory<CoreOfflineCapability, OfflineCapability>(::OfflineCapability)
}

/**
 * Converts the held core capability to a CoreElement with CoreElement.fromOfflineCapability.
 */
internal val OfflineCapability.coreElementForOfflineCapability: CoreElement
    get() = CoreElement.fromOfflineCapability(coreOfflineCapability)
