/*
 * Builds a core element from the wrapped core spatial reference for internal callers.
 */
@file:JvmName("SpatialReferenceKt")

package com.sytenix.geometry

import com.sytenix.internal.jni.CoreElement

internal val SpatialReference.coreElementForSpatialReference: CoreElement
    get() = CoreElement.fromSpatialReference(coreSpatialReference)
