package com.sytenix.mapping.view

import android.view.MotionEvent

/**
 * Represents the change of a scaling state in the view.
 *
 * @property focusPoint the screen location used as the focus of the scaling
 * @property scaleFactor the current scale factor for the event
 * @property status the status of the scaling action.
 */
public data class ScaleChangeEvent internal constructor(
    public val focusPoint: DoubleXY,
    public val scaleFactor: Double,
    public val status: ScaleStatus,
    internal val motionEvent: MotionEvent
) {

    /**
     * The status of the scale action.
     */
    public sealed class ScaleStatus {

        /**
         * Scaling has begun.
         */
        public data object Start: ScaleStatus()

        /**
         * The view is in the process of scaling.
         */
        public data object Scaling: ScaleStatus()

        /**
         * Scaling has ended.
         */
        public data object End: ScaleStatus()
    }
}
