/*
 * Recognizes a double tap: two short presses with no movement, where the second press starts and
 * ends within the double-tap timeout of the first up and lifts close to where the first lifted.
 * onTouch drives a WaitingState machine using the shared GestureState's last down and up events.
 * It emits one event on onDoubleTap at the second up, carrying that up's raw coordinates.
 * Movement, extra pointers or cancel reset it.
 */
package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.internal.viewextensions.distanceTo
import com.sytenix.internal.viewextensions.timeSince
import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class DoubleTapGestureRecognizer(
  private val currentGestureState: GestureState,
  private val thresholdsAndTimeouts: ThresholdsAndTimeouts
) : GestureRecognizer {
  data class RecognizerDoubleTapEvent(val screenCoordinate: DoubleXY, val motionEvent: MotionEvent)

  enum class WaitingState {
    WAITING_FOR_FIRST_DOWN,
    WAITING_FOR_FIRST_UP,
    WAITING_FOR_SECOND_DOWN,
    WAITING_FOR_SECOND_UP,
  }

  private lateinit var previousTapUp: MotionEvent
  private var waitingState = WaitingState.WAITING_FOR_FIRST_DOWN

  private val _onDoubleTap = MutableSharedFlow<RecognizerDoubleTapEvent>(
    replay = 0,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  val onDoubleTap: SharedFlow<RecognizerDoubleTapEvent> = _onDoubleTap

  private fun emitDoubleTap(event: MotionEvent) {
    _onDoubleTap.tryEmit(RecognizerDoubleTapEvent(DoubleXY(event.x.toDouble(), event.y.toDouble()), event))
  }

  private fun reset() {
    waitingState = WaitingState.WAITING_FOR_FIRST_DOWN
  }

  override fun onTouch(event: MotionEvent) {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        waitingState = when (waitingState) {
          WaitingState.WAITING_FOR_FIRST_DOWN -> WaitingState.WAITING_FOR_FIRST_UP
          WaitingState.WAITING_FOR_FIRST_UP -> {
            reset()
            waitingState
          }

          WaitingState.WAITING_FOR_SECOND_DOWN -> {
            if (event.timeSince(previousTapUp) < thresholdsAndTimeouts.doubleTapTimeout) {
              WaitingState.WAITING_FOR_SECOND_UP
            } else {
              // A late second down starts a fresh sequence as if it were the first tap.
              WaitingState.WAITING_FOR_FIRST_UP
            }
          }

          // A down while still awaiting the second up abandons the sequence.
          WaitingState.WAITING_FOR_SECOND_UP -> {
            reset()
            waitingState
          }
        }
      }

      MotionEvent.ACTION_UP -> when (waitingState) {
        WaitingState.WAITING_FOR_FIRST_UP,
        WaitingState.WAITING_FOR_SECOND_UP -> {
          currentGestureState.lastDownEvent?.let {
            // Each up counts only if its press was shorter than the long-press timeout. A longer
            // press, or no recorded last down, resets.
            if (event.timeSince(it) < thresholdsAndTimeouts.longPressTimeout) {
              when (waitingState) {
                WaitingState.WAITING_FOR_FIRST_UP -> {
                  waitingState = WaitingState.WAITING_FOR_SECOND_DOWN
                  previousTapUp = currentGestureState.lastUpEvent ?: MotionEvent.obtain(event)
                }

                WaitingState.WAITING_FOR_SECOND_UP -> {
                  // Only measured when the second tap came in time
                  val isWithinDoubleTapDistance by lazy {
                    event.distanceTo(previousTapUp) <= thresholdsAndTimeouts.maxDistanceBetweenDoubleTaps
                  }
                  // Time runs from the first up to the second up. With a 300 ms timeout, a second
                  // down at 200 ms that lifts at 350 ms emits nothing.
                  if (event.timeSince(previousTapUp) < thresholdsAndTimeouts.doubleTapTimeout &&
                    isWithinDoubleTapDistance
                  ) {
                    emitDoubleTap(event)
                  }
                  // The sequence ends after the second up whether or not a double tap was emitted.
                  reset()
                }

                else -> { /* do nothing */
                }
              }
            } else {
              reset()
            }
          } ?: reset()
        }

        else -> {}
      }

      MotionEvent.ACTION_MOVE -> {
        // Any reported pointer movement, in any state, abandons the sequence.
        if (currentGestureState.hasAnyPointerMoved) reset()
      }

      MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> reset()
    }
  }
}
