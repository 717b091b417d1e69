/*
 * Builds a Location either around an existing core location or from plain values. The secondary
 * constructor converts the point, the Instant and the property map to core types, makes a
 * CoreLocation from them and hands it to the primary constructor.
 */
package com.sytenix.location

import com.sytenix.geometry.Point
import com.sytenix.internal.platformextensions.getCoreDateTime
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreLocation
import com.sytenix.internal.platformextensions.createCoreDictionary
import java.time.Instant

/**
 * The one concrete [Location]: built by [Location.create] or around a core location.
 */
internal class LocationImpl(coreLocation: CoreLocation) : Location(coreLocation) {

    constructor(
        position: Point,
        horizontalAccuracy: Double,
        verticalAccuracy: Double,
        speed: Double,
        course: Double,
        lastKnown: Boolean,
        timestamp: Instant,
        additionalSourceProperties: Map<String, Any>
    ) : this(
        CoreLocation(
            position.corePoint,
            horizontalAccuracy,
            verticalAccuracy,
            speed,
            course,
            lastKnown,
            timestamp.getCoreDateTime(),
            additionalSourceProperties.createCoreDictionary(CoreElementType.STRING, CoreElementType.VARIANT)
        )
    ) {
        // The caller's Instant is also kept in the inherited _timestamp, besides the core
        // date-time made from it.
        _timestamp = timestamp
    }
}
