/*
 * Exposes a BasemapStyleLanguageInfo as a generic CoreElement built from its wrapped core object,
 * for internal element-based code.
 */
@file:JvmName("BasemapStyleLanguageInfoKt")

package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement

internal val BasemapStyleLanguageInfo.coreElementForBasemapStyleLanguageInfo: CoreElement
get() = CoreElement.fromBasemapStyleLanguageInfo(this.coreBasemapStyleLanguageInfo)
