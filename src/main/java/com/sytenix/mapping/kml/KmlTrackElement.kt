/*
 * Wraps a core KML track element for public use; the Factory builds wrappers, and an internal
 * extension exposes the element as a generic core element.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreKMLTrackElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One element of a [KmlTrack].
 */
public class KmlTrackElement internal constructor(
    internal val coreKmlTrackElement: CoreKMLTrackElement
) {
    internal object Factory : WrappingFactory<CoreKMLTrackElement, KmlTrackElement>(::KmlTrackElement)
}

/**
 * The internal [CoreElement] for this [KmlTrackElement].
 */
internal val KmlTrackElement.coreElementForKmlTrackElement: CoreElement
    get() = CoreElement.fromKMLTrackElement(coreKmlTrackElement)
