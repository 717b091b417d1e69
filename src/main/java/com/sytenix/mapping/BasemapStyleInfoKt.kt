/*
 * Exposes a BasemapStyleInfo as a generic CoreElement built from its wrapped core object.
 */
@file:JvmName("BasemapStyleInfoKt")

package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement

internal val BasemapStyleInfo.coreElementForBasemapStyleInfo: CoreElement
get() = CoreElement.fromBasemapStyleInfo(this.coreBasemapStyleInfo)
