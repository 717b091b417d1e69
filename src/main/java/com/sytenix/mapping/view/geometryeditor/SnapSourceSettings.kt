/*
 * Wraps the core settings of one snap source. Factory is given the internal constructor as a
 * reference, and the extension property exposes the wrapper as a CoreElement.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreSnapSourceSettings
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The snapping settings of one [SnapSource] in [SnapSettings].
 */
public class SnapSourceSettings internal constructor(internal val coreSnapSourceSettings: CoreSnapSourceSettings) {

    internal object Factory : WrappingFactory<CoreSnapSourceSettings, SnapSourceSettings>(::SnapSourceSettings)
}

/**
 * Builds a CoreElement from the wrapped core settings on each read.
 */
internal val SnapSourceSettings.coreElementForSnapSourceSettings: CoreElement
    get() = CoreElement.fromSnapSourceSettings(coreSnapSourceSettings)
