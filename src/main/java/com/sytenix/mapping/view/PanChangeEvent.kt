package com.sytenix.mapping.view

import android.view.MotionEvent

/**
 * An event describing a change in a pan gesture.
 *
 * @property motion The motion of the pan
 * @property status The status of the pan
 * @property screenCoordinate The screen location of this pan change event
 * @property motionEvent Raw motion event from android system
 */
public data class PanChangeEvent internal constructor(
    val motion: DoubleXY,
    val status: PanStatus,
    val screenCoordinate: DoubleXY,
    internal val motionEvent: MotionEvent
) {
    /**
     * A pan reports Start once, Panning while it moves, and End when it finishes; the data objects
     * compare and print by name.
     */
    sealed class PanStatus {
        data object Start : PanStatus()
        data object Panning : PanStatus()
        data object End : PanStatus()
    }
}
