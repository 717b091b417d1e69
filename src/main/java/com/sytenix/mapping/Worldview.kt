package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreWorldview
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A worldview of a basemap style: how boundaries and labels of disputed areas are drawn.
 */
public class Worldview internal constructor(internal val coreWorldview: CoreWorldview) {

    internal object Factory : WrappingFactory<CoreWorldview, Worldview>(::Worldview)
}

internal val Worldview.coreElementForWorldview: CoreElement
    get() = CoreElement.fromWorldview(coreWorldview)
