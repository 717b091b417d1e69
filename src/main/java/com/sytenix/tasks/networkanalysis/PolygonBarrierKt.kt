/*
 * Exposes a polygon barrier as a generic core element built from its core object.
 */
@file:JvmName("PolygonBarrierKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

internal val PolygonBarrier.coreElementForPolygonBarrier: CoreElement
    get() = CoreElement.fromPolygonBarrier(this.corePolygonBarrier)
