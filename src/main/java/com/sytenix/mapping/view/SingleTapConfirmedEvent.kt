package com.sytenix.mapping.view

import android.view.MotionEvent
import com.sytenix.geometry.Point

/**
 * Represents the event object emitted by [MapViewProxy]'s [singleTapConfirmedEvents]
 * `SharedFlow`. This entails the screen coordinates at which the user tapped the map view once,
 * the [mapPoint] describing where the tap occurred on a map as well as the [motionEvent] object
 * corresponding to the gesture.
 */
public data class SingleTapConfirmedEvent internal constructor(
    public val screenCoordinate: DoubleXY,
    public val mapPoint: Point?,
    internal val motionEvent: MotionEvent
)
