/*
 * Wraps a core tracking status. Factory builds the wrapper from a core object through the
 * constructor, and the extension property turns a wrapper back into a core element.
 */
package com.sytenix.navigation

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreTrackingStatus
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The status of a route tracker after a location update.
 */
public class TrackingStatus internal constructor(internal val coreTrackingStatus: CoreTrackingStatus) {

    internal object Factory : WrappingFactory<CoreTrackingStatus, TrackingStatus>(::TrackingStatus)
}

internal val TrackingStatus.coreElementForTrackingStatus: CoreElement
    get() = CoreElement.fromTrackingStatus(coreTrackingStatus)
