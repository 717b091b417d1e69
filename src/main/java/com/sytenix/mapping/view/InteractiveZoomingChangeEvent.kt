package com.sytenix.mapping.view

import android.view.MotionEvent

/**
 * Groups together the status and motion event at the time of zooming.
 */
public data class InteractiveZoomingChangeEvent(
    val status: InteractiveZoomingStatus,
    internal val motionEvent: MotionEvent
) {

    /**
     * Encapsulates the state of zoom gesture interaction with the view.
     *
     */
    public sealed class InteractiveZoomingStatus {

        /**
         * Start of a zooming gesture.
         *
         */
        public data object Start : InteractiveZoomingStatus()

        /**
         * Zooming in progress.
         *
         */
        public data object Zooming : InteractiveZoomingStatus()

        /**
         * End of zooming.
         *
         */
        public data object End : InteractiveZoomingStatus()
    }
}
