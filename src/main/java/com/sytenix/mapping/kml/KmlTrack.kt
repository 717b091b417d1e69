package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreKMLTrack
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A KML track: a geometry that a feature follows over time.
 */
public class KmlTrack internal constructor(
    internal val coreKmlTrack: CoreKMLTrack
) : KmlGeometry(coreKmlTrack) {
    internal object Factory : WrappingFactory<CoreKMLTrack, KmlTrack>(::KmlTrack)
}

/**
 * The internal [CoreElement] for this [KmlTrack], which the core holds as a KML geometry.
 */
internal val KmlTrack.coreElementForKmlTrack: CoreElement
    get() = CoreElement.fromKMLGeometry(coreKmlTrack)
