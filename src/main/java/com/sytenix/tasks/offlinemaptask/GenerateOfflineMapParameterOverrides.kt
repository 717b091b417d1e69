/*
 * Holds the core overrides that OfflineMapTask.createGenerateOfflineMapJob may pass with the parameters.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGenerateOfflineMapParameterOverrides
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The constructor is internal, so code outside the module cannot build one and only receives
 * instances made inside it.
 */
public class GenerateOfflineMapParameterOverrides internal constructor(internal val coreGenerateOfflineMapParameterOverrides: CoreGenerateOfflineMapParameterOverrides) {
    /**
     * Factory wraps a core object in a new instance through the constructor reference.
     */
    internal object Factory : WrappingFactory<CoreGenerateOfflineMapParameterOverrides, GenerateOfflineMapParameterOverrides>(::GenerateOfflineMapParameterOverrides)
}

/**
 * Exposes the held core overrides as a CoreElement through
 * CoreElement.fromGenerateOfflineMapParameterOverrides.
 */
internal val GenerateOfflineMapParameterOverrides.coreElementForGenerateOfflineMapParameterOverrides: CoreElement
    get() = CoreElement.fromGenerateOfflineMapParameterOverrides(coreGenerateOfflineMapParameterOverrides)
