package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import android.view.VelocityTracker
import com.sytenix.internal.viewextensions.getMidpoint
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.FlingEvent
import com.sytenix.mapping.view.PanChangeEvent
import com.sytenix.mapping.view.zero
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * A [GestureRecognizer] for the pan (drag) gesture. This is when a single pointer is
 * dragged after being placed on the screen.
 *
 * This recognizer will emit three pan gesture callbacks:
 *
 * 1. Emit [PanChangeEvent] with an Start status when the pan gesture begins.
 * 2. Emits [PanChangeEvent] with a Panning status as the pointer is dragged.
 * 3. Emits [PanChangeEvent] with an End status after the drag stops, this is to ensure the UI
 * is in sync with the pan operation and gives finer control over the library's pan.
 *
 * @param currentGestureState User's most recent gesture's information.
 * @param thresholdsAndTimeouts Thresholds and time-outs configurations for gestures detection.
 */
internal class PanGestureRecognizer(
    private val currentGestureState: GestureState,
    private val thresholdsAndTimeouts: ThresholdsAndTimeouts
): GestureRecognizer {

    /**
     * The last midpoint of the pointers the user touched.
     */
    private var lastMidpoint = DoubleXY.zero

    /**
     * The velocity tracker, used to compute the finishing velocity of the drag gesture that occurred.
     */
    private val velocityTracker = VelocityTracker.obtain()

    /**
     * The last `x` component of the drag velocity.
     */
    private var lastVelocityX: Double = 0.0

    /**
     * The last `y` component of the drag velocity.
     */
    private var lastVelocityY: Double = 0.0

    /**
     * Indicates whether we started panning already.
     */
    private var panStarted = false

    /**
     * Indicates whether a pan start event was emitted to the library.
     */
    private var panStartEmitted = false

    private val _onPanChange = MutableSharedFlow<PanChangeEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The flow that emits pan changes to the library.
     */
    val onPanChange: SharedFlow<PanChangeEvent> = _onPanChange

    private val _onFling = MutableSharedFlow<FlingEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The flow that emits pan fling changes to the library.
     */
    val onFling: SharedFlow<FlingEvent> = _onFling

    /**
     * Emits panning events to the library.
     *
     * @param motion the velocity vector.
     * @param status the status of this pan change.
     */
    private fun emitPan(motion: DoubleXY, status: PanChangeEvent.PanStatus, motionEvent: MotionEvent) {
        if (!currentGestureState.shouldNotPan ||
            (status == PanChangeEvent.PanStatus.End && panStartEmitted)) {
            if (status == PanChangeEvent.PanStatus.Start) panStartEmitted = true
            _onPanChange.tryEmit(PanChangeEvent(motion, status, motionEvent.getMidpoint(), motionEvent))
        }
    }

    /**
     * Handles a fling gesture when the last pointer is removed from this pan gesture (i.e. [MotionEvent.ACTION_UP] event).
     */
    private fun handleFling() {
        // Skip if flinging is disabled.
        if (currentGestureState.shouldNotFling) return

        // compute the current velocity so that it can be queried to detect a fling event
        velocityTracker?.computeCurrentVelocity(1000)

        // check if the current velocity vector is above the fling threshold
        val velocity = DoubleXY(
            velocityTracker?.xVelocity?.toDouble()?: 0.0,
            velocityTracker?.yVelocity?.toDouble()?: 0.0
        )
        // The velocity is in pixels per second because of computeCurrentVelocity(1000). For
        // example, (600, 800) has a length of 1000 and flings only if that exceeds
        // flingVelocityThreshold.
        if (velocity.length() > thresholdsAndTimeouts.flingVelocityThreshold) {
            _onFling.tryEmit(FlingEvent(velocity))
        }
    }

    /**
     * Resets all the needed fields.
     */
    private fun reset() {
        lastVelocityX = 0.0
        lastVelocityY = 0.0
        velocityTracker.clear()
        panStarted = false
        panStartEmitted = false
    }

    override fun onTouch(event: MotionEvent) {
        // The movement is added before dispatch, so the ACTION_UP position is included in the
        // fling velocity.
        velocityTracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastMidpoint = event.getMidpoint()
            }

            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                // The midpoint jumps when the pointer count changes, so it is re-based here. For
                // example, one finger at (100, 100) plus a second at (300, 100) moves the midpoint
                // to (200, 100). Without re-basing, the next move would pan by 100.
                lastMidpoint = event.getMidpoint()
            }

            MotionEvent.ACTION_MOVE -> {
                if (!currentGestureState.hasAnyPointerMoved) {
                    return
                }
                if (!currentGestureState.shouldNotPan) {
                    // pause geometry editor's vertex dragging while panning the map
                    currentGestureState.shouldNotGeometryEditorDrag = true
                }
                val curr = event.getMidpoint()
                // The delta is the midpoint movement since the previous event, in pixels.
                val delta = curr - lastMidpoint
                lastMidpoint = curr

                // The first move after ACTION_DOWN sends Start, and later moves send Panning.
                if (!panStarted) {
                    panStarted = true
                    // emit pan start event
                    emitPan(delta, PanChangeEvent.PanStatus.Start, event)
                } else {
                    emitPan(delta, PanChangeEvent.PanStatus.Panning, event)
                }
            }

            // The fling is judged even when no pan started, using whatever the velocity tracker
            // recorded.
            MotionEvent.ACTION_UP -> {
                if (panStarted) {
                    // emit pan end event. This is to make sure the UI is in sync with the map
                    emitPan(DoubleXY(0.0, 0.0), PanChangeEvent.PanStatus.End, event)
                }
                // check if we fling.
                handleFling()
                // This runs after handleFling because it clears the velocity tracker the fling
                // reads.
                reset()
            }

            MotionEvent.ACTION_CANCEL -> {
                if (panStarted) {
                    // emit pan end event. This is to make sure the UI is in sync with the map
                    emitPan(DoubleXY(0.0, 0.0), PanChangeEvent.PanStatus.End, event)
                }
                reset()
            }
        }
    }
}
