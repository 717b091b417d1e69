/*
 * Exposes a polyline barrier as a generic core element built from its core object.
 */
@file:JvmName("PolylineBarrierKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

internal val PolylineBarrier.coreElementForPolylineBarrier: CoreElement
    get() = CoreElement.fromPolylineBarrier(this.corePolylineBarrier)
