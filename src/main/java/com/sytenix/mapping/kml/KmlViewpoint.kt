/*
 * Wraps a core KML viewpoint so that it can be exposed publicly; the Factory builds the wrapper.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLViewpoint
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The viewpoint associated with a KML feature.
 */
public class KmlViewpoint internal constructor(
    internal val coreKmlViewpoint: CoreKMLViewpoint
) {
    internal object Factory : WrappingFactory<CoreKMLViewpoint, KmlViewpoint>(::KmlViewpoint)
}
