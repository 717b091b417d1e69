/*
 * Recognizes a double-tap-and-drag: a short first tap, a second down within the double-tap
 * timeout, then movement of that second press. onTouch advances a WaitingState machine. Once
 * dragging, each move and the final up emit Start, Dragging and End on onDoubleTapDrag, carrying
 * the touch midpoint and its movement since the last event as a fraction of the view size. Extra
 * pointers, cancel, stray moves or a long first press return it to the first state.
 */
package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.internal.viewextensions.getMidpoint
import com.sytenix.internal.viewextensions.timeSince
import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class DoubleTapDragGestureRecognizer(
  private val currentGestureState: GestureState,
  private val thresholdsAndTimeouts: ThresholdsAndTimeouts,
  private val getViewSizePixels: () -> DoubleXY
) : GestureRecognizer {
  data class RecognizerDoubleTapDragEvent(
    val screenCoordinate: DoubleXY,
    val dragDeltaPercent: DoubleXY,
    val status: DoubleTapDragStatus,
    val motionEvent: MotionEvent
  ) {
    sealed class DoubleTapDragStatus {
      data object Start : DoubleTapDragStatus()
      data object Dragging : DoubleTapDragStatus()
      data object End : DoubleTapDragStatus()
    }
  }

  enum class WaitingState {
    WAITING_FOR_FIRST_DOWN,
    WAITING_FOR_FIRST_UP,
    WAITING_FOR_SECOND_DOWN,
    WAITING_FOR_DRAG,
    DRAGGING
  }

  /**
   * Both are lateinit: previousTapUp is set on the accepted first up, and
   * previousPositionWhileScaling on the accepted second down. Each is read only in states reached
   * after those assignments.
   */
  private lateinit var previousTapUp: MotionEvent
  private lateinit var previousPositionWhileScaling: DoubleXY
  private var waitingState = WaitingState.WAITING_FOR_FIRST_DOWN

  /**
   * No replay and one extra slot with DROP_OLDEST, so tryEmit never fails. A slow collector loses
   * the older pending event, and with no collector events are dropped.
   */
  private val _onDoubleTapDrag = MutableSharedFlow<RecognizerDoubleTapDragEvent>(
    replay = 0,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  val onDoubleTapDrag: SharedFlow<RecognizerDoubleTapDragEvent> = _onDoubleTapDrag

  /**
   * The delta is incremental. In a 1000 px tall view, a midpoint moving from y=400 to y=450 gives
   * dragDeltaPercent.y = 0.05, and the stored position becomes 450 for the next event.
   */
  private fun emitDoubleTapDrag(status: RecognizerDoubleTapDragEvent.DoubleTapDragStatus, event: MotionEvent) {
    val midpoint = event.getMidpoint()
    val distanceYFromLastPosition = midpoint.y - previousPositionWhileScaling.y
    val distanceXFromLastPosition = midpoint.x - previousPositionWhileScaling.x
    val viewPixels = getViewSizePixels()
    _onDoubleTapDrag.tryEmit(
      RecognizerDoubleTapDragEvent(
        event.getMidpoint(),
        DoubleXY(distanceXFromLastPosition / viewPixels.x, distanceYFromLastPosition / viewPixels.y),
        status,
        event
      )
    )
    previousPositionWhileScaling = midpoint
  }

  private fun reset() {
    waitingState = WaitingState.WAITING_FOR_FIRST_DOWN
  }

  override fun onTouch(event: MotionEvent) {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        waitingState = when (waitingState) {
          WaitingState.WAITING_FOR_FIRST_DOWN -> WaitingState.WAITING_FOR_FIRST_UP
          // A second down before the first up resets to WAITING_FOR_FIRST_DOWN, so this down does
          // not start a new sequence.
          WaitingState.WAITING_FOR_FIRST_UP -> {
            reset()
            waitingState
          }

          WaitingState.WAITING_FOR_SECOND_DOWN -> {
            if (event.timeSince(previousTapUp) < thresholdsAndTimeouts.doubleTapTimeout) {
              previousPositionWhileScaling = event.getMidpoint()
              currentGestureState.shouldNotPan = true
              WaitingState.WAITING_FOR_DRAG
            } else {
              // Too late for a double tap, so this down counts as a new first tap.
              WaitingState.WAITING_FOR_FIRST_UP
            }
          }

          WaitingState.WAITING_FOR_DRAG, WaitingState.DRAGGING -> waitingState // No state change, wait for move
        }
      }

      MotionEvent.ACTION_UP -> when (waitingState) {
        WaitingState.WAITING_FOR_FIRST_UP -> {
          currentGestureState.lastDownEvent?.let {
            // Only a press shorter than the long-press timeout counts as the first tap; a missing
            // last down also resets.
            if (event.timeSince(it) < thresholdsAndTimeouts.longPressTimeout) {
              waitingState = WaitingState.WAITING_FOR_SECOND_DOWN
              previousTapUp = currentGestureState.lastUpEvent ?: MotionEvent.obtain(event)
            } else {
              reset()
            }
          } ?: reset()
        }

        WaitingState.DRAGGING -> {
          emitDoubleTapDrag(RecognizerDoubleTapDragEvent.DoubleTapDragStatus.End, event)
          reset()
        }
        else -> reset()
      }


      MotionEvent.ACTION_MOVE -> {
        when {
          // Until the shared state reports movement, moves neither start the drag nor reset the
          // sequence.
          !currentGestureState.hasAnyPointerMoved -> return
          waitingState == WaitingState.WAITING_FOR_DRAG -> {
            emitDoubleTapDrag(RecognizerDoubleTapDragEvent.DoubleTapDragStatus.Start, event)
            waitingState = WaitingState.DRAGGING
          }
          waitingState == WaitingState.DRAGGING -> {
            emitDoubleTapDrag(RecognizerDoubleTapDragEvent.DoubleTapDragStatus.Dragging, event)
          }
          else -> reset()
        }
      }

      MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> reset()
    }
  }
}
