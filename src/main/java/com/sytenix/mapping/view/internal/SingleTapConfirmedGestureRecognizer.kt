package com.sytenix.mapping.view.internal

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import android.view.MotionEvent

import com.sytenix.internal.viewextensions.timeSince
import com.sytenix.mapping.view.DoubleXY

/**
 * Detects a sequence of onDown, onUp that has less than a specific timeout between them.
 * This sequence is recognized by a [WaitingState] enum class. This sequence is confirmed as a
 * single tap event only if there is a specific timeout between the onUp and a following onDown.
 */
internal class SingleTapConfirmedGestureRecognizer(
  private val currentGestureState: GestureState,
  private val thresholdsAndTimeouts: ThresholdsAndTimeouts,
  private val scope: CoroutineScope,
) : GestureRecognizer {
  /**
   * The states of one tap cycle. WAITING_FOR_TIMER holds after a qualifying up until the
   * double-tap delay runs out or another down arrives.
   */
  enum class WaitingState {
    WAITING_FOR_DOWN,
    WAITING_FOR_UP,
    WAITING_FOR_TIMER,
  }
  
  data class RecognizerSingleTapEvent(
    val screenCoordinate: DoubleXY,
    val motionEvent: MotionEvent,
  )
  
  private var waitingState = WaitingState.WAITING_FOR_DOWN
  
  private var timerJob: Job? = null
  
  /**
   * tryEmit never suspends here. With DROP_OLDEST it always succeeds, so a lagging collector sees
   * only the newest pending tap. With no collector, the tap is dropped because there is no replay.
   */
  private val _onSingleTapConfirmed: MutableSharedFlow<RecognizerSingleTapEvent> = MutableSharedFlow(
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  val onSingleTapConfirmed: SharedFlow<RecognizerSingleTapEvent> = _onSingleTapConfirmed
  
  /**
   * A timer that has already fired leaves the state at WAITING_FOR_TIMER. Resetting before
   * handling the event lets the next down start a fresh tap instead of being treated as a second
   * tap.
   */
  private fun cleanUpFromPreviousGesture() {
    if (waitingState == WaitingState.WAITING_FOR_TIMER && !isTimerJobRunning()) {
      reset()
    }
  }
  
  private fun emitSingleTapConfirmed(recognizerSingleTapEvent: RecognizerSingleTapEvent) {
    _onSingleTapConfirmed.tryEmit(recognizerSingleTapEvent)
  }
  
  private fun isTimerJobRunning(): Boolean {
    return timerJob?.isActive == true
  }
  
  private fun reset() {
    waitingState = WaitingState.WAITING_FOR_DOWN
    timerJob?.cancel()
    timerJob = null
  }
  
  override fun onTouch(event: MotionEvent) {
    cleanUpFromPreviousGesture()
    
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        when (waitingState) {
          WaitingState.WAITING_FOR_DOWN -> {
            val lastUpEventCopy = currentGestureState.lastUpEvent

            if (lastUpEventCopy == null) {
              waitingState = WaitingState.WAITING_FOR_UP
              return
            }

            // A down with no prior movement, arriving within doubleTapTimeout of the last up, is
            // the second tap of a double tap. Staying in WAITING_FOR_DOWN makes its up reset
            // rather than emit.
            if (!currentGestureState.hasAnyPointerMovedPreviously &&
              event.timeSince(lastUpEventCopy) < thresholdsAndTimeouts.doubleTapTimeout
            ) {
              return
            }

            // The previous gesture moved, or the user has taken too long between an up and this new down
            waitingState = WaitingState.WAITING_FOR_UP
            return
          }

          WaitingState.WAITING_FOR_UP,
          WaitingState.WAITING_FOR_TIMER -> {
            // A down while waiting for an up, or before the timer has elapsed, means this is not
            // a single tap, so cleaning up.
            reset()
            return
          }
        }
      }
      
      MotionEvent.ACTION_MOVE -> {
        // Only movement that sets hasAnyPointerMoved cancels the tap, so small jitter keeps it
        // alive.
        if (currentGestureState.hasAnyPointerMoved) {
          // This is moving, reset the thing.
          reset()
        }
      }
      
      MotionEvent.ACTION_UP -> {
        when (waitingState) {
          WaitingState.WAITING_FOR_UP -> {
            // A missing down or a long press is not a single tap.
            val lastDownEventCopy = currentGestureState.lastDownEvent ?: run {
              reset()
              return
            }

            // A press held for longPressTimeout or longer is a long press, not a tap, even if
            // released without moving.
            if (event.timeSince(lastDownEventCopy) >=
              thresholdsAndTimeouts.longPressTimeout
            ) {
              reset()
              return
            }

            // The coordinates are captured at the up, so the delayed event reports where the
            // finger lifted.
            val positionForThisTap = DoubleXY(event.x.toDouble(), event.y.toDouble())
            val eventCopy = MotionEvent.obtain(event)

            /** We DO NOT emit on the up, we wait the [ThresholdsAndTimeouts.doubleTapTimeout]
             * milliseconds to see if there’s a down event (before the timer should cancel)
             * */
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
              throwable.printStackTrace()
            }

            // This runs on the main thread. Any reset before the delay ends, such as from a new
            // down, cancels this job so nothing is emitted.
            timerJob = scope.launch(Dispatchers.Main.immediate + exceptionHandler) {
              delay(thresholdsAndTimeouts.doubleTapTimeout)
              
              /** If there wasn't a double tap, the timeout has elapsed and we can deliver the event*/
              emitSingleTapConfirmed(
                RecognizerSingleTapEvent(
                  screenCoordinate = positionForThisTap,
                  motionEvent = eventCopy
                )
              )
            }.apply { start() }

            waitingState = WaitingState.WAITING_FOR_TIMER
            return
          }

          WaitingState.WAITING_FOR_DOWN,
          WaitingState.WAITING_FOR_TIMER -> {
            // First tap did not register as a tap.
            reset()
            return
          }
        }
      }

      // A second pointer makes this a multi-touch gesture, which is never a single tap.
      MotionEvent.ACTION_POINTER_DOWN -> {
        // If a finger from another touch point goes down and there is an existing task in place,
        // clean up and return.
        reset()
      }

      MotionEvent.ACTION_POINTER_UP,
      MotionEvent.ACTION_CANCEL -> {
        reset()
      }
    }
  }
}
