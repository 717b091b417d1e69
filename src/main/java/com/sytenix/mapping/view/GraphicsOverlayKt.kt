@file:JvmName("GraphicsOverlayKt")

package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

/**
 * Wraps the core implementation of [GraphicsOverlay]
 */
public val GraphicsOverlay.coreElementForGraphicsOverlay: CoreElement
    get() = CoreElement.fromGraphicsOverlay(this.coreGraphicsOverlay)
