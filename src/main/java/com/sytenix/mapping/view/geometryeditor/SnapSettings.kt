/*
 * Wraps a core snap settings object. Its Factory is given the internal constructor as a reference.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreSnapSettings
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The snapping settings of a [GeometryEditor].
 */
public class SnapSettings internal constructor(internal val coreSnapSettings: CoreSnapSettings) {

    internal object Factory : WrappingFactory<CoreSnapSettings, SnapSettings>(::SnapSettings)
}
