/*
 * Holds the core result of a finished GenerateOfflineMapJob.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreGenerateOfflineMapResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The internal constructor keeps creation inside the module, and the instance only holds its core
 * result.
 */
public class GenerateOfflineMapResult internal constructor(internal val coreGenerateOfflineMapResult: CoreGenerateOfflineMapResult) {
    /**
     * Factory builds the public result around a core object.
     */
    internal object Factory : WrappingFactory<CoreGenerateOfflineMapResult, GenerateOfflineMapResult>(::GenerateOfflineMapResult)
}
