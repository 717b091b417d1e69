package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.internal.viewextensions.getMidpoint
import com.sytenix.internal.viewextensions.timeSince
import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * A two-pointer tap gesture recognizer. Listens for simultaneous touches from two fingers
 * and emits on [onTwoPointerTap] if they are released quickly without moving.
 */
internal class TwoPointerTapGestureRecognizer(
  private val currentGestureState: GestureState,
  private val thresholdsAndTimeouts: ThresholdsAndTimeouts
) : GestureRecognizer {

  /**
   * No replay and one extra buffer slot with DROP_OLDEST, so tryEmit never fails or suspends. A
   * tap with no collector is lost, and a slow collector sees only the newest tap.
   */
  private val _onTwoPointerTap = MutableSharedFlow<RecognizerTwoPointerTapEvent>(0, 1, BufferOverflow.DROP_OLDEST)

  /**
   * Emitted when a two-finger tap is recognized.
   *
   * [RecognizerTwoPointerTapEvent.screenMidpoint] is the midpoint of the two pointers in screen space.
   */
  val onTwoPointerTap: SharedFlow<RecognizerTwoPointerTapEvent> = _onTwoPointerTap
  private fun emitTwoPointerTap(midpoint: DoubleXY, event: MotionEvent) {
    // The tryEmit result is ignored because this flow's buffer settings mean it cannot return
    // false.
    _onTwoPointerTap.tryEmit(RecognizerTwoPointerTapEvent(midpoint, event))
  }

  private var waitingState = WaitingState.WAITING_FOR_FIRST_DOWN
  private var firstEventInGesture: MotionEvent? = null

  enum class WaitingState {
    // We're waiting for our initial onTouch event.
    WAITING_FOR_FIRST_DOWN,
    // We've seen one down event, and are waiting for our second down event.
    WAITING_FOR_SECOND_DOWN,
    // We've seen two down events. We resolve once we receive a single up event.
    // If more than two down events for this instance of this class are seen, we
    // reset.
    WAITING_FOR_UP
  }

  data class RecognizerTwoPointerTapEvent(
    val screenMidpoint: DoubleXY,
    val motionEvent: MotionEvent
  )

  private fun reset() {
    waitingState = WaitingState.WAITING_FOR_FIRST_DOWN
    firstEventInGesture = null
  }

  override fun onTouch(event: MotionEvent) {
    when (event.actionMasked) {
      MotionEvent.ACTION_POINTER_DOWN -> {
        when (waitingState) {
          // A third finger means this is not a two-finger tap. After the reset, the later
          // ACTION_UP arrives in WAITING_FOR_FIRST_DOWN and is ignored.
          WaitingState.WAITING_FOR_UP -> reset() // more down events than expected, reset.
          WaitingState.WAITING_FOR_SECOND_DOWN -> waitingState = WaitingState.WAITING_FOR_UP
          // A pointer down with no primary down seen first is ignored.
          WaitingState.WAITING_FOR_FIRST_DOWN -> {
          }
        }
      }
      MotionEvent.ACTION_DOWN -> {
        when (waitingState) {
          WaitingState.WAITING_FOR_UP -> reset()
          WaitingState.WAITING_FOR_SECOND_DOWN -> reset()
          WaitingState.WAITING_FOR_FIRST_DOWN -> {
            waitingState = WaitingState.WAITING_FOR_SECOND_DOWN
            // The tap duration is timed from this stored shared-state event, not from the current
            // event.
            firstEventInGesture = currentGestureState.lastDownEvent
          }
        }
      }
      MotionEvent.ACTION_UP -> {
        when (waitingState) {
          // Only one finger touched, so this was a single-finger tap, not ours.
          WaitingState.WAITING_FOR_SECOND_DOWN -> reset() // second pointer didn't go down. Reset.
          WaitingState.WAITING_FOR_FIRST_DOWN -> {
            // Received up without pointers down.
          }
          WaitingState.WAITING_FOR_UP -> {
            firstEventInGesture?.let {
              // ACTION_POINTER_UP is not handled, so this runs when the last finger lifts. The
              // duration covers the whole gesture up to that point.
              currentGestureState.lastDownEvent?.let { first_down ->
                if (event.timeSince(it) < thresholdsAndTimeouts.longPressTimeout) {
                  // The midpoint comes from the latest down event, so it covers both pointers.
                  emitTwoPointerTap(first_down.getMidpoint(), event)
                }
              }
            }
            // Reset whether or not a tap was emitted, so a slow release cannot fire later.
            reset()
          }
        }
      }
      MotionEvent.ACTION_MOVE -> {
        // Any reported pointer movement cancels the tap.
        if (currentGestureState.hasAnyPointerMoved) {
          // No meaningful movement should happen during two-finger tap.
          reset()
        }
      }
    }
  }
}
