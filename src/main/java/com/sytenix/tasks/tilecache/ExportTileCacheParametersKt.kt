@file:JvmName("ExportTileCacheParametersKt")

package com.sytenix.tasks.tilecache

import com.sytenix.internal.jni.CoreElement

/**
 * Wraps the internal parameters of this [ExportTileCacheParameters] in a [CoreElement].
 */
public val ExportTileCacheParameters.coreElementForExportTileCacheParameters: CoreElement
    get() = CoreElement.fromExportTileCacheParameters(coreExportTileCacheParameters)
