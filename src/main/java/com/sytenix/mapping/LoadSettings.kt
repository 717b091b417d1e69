package com.sytenix.mapping

import com.sytenix.internal.jni.CoreLoadSettings
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Settings that a [GeoModel] applies to the layers it loads.
 */
public class LoadSettings internal constructor(internal val coreLoadSettings: CoreLoadSettings) {

    internal object Factory : WrappingFactory<CoreLoadSettings, LoadSettings>(::LoadSettings)
}
