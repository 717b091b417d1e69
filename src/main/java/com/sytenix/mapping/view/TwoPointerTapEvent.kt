package com.sytenix.mapping.view

import android.view.MotionEvent
import com.sytenix.geometry.Point

/**
 * A two-pointer tapping user interaction on a GeoView.
 *
 * @property screenMidpoint Middle point between two pointers in screen coordinates.
 * @property mapMidpoint Middle of projection between two map locations of pointer, in map coordinates.
 */
public data class TwoPointerTapEvent internal constructor(
    public val screenMidpoint: DoubleXY,
    public val mapMidpoint: Point?,
    @get:JvmSynthetic internal val motionEvent: MotionEvent
)
