/*
 * Wraps a core annotation sublayer; the Factory builds wrappers, and the extension below
 * repackages the core object as a generic core element.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreAnnotationSublayer
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A sublayer of an annotation layer.
 */
public class AnnotationSublayer internal constructor(internal val coreAnnotationSublayer: CoreAnnotationSublayer) {

    internal object Factory : WrappingFactory<CoreAnnotationSublayer, AnnotationSublayer>(::AnnotationSublayer)
}

/**
 * Computed on every read; nothing is stored.
 */
internal val AnnotationSublayer.coreElementForAnnotationSublayer: CoreElement
    get() = CoreElement.fromAnnotationSublayer(coreAnnotationSublayer)
