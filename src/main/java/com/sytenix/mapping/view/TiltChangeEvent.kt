package com.sytenix.mapping.view

/**
 * Represents the event object emitted by [SceneViewProxy]'s [tiltChangeEvents] `SharedFlow`.
 * This event entails the [deltaSinceLastEvent] due to a tilt action or auto tilt. It is expressed
 * in degrees.
 */
public data class TiltChangeEvent(
    public val deltaSinceLastEvent: Double
)
