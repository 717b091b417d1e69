/*
 * Exposes a point barrier as a generic core element built from its core object.
 */
@file:JvmName("PointBarrierKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

internal val PointBarrier.coreElementForPointBarrier: CoreElement
    get() = CoreElement.fromPointBarrier(this.corePointBarrier)
