package com.sytenix.mapping.view

import android.view.MotionEvent
import com.sytenix.geometry.Point

/**
 * A touch interaction that occurs when a user's pointer stops touching the GeoView.
 *
 * @property screenCoordinate The position of the pointer on the GeoView in screen coordinates.
 * @property mapPoint The location of the interaction in map coordinates.
 */
public data class UpEvent internal constructor(
    public val screenCoordinate: DoubleXY,
    public val mapPoint: Point?,
    @JvmSynthetic internal val motionEvent: MotionEvent
)
