package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.internal.viewextensions.getMidpoint
import com.sytenix.internal.viewextensions.posFromId
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.PanChangeEvent
import com.sytenix.mapping.view.TiltChangeEvent
import com.sytenix.mapping.view.zero
import kotlin.math.abs
import kotlin.math.sin
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Determines if two points represented by a [DoubleXY] are more vertical than horizontal.
 *
 * @param threshold the maximum angle that the two points can form with the x-axis to be
 * considered vertical.
 */
private fun DoubleXY.isVertical(threshold: Double): Boolean {
    val length = this.length()
    // A zero vector has no direction, so it is reported as not vertical. With two pointers this
    // sends an undecided gesture to panning.
    if (length == 0.0) {
        return false
    }
    // Vertical means |x| / length < sin(threshold). With threshold 30, sin is 0.5: (1, 3) has
    // length about 3.16, and 1 / 3.16 ≈ 0.32 is under 0.5, so it is vertical. (3, 1) gives about
    // 0.95, so it is not.
    return abs(this.x / length) < sin(Math.toRadians(threshold))
}

/**
 * Converts a [DoubleXY] instance into an angle used for tilt.
 *
 * @param tiltScaleFactor an arbitrary scaling factor for conversion.
 */
private fun dotWith(first: DoubleXY, second: DoubleXY): Double = first.x * second.x + first.y * second.y

private fun DoubleXY.toTiltAngle(tiltScaleFactor: Double): Double {
    // Negate so that swiping up results in tilting the camera up.
    return -this.y / tiltScaleFactor
}

/**
 * A [GestureRecognizer] for the gestures for panning and tilting.
 *
 * This recognizer will emit pan and tilt gesture callbacks:
 *
 * 1. Emit [PanChangeEvent] with an Start status when the pan gesture begins.
 * 2. Emits [PanChangeEvent] with a Panning status as the pointer is dragged.
 * 3. Emits [PanChangeEvent] with an End status after the drag stops, this is to ensure the UI
 * is in sync with the pan operation and gives finer control over the library's pan.
 * 4. Emits a [TiltChangeEvent] as the user pans two fingers vertically around the centroid of the
 * two pointers.
 *
 * @param currentGestureState User's most recent gesture's information.
 * @param thresholdsAndTimeouts Thresholds and time-outs configurations for gestures detection.
 */
internal class PanAndTiltGestureRecognizer(
    private val currentGestureState: GestureState,
    private val thresholdsAndTimeouts: ThresholdsAndTimeouts
) : GestureRecognizer {

    enum class ActiveGesture {
        UNDECIDED,
        PANNING,
        TILTING
    }

    /**
     * Stores metadata about a pointer.
     */
    data class PointerInfo(val id: Int, var position: DoubleXY, var velocity: DoubleXY?)

    /**
     * (One of) the pointer(s) of the first down event, if any.
     */
    private var firstPointerInfo: PointerInfo? = null

    /**
     * The pointer of the second down event, if any (a second finger is
     * only required for the tilt part of this gesture).
     */
    private var secondPointerInfo: PointerInfo? = null

    /**
     * Indicates if this gesture had multiple pointers.
     */
    private var isMultiPointerGesture: Boolean = false

    /**
     * The tilt offset since the start of this gesture.
     */
    private var tiltSoFar: Double = 0.0

    /**
     * tryEmit never suspends here. A slow collector sees only the newest buffered event, and
     * events emitted with no collector are lost. The tilt and fling flows below work the same way.
     */
    private val _onPanChange = MutableSharedFlow<PanChangeEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The flow that emits pan changes to the library.
     */
    val onPanChange: SharedFlow<PanChangeEvent> = _onPanChange

    private val _onTiltChange = MutableSharedFlow<TiltChangeEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The flow that emits tilt changes to the library.
     */
    val onTiltChange: SharedFlow<TiltChangeEvent> = _onTiltChange

    private val _onFling = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The flow that emits pan fling changes to the library.
     */
    val onFling: SharedFlow<Unit> = _onFling

    /**
     * The active gesture of this gesture recognizer.
     *
     * This is [ActiveGesture.UNDECIDED] at first, but should be set to either
     * [ActiveGesture.TILTING] or [ActiveGesture.PANNING] once the current gesture is determined.
     */
    private var activeGesture: ActiveGesture = ActiveGesture.UNDECIDED

    /**
     * Resets the active gesture state, and pointer id and position information.
     */
    private fun reset() {
        // Runs on ACTION_DOWN and at the end of ACTION_UP and ACTION_CANCEL, so every gesture
        // starts undecided, single-pointer and with no tilt.
        activeGesture = ActiveGesture.UNDECIDED
        isMultiPointerGesture = false
        tiltSoFar = 0.0
        firstPointerInfo = null
        secondPointerInfo = null
    }

    /**
     * Updates the positions and velocities of the given pointers based on the [event].
     *
     * @param event the [MotionEvent] that changed the pointers.
     * @return `true` if the position of any of the given pointers changed; `false` otherwise.
     */
    private fun updatePointerPositionsAndVelocities(
        firstPointerInfo: PointerInfo,
        secondPointerInfo: PointerInfo?,
        event: MotionEvent
    ): Boolean {
        var action = false

        // update the first pointer
        val firstPointerPosition = event.posFromId(firstPointerInfo.id)
        if (firstPointerPosition != firstPointerInfo.position) {
            // The velocity is the displacement since the previous event, in pixels per event, not
            // per unit of time.
            firstPointerInfo.velocity = firstPointerPosition - firstPointerInfo.position
            firstPointerInfo.position = firstPointerPosition
            action = true
        }

        // update the second pointer
        if (secondPointerInfo != null) {
            val secondPointerPosition = event.posFromId(secondPointerInfo.id)
            if (secondPointerPosition != secondPointerInfo.position) {
                secondPointerInfo.velocity = secondPointerPosition - secondPointerInfo.position
                secondPointerInfo.position = secondPointerPosition
                action = true
            }
        }
        // A false result lets ACTION_MOVE skip events with no movement, so no zero-motion pan or
        // tilt is emitted.
        return action
    }

    /**
     * Computes the average velocity over the given pointers.
     *
     * @return the midpoint of the two velocity vectors if there is a second pointer.
     * Otherwise, returns the velocity of the single pointer.
     */
    private fun computeAverageVelocity(
        firstPointerInfo: PointerInfo,
        secondPointerInfo: PointerInfo?
    ): DoubleXY {
        var velocity = firstPointerInfo.velocity ?: DoubleXY.zero

        if (secondPointerInfo != null) {
            // A second pointer that has not moved yet counts as zero. For example, (10, 0) and no
            // velocity average to (5, 0).
            velocity = listOf(velocity, secondPointerInfo.velocity ?: DoubleXY.zero).getMidpoint()
        }
        return velocity
    }

    /**
     * Emits a fling event.
     */
    private fun emitFlingEvent() {
        _onFling.tryEmit(Unit)
    }

    /**
     * Emits the given pan change event unless panning is disabled.
     */
    private fun emitPanEvent(panChangeEvent: PanChangeEvent) {
        // The event is dropped when panning is disabled, but callers still switch activeGesture to
        // PANNING.
        if (!currentGestureState.shouldNotPan) {
            _onPanChange.tryEmit(panChangeEvent)
        }
    }

    /**
     * Emits a tilt change event with the given angle.
     *
     * @param tiltAngle the tilt angle to emit.
     */
    private fun emitTiltEvent(tiltAngle: Double) {
        _onTiltChange.tryEmit(TiltChangeEvent(tiltAngle))
    }

    /**
     * Performs the action for the active gesture in the case of a move event, using the provided
     * [averageVelocity].
     */
    private fun performActiveGestureAction(
        firstPointerInfo: PointerInfo,
        secondPointerInfo: PointerInfo?,
        averageVelocity: DoubleXY,
        motionEvent: MotionEvent
    ) {
        val verticalThresholdAngle = thresholdsAndTimeouts.tiltRegionThreshold.toDouble()
        val tiltScaleFactor = thresholdsAndTimeouts.tiltScaleFactor.toDouble()
        val tiltAmountThreshold = thresholdsAndTimeouts.tiltAmountThreshold

        when (activeGesture) {
            ActiveGesture.TILTING -> {
                // Once tilting, every move emits that event's vertical movement directly, with no
                // threshold or direction check.
                emitTiltEvent(tiltAngle = averageVelocity.toTiltAngle(tiltScaleFactor))
            }

            ActiveGesture.PANNING -> {
                emitPanEvent(
                    PanChangeEvent(
                        motion = averageVelocity,
                        status = PanChangeEvent.PanStatus.Panning,
                        screenCoordinate = motionEvent.getMidpoint(),
                        motionEvent = motionEvent,
                    )
                )
            }

            ActiveGesture.UNDECIDED -> {
                // if 1 pointer is down or if the average velocity vector is not vertical
                // then panning
                if (secondPointerInfo == null || !averageVelocity.isVertical(verticalThresholdAngle)) {
                    this.activeGesture = ActiveGesture.PANNING
                    emitPanEvent(
                        PanChangeEvent(
                            motion = averageVelocity,
                            status = PanChangeEvent.PanStatus.Start,
                            screenCoordinate = motionEvent.getMidpoint(),
                            motionEvent = motionEvent,
                        )
                    )
                } else {
                    // tilting gesture probable

                    // need the second finger to determine if we are tilting
                    tiltSoFar += averageVelocity.toTiltAngle(tiltScaleFactor)

                    // Check the angle of the two velocity vectors, if they
                    // form an angle close to Math.PI (180 degrees) then it means
                    // the points are diverging from each other and therefore this is a
                    // pinching gesture and not a panning gesture
                    val firstTo = firstPointerInfo.velocity ?: return
                    // If either pointer has no velocity yet, the gesture stays undecided. The
                    // accumulated tilt is kept for later events.
                    val secondTo = secondPointerInfo.velocity ?: return

                    // Trigger tilt gesture if the tilt amount passed the threshold to avoid tilting when we
                    // intend on panning or pinching
                    if (abs(tiltSoFar) > tiltAmountThreshold) {
                        // Only a positive dotWith result switches to tilting. Otherwise the
                        // gesture stays undecided and keeps accumulating.
                        if (dotWith(firstTo, secondTo) > 0) {
                            activeGesture = ActiveGesture.TILTING
                            // This emits the whole accumulated amount, so the movement made before
                            // the decision is not lost.
                            emitTiltEvent(tiltSoFar)
                            // while tilting, keep rotate and pinch disabled
                            currentGestureState.shouldNotRotate = true
                            currentGestureState.shouldNotPinch = true
                        }
                    }
                }
            }
        }
    }

    override fun onTouch(event: MotionEvent) {
        // This check runs on every event because reset() on ACTION_DOWN sets the state back to
        // UNDECIDED. It also overrides TILTING in the middle of a gesture.
        if (currentGestureState.shouldNotTilt && activeGesture != ActiveGesture.PANNING) {
            activeGesture = ActiveGesture.PANNING
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                reset()
                // On ACTION_DOWN the only pointer is at index 0.
                val pointerId = event.getPointerId(0)
                firstPointerInfo = PointerInfo(pointerId, event.posFromId(pointerId), null)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {

                // There are only two fingers down at the same time since this gesture ends when the first or the second pointer is removed
                // So if the event belongs to an other pointer besides the first and second then we can ignore it
                if (event.pointerCount > 2) {
                    return
                }

                // if the firstPointerInfo is not set, then ignore the second down event.
                val firstPointerInfo = firstPointerInfo
                if (firstPointerInfo == null) {
                    return
                }

                // the first pointer of the first pair of pointer down events
                // is present, so start this gesture

                isMultiPointerGesture = true

                // get the pointer id for the other pointer (i.e. not the first pointer)
                val id = if (event.getPointerId(0) == firstPointerInfo.id) {
                    // With exactly two pointers, the new one is whichever index does not hold the
                    // first pointer's id.
                    event.getPointerId(1)
                } else {
                    event.getPointerId(0)
                }

                // store the second pointer
                secondPointerInfo = PointerInfo(id, event.posFromId(id), null)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // pointerCount still includes the pointer being lifted, so 2 means one finger
                // remains. isMultiPointerGesture stays true, so ACTION_UP will not fling.
                if (event.pointerCount == 2) {
                    // one pointer remains: keep it as the first pointer
                    val firstPointerInfo = firstPointerInfo
                    secondPointerInfo = null
                    val remainingId = event.getPointerId(if (event.actionIndex == 0) 1 else 0)
                    if (firstPointerInfo == null || remainingId != firstPointerInfo.id) {
                        // A replaced pointer starts with a null velocity, so the next move only
                        // sets its velocity.
                        this.firstPointerInfo = PointerInfo(remainingId, event.posFromId(remainingId), null)
                    }
                } else {
                    // pick the indices of the two remaining pointers, skipping the lifted one
                    val remainingIndices = when (event.actionIndex) {
                        // The indices come from the first three pointers. With more than three
                        // pointers down, only two of the survivors are tracked.
                        0 -> 1 to 2
                        1 -> 0 to 2
                        else -> 0 to 1
                    }
                    val firstIndex = remainingIndices.first
                    val secondIndex = remainingIndices.second
                    val firstId = event.getPointerId(firstIndex)
                    val secondId = event.getPointerId(secondIndex)
                    val firstPointerInfo = firstPointerInfo
                    val secondPointerInfo = secondPointerInfo
                    // The existing infos and their velocities are kept when the remaining pair is
                    // the tracked pair, in either order. Otherwise both are rebuilt with null
                    // velocities.
                    if (firstPointerInfo == null || secondPointerInfo == null ||
                        !((firstPointerInfo.id == firstId && secondPointerInfo.id == secondId) ||
                                (firstPointerInfo.id == secondId && secondPointerInfo.id == firstId))
                    ) {
                        this.firstPointerInfo = PointerInfo(firstId, event.posFromId(firstId), null)
                        this.secondPointerInfo = PointerInfo(secondId, event.posFromId(secondId), null)
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {

                // No pan or tilt happens until the shared gesture state reports that a pointer has
                // moved.
                if (!currentGestureState.hasAnyPointerMoved) {
                    return
                }

                val firstPointerInfo = firstPointerInfo ?: return
                val secondPointerInfo = secondPointerInfo

                // update the pointer positions and velocities after verifying that
                // the pointer positions have changed
                val pointerPositionsChanged = updatePointerPositionsAndVelocities(
                    firstPointerInfo,
                    secondPointerInfo,
                    event
                )
                if (!pointerPositionsChanged) {
                    return
                }

                val averageVelocity = computeAverageVelocity(firstPointerInfo, secondPointerInfo)
                performActiveGestureAction(
                    firstPointerInfo = firstPointerInfo,
                    secondPointerInfo = secondPointerInfo,
                    averageVelocity = averageVelocity,
                    motionEvent = event
                )
            }

            MotionEvent.ACTION_UP -> {

                // Check if this is the end of a panning gesture [Emits a [PanChangeEvent]].
                if (activeGesture == ActiveGesture.PANNING) {
                    // send the drag end event
                    emitPanEvent(
                        PanChangeEvent(
                            motion = DoubleXY(0.0, 0.0),
                            status = PanChangeEvent.PanStatus.End,
                            screenCoordinate = event.getMidpoint(),
                            motionEvent = event
                        )
                    )
                }

                // send a fling event if this was a single pointer panning gesture
                if (!isMultiPointerGesture && activeGesture == ActiveGesture.PANNING) {
                    // Two-finger gestures never fling, even if they ended as a pan.
                    emitFlingEvent()
                }

                reset()
            }

            // A cancel closes an open pan but never flings.
            MotionEvent.ACTION_CANCEL -> {
                // Check if this is the end of a panning gesture
                if (activeGesture == ActiveGesture.PANNING) {
                    // send the drag end event
                    emitPanEvent(
                        PanChangeEvent(
                            motion = DoubleXY(0.0, 0.0),
                            status = PanChangeEvent.PanStatus.End,
                            screenCoordinate = event.getMidpoint(),
                            motionEvent = event
                        )
                    )
                }
                reset()
            }
        }
    }
}
