package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.internal.viewextensions.angleTo
import com.sytenix.internal.viewextensions.getMidpoint
import com.sytenix.internal.viewextensions.posFromId
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.InteractionOptions
import com.sytenix.mapping.view.RotationChangeEvent
import com.sytenix.mapping.view.RotationChangeEvent.RotationStatus
import com.sytenix.mapping.view.zero
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlin.math.abs

/**
 * Recognizes a rotation gesture using [MotionEvent]s and emits [RotationChangeEvent]s when the gesture
 * is considered to be active.
 */
internal class RotateGestureRecognizer(
    private val currentGestureState: GestureState,
    private val thresholdsAndTimeouts: ThresholdsAndTimeouts,
    private val interactionOptions: InteractionOptions
) : GestureRecognizer {

    /** The IDs of the pointers.  */
    private var firstPointerId = -1
    /**
     * Both IDs stay -1 until the second pointer goes down.
     */
    private var secondPointerId = -1

    /** The pointer angle when the state was first entered.  */
    private var initialPointerAngle = 0.0

    /** The rotation value of the previous frame.  */
    private var previousRotation = 0.0

    /** True while actively rotating, false otherwise.  */
    private var isRotating = false

    /** The current midpoint of the two pointers.  */
    private var midpoint = DoubleXY.zero

    private val _onRotationChange = MutableSharedFlow<RotationChangeEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /** Emits the rotation changes of the rotate gesture. */
    val onRotationChange: SharedFlow<RotationChangeEvent> = _onRotationChange

    /**
     * Fires as soon as two pointers are down, before any rotation passes the threshold, so it can
     * fire for gestures that never rotate.
     */
    private val _onRotationStart = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /** Emits when a second pointer goes down and the rotation state is initialized. */
    val onRotationStart: SharedFlow<Unit> = _onRotationStart.asSharedFlow()

    /**
     * Chooses the smallest of the pointer indices 0, 1 and 2 that is used by neither of
     * the given indices.
     *
     * @param pointer1 first used pointer index.
     * @param pointer2 second used pointer index.
     * @return The smallest unused pointer index.
     */
    private fun chooseSmallestUnusedIndex(pointer1: Int, pointer2: Int): Int {
        // Given index pairs (0,1), (0,2) and (1,2), this returns 2, 1 and 0. The result is never
        // one of the given indices, so the lifted pointer is never chosen.
        return if (pointer1 == 0 || pointer2 == 0) {
            if (pointer1 == 1 || pointer2 == 1) 2 else 1
        } else {
            0
        }
    }

    /**
     * Computes the angle between the first two pointers (touch points) of the [motionEvent].
     * The pointer IDs are tracked, hence the same pointers are used in all
     * ACTION_MOVE events.
     */
    private fun computeAngleBetweenFirstTwoPointers(motionEvent: MotionEvent): Double {
        // Pointer order matters: swapping the two IDs changes the measured angle by 180 degrees.
        return motionEvent.posFromId(firstPointerId)
            .angleTo(motionEvent.posFromId(secondPointerId))
    }

    /**
     * Computes the delta between the current rotation and the previous rotation value.
     *
     * @param currentRotation The current rotation value measured in degrees.
     * @param previousRotation The previous rotation value measured in degrees.
     * @return The delta measured in degrees between the two rotation values.
     */
    private fun computeDelta(currentRotation: Double, previousRotation: Double): Double {
        return normalize(currentRotation - previousRotation)
    }

    /**
     * Computes the midpoint of the first two pointers in the given [motionEvent] while taking
     * the pointer IDs into account.
     */
    private fun computeMidpointOfFirstTwoPointers(motionEvent: MotionEvent): DoubleXY {
        // Only the two tracked pointers are used, so extra fingers do not move the focus.
        val pointerPositions = listOf(
            motionEvent.posFromId(firstPointerId),
            motionEvent.posFromId(secondPointerId)
        )

        return pointerPositions.getMidpoint()
    }

    /**
     * Computes the rotation in degrees between the two device axes.
     *
     * @param currentPointerAngle The current angle of the two pointers.
     * @param initialPointerAngle The initial angle of the two pointers.
     * @return The normalized difference in degrees between the two angle values.
     */
    private fun computeRotation(
        currentPointerAngle: Double,
        initialPointerAngle: Double
    ): Double {
        // This is the rotation accumulated since initialPointerAngle, not the change since the
        // last event. A decreasing pointer angle gives a positive value.
        return normalize(initialPointerAngle - currentPointerAngle)
    }

    /**
     * Emits the rotation delta, focus point, rotation status, and [motionEvent] to
     * [onRotationChange].
     */
    private fun emitRotationChanged(
        currentRotation: Double,
        focus: DoubleXY,
        status: RotationStatus,
        motionEvent: MotionEvent
    ) {
        val deltaRotation = computeDelta(currentRotation, previousRotation)
        _onRotationChange.tryEmit(
            RotationChangeEvent(
                deltaRotation,
                focus,
                status,
                motionEvent
            )
        )
    }

    /**
     * Emits to [onRotationStart].
     */
    private fun emitRotationStarted() {
        _onRotationStart.tryEmit(Unit)
    }

    /**
     * Sets [initialPointerAngle] and [previousRotation] to their initial values.
     *
     * @param motionEvent The [MotionEvent] that signals the change in state.
     */
    private fun initializeRotationState(motionEvent: MotionEvent) {
        // previousRotation returns to 0 because rotation is now measured from the new initial
        // angle. Otherwise the next delta would jump.
        initialPointerAngle = computeAngleBetweenFirstTwoPointers(motionEvent)
        previousRotation = 0.0
    }

    /**
     * Given an [event], determines if the gesture is a rotation gesture and recognizes
     * [RotationChangeEvent]s accordingly.
     *
     * @param event The [MotionEvent] to use when recognizing the gesture.
     */
    override fun onTouch(event: MotionEvent) {
        // Once rotating, events are still handled after another recognizer sets shouldNotRotate,
        // so the gesture can still reach End.
        if (currentGestureState.shouldNotRotate && !isRotating) return

        when (event.actionMasked) {
            // isRotating is cleared only here. The pointer IDs are reassigned when the second
            // pointer goes down.
            MotionEvent.ACTION_DOWN -> isRotating = false

            // A second pointer went down: track the first two pointers.
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A third or later pointer going down leaves the tracked pair unchanged.
                if (event.pointerCount == 2) {
                    firstPointerId = event.getPointerId(0)
                    secondPointerId = event.getPointerId(1)
                    initializeRotationState(event)
                    emitRotationStarted()
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (isRotating) {
                    // Passing previousRotation makes the difference zero before normalization. The
                    // focus here is the midpoint of all pointers.
                    emitRotationChanged(
                        previousRotation,
                        event.getMidpoint(),
                        RotationStatus.End,
                        event
                    )
                }
            }

            // A pointer went up while more than two pointers were down: if it was a tracked
            // pointer, track an unused pointer instead.
            MotionEvent.ACTION_POINTER_UP -> {
                // With exactly two pointers, lifting one leaves no pair to track, so the IDs are
                // left as they are.
                if (event.pointerCount > 2) {
                    val pos0 = event.findPointerIndex(firstPointerId)
                    val pos1 = event.findPointerIndex(secondPointerId)
                    // actionIndex is the index of the lifted pointer, which is still present in
                    // this event.
                    if (pos0 == event.actionIndex || pos1 == event.actionIndex) {
                        val pointer2WhichIsNoDuplicate = chooseSmallestUnusedIndex(pos0, pos1)
                        val nonDuplicatePointer =
                            event.getPointerId(pointer2WhichIsNoDuplicate)

                        // Only the lifted tracked pointer is replaced, so the remaining tracked
                        // pointer keeps its place.
                        if (pos0 == event.actionIndex) {
                            firstPointerId = nonDuplicatePointer
                        } else if (pos1 == event.actionIndex) {
                            secondPointerId = nonDuplicatePointer
                        }

                        // Restart the rotation from the new pair of pointers.
                        initializeRotationState(event)
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount >= 2) {
                    val currentPointerAngle = computeAngleBetweenFirstTwoPointers(event)
                    val rotationDelta = computeRotation(currentPointerAngle, initialPointerAngle)

                    // Adding a threshold to minimize unwanted accidental rotation changes.
                    val isBeyondThreshold =
                        abs(rotationDelta) !in 0.0..thresholdsAndTimeouts.minRotationRange.toDouble()

                    // The threshold only gates the start. With minRotationRange 5, a rotation of 3
                    // does not start and 7 does. After that, every move is passed through.
                    if (isRotating || (currentGestureState.hasAnyPointerMoved && isBeyondThreshold)) {
                        midpoint = computeMidpointOfFirstTwoPointers(event)

                        // Do not tilt, fling, or drag the geometry editor when rotate
                        // gestures occur and rotation is enabled.
                        if (interactionOptions.isRotateEnabled) {
                            currentGestureState.shouldNotFling = true
                            currentGestureState.shouldNotTilt = true
                            currentGestureState.shouldNotGeometryEditorDrag = true
                        }

                        // previousRotation is 0 from initialization, so Start carries the whole
                        // rotation accumulated past the threshold.
                        if (!isRotating) {
                            isRotating = true
                            // the first rotation ACTION_MOVE of the gesture
                            emitRotationChanged(
                                rotationDelta, midpoint, RotationStatus.Start, event
                            )
                        } else {
                            emitRotationChanged(
                                rotationDelta, midpoint, RotationStatus.Rotating, event
                            )
                        }
                        // Stores the accumulated rotation so the next emitted delta covers only
                        // the change since this event.
                        previousRotation = rotationDelta
                    }
                }
            }
        }
    }
}
