@file:JvmName("GraphicKt")

package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

/**
 * Converts the [Graphic] to its [CoreElement] equivalent with [CoreElement.fromGraphic].
 */
public val Graphic.coreElementForGraphic: CoreElement
    get() = CoreElement.fromGraphic(coreGraphic)
