package com.sytenix.mapping.view

import android.view.MotionEvent

/**
 * Represents the change of a rotating state in the view.
 *
 * @property deltaSinceLastEvent the amount of change in the rotation angle since the last event.
 * @property midpoint the location of midpoint between two fingers when the rotation change occurred.
 * @property status the status of the rotation action.
 */
public data class RotationChangeEvent internal constructor(
    public val deltaSinceLastEvent: Double,
    public val midpoint: DoubleXY,
    public val status: RotationStatus,
    internal val motionEvent: MotionEvent
) {

    /**
     * The status of the rotation action.
     */
    public sealed class RotationStatus {

        /**
         * Rotation has begun.
         */
        public data object Start: RotationStatus()

        /**
         * The view is in the process of rotating.
         */
        public data object Rotating: RotationStatus()

        /**
         * Rotation has ended.
         */
        public data object End: RotationStatus()
    }
}
