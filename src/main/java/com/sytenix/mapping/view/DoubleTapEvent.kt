package com.sytenix.mapping.view

import android.view.MotionEvent

import com.sytenix.geometry.Point

/**
 * Represents an event when the screen is double-tapped.
 *
 * @property screenCoordinate The coordinate of the event in the local coordinate system of the view.
 * @property mapPoint The coordinate of the event in the map's spatial reference.
 */
public data class DoubleTapEvent(
    public val screenCoordinate: DoubleXY,
    public val mapPoint: Point?,
    internal val motionEvent: MotionEvent
)
