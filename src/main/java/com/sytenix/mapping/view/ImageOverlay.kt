/*
 * Wraps a core image overlay for the public API; the extension below turns a wrapper back into a
 * core element.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreImageOverlay
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.internal.jni.CoreElement

public class ImageOverlay
internal constructor(internal val coreImageOverlay: CoreImageOverlay) {

    public object Factory : WrappingFactory<CoreImageOverlay, ImageOverlay>(::ImageOverlay)
}

/**
 * The internal [CoreElement] for this [ImageOverlay].
 */
internal val ImageOverlay.coreElementForImageOverlay: CoreElement
    get() = CoreElement.fromImageOverlay(coreImageOverlay)
