package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

/**
 * The internal [CoreElement] for this [ImageOverlay].
 */
internal val ImageOverlay.coreElementForImageOverlay: CoreElement
    get() = CoreElement.fromImageOverlay(coreImageOverlay)
