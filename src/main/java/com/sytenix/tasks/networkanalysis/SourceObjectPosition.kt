package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreSourceObjectPosition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The position of a network location on its source feature.
 */
public class SourceObjectPosition internal constructor(internal val coreSourceObjectPosition: CoreSourceObjectPosition) {

    internal object Factory : WrappingFactory<CoreSourceObjectPosition, SourceObjectPosition>(::SourceObjectPosition)
}
