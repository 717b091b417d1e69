package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.internal.viewextensions.getMidpoint
import com.sytenix.internal.viewextensions.span
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.InteractionOptions
import com.sytenix.mapping.view.ScaleChangeEvent
import com.sytenix.mapping.view.ScaleChangeEvent.ScaleStatus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlin.math.max

/**
 * Recognizes a pinch gesture using [MotionEvent]s and emits [ScaleChangeEvent]s when the gesture
 * is considered to be active.
 */
internal class PinchGestureRecognizer(
    private val currentGestureState: GestureState,
    private val thresholdsAndTimeouts: ThresholdsAndTimeouts,
    private val interactionOptions: InteractionOptions,
    private val useLocationDisplayAnchor: () -> Boolean = { false }
) : GestureRecognizer {

    /** The span (or distance between touch points) of the two pointers when this state is first entered. */
    private var initialSpan = 1.0
    /** The span (or distance between touch points) of the two pointers. */
    private var currentSpan = 1.0

    // Set once per gesture so the rotate/fling lock is applied only on the first move past the
    // threshold. reset() clears it.
    private var hasDisabledRotatationAndFling = false
    private var hasDisabledTilt = false
    private var pinchStarted = false

    // tryEmit never suspends here. With one buffer slot and DROP_OLDEST, a slow collector loses
    // older events and only the newest is kept.
    private val _onScaleChange = MutableSharedFlow<ScaleChangeEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /** Emits the scale changes of the pinch gesture. */
    val onScaleChange: SharedFlow<ScaleChangeEvent> = _onScaleChange

    /**
     * Returns true if the ratio of the current span to the initial span lies outside
     * 1 +/- [threshold].
     */
    private fun compareToThreshold(threshold: Double): Boolean {
        // Callers rule out a zero initialSpan. With threshold 0.1, spans 200 then 230 give 1.15,
        // which lies outside 0.9..1.1, so this returns true.
        val fingerRatio = currentSpan / initialSpan
        return fingerRatio !in (1 - threshold)..(1 + threshold)
    }

    private fun emitScaleChanged(
        focus: DoubleXY,
        scaleFactor: Double,
        status: ScaleStatus,
        motionEvent: MotionEvent
    ) {
        _onScaleChange.tryEmit(ScaleChangeEvent(focus, scaleFactor, status, motionEvent))
    }

    /**
     * Resets variables.
     */
    private fun reset() {
        initialSpan = 1.0
        currentSpan = 1.0
        hasDisabledRotatationAndFling = false
        hasDisabledTilt = false
        pinchStarted = false
    }

    /**
     * Given an [event], determines if the gesture is a pinch gesture and recognizes
     * [ScaleChangeEvent]s accordingly.
     *
     * @param event The [MotionEvent] to use when recognizing the gesture.
     */
    override fun onTouch(event: MotionEvent) {
        // Do not pinch if the recognizer shouldn't pinch and the motion event isn't an up or cancel.
        // This allows a currently executing pinch to be gracefully canceled when another gesture recognizer
        // manipulates the currentGestureState, thereby making this gesture recognizer shouldn't pinch.
        if (currentGestureState.shouldNotPinch
            && event.actionMasked != MotionEvent.ACTION_UP
            && event.actionMasked != MotionEvent.ACTION_CANCEL) return

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> reset()
            // The gesture ended or was canceled.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // End is sent only after a Start, so consumers always see matched pairs. Its scale
                // of 1.0 adds no zoom.
                if (pinchStarted) {
                    val centerPoint = event.getMidpoint()
                    emitScaleChanged(centerPoint, 1.0, ScaleStatus.End, event)
                }
                reset()
            }
            // A pointer went down or up; restart measuring the span.
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP -> {
                // Both spans restart from the new pointer set. Otherwise the next move's ratio
                // would jump when a finger is added or lifted, and the lock thresholds would be
                // measured against the old finger layout.
                currentSpan = event.span(event.getMidpoint())
                initialSpan = currentSpan
            }
            // A pinch gesture is detected when there are two or more pointers on the screen.
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount > 1 && currentGestureState.hasAnyPointerMoved) {
                    val focus = event.getMidpoint()
                    val span = event.span(focus)
                    // Avoids dividing by zero in the scale and threshold ratios. currentSpan is
                    // left unchanged, so the next valid move compares against the last good span.
                    if (initialSpan == 0.0 || span == 0.0 || currentSpan == 0.0) return
                    // Whether the span changed beyond the pinch/rotate lock threshold.
                    val isPinchRotateLocked by lazy {
                        compareToThreshold(thresholdsAndTimeouts.pinchRotateLockThreshold.toDouble())
                    }
                    // Because of the lazy delegate, the threshold is only computed while the lock
                    // has not yet been applied.
                    if (!hasDisabledRotatationAndFling && isPinchRotateLocked) {
                        // Do not rotate, fling, or drag the geometry editor when pinch
                        // gestures occur and zoom is enabled.
                        if (interactionOptions.isZoomEnabled) {
                            currentGestureState.shouldNotRotate = true
                            currentGestureState.shouldNotFling = true
                            currentGestureState.shouldNotGeometryEditorDrag = true
                        }
                        // Set even when zoom is disabled, so the check is not repeated for the
                        // rest of the gesture.
                        hasDisabledRotatationAndFling = true
                    }
                    // Whether the span changed beyond the pinch/tilt lock threshold.
                    val isPinchTiltLocked by lazy {
                        compareToThreshold(thresholdsAndTimeouts.pinchTiltLockThreshold.toDouble())
                    }
                    if (!hasDisabledTilt && isPinchTiltLocked) {
                        currentGestureState.shouldNotTilt = true
                        hasDisabledTilt = true
                    }

                    // The change of the span relative to the previous event is scaled by
                    // MaxNumberOfZoomSteps and kept above zero.
                    val rawScale = 1 + (span / currentSpan - 1) * MaxNumberOfZoomSteps
                    // The scale is relative to the previous move, not the initial span. Spans 100
                    // then 110 give 1 + 0.1 * 1.3 = 1.13. Spans 100 then 20 give -0.04, which is
                    // clamped to 0.01.
                    val scale = max(rawScale, 0.01)
                    if (!pinchStarted) {
                        pinchStarted = true
                        // Do not pan if a pinch gesture occurs with a location display anchor.
                        if (useLocationDisplayAnchor()
                        ) {
                            currentGestureState.shouldNotPan = true
                        }
                        emitScaleChanged(focus, scale, ScaleStatus.Start, event)
                    } else {
                        emitScaleChanged(focus, scale, ScaleStatus.Scaling, event)
                    }
                    // Updated after emitting, so each event carries only the change since the last
                    // one.
                    currentSpan = span
                }
            }
        }
    }

    companion object {
        private const val MaxNumberOfZoomSteps = 1.3
    }


}
