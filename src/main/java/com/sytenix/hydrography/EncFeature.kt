package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCFeature
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A feature of an ENC layer.
 */
public class EncFeature internal constructor(
    internal val coreEncFeature: CoreENCFeature
) {
    internal object Factory : WrappingFactory<CoreENCFeature, EncFeature>(::EncFeature)
}

/**
 * The internal [CoreElement] for this [EncFeature].
 */
internal val EncFeature.coreElementForEncFeature: CoreElement
    get() = CoreElement.fromENCFeature(coreEncFeature)
