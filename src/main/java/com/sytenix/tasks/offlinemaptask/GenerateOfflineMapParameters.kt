/*
 * Holds the core parameters that OfflineMapTask passes to the core to generate an offline map.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGenerateOfflineMapParameters
import com.sytenix.internal.wrapping.WrappingFactory

public class GenerateOfflineMapParameters internal constructor(internal val coreGenerateOfflineMapParameters: CoreGenerateOfflineMapParameters) {
    internal object Factory : WrappingFactory<CoreGenerateOfflineMapParameters, GenerateOfflineMapParameters>(::GenerateOfflineMapParameters)
}

internal val GenerateOfflineMapParameters.coreElementForGenerateOfflineMapParameters: CoreElement
    get() = CoreElement.fromGenerateOfflineMapParameters(coreGenerateOfflineMapParameters)
