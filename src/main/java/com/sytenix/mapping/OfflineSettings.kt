/*
 * Wraps a core offline-settings object for the public map API; the nested Factory builds the
 * wrapper from the core object.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreOfflineSettings
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The offline settings of an [ArcGISMap].
 */
public class OfflineSettings internal constructor(internal val coreOfflineSettings: CoreOfflineSettings) {

    internal object Factory : WrappingFactory<CoreOfflineSettings, OfflineSettings>(::OfflineSettings)
}
