/*
 * Turns a stream of touch events into long-press events. A lone down arms a coroutine timer; when
 * it expires, the down position and a copy of the down event go out on onLongPress. Extra
 * pointers, a cancel, or movement reported by the shared GestureState disarm the timer through
 * reset. While shouldLongPressDrag returns true, each move goes out on onLongPressDrag and sets
 * flags in GestureState that block the other gestures. Every up sends onLongPressEnd and resets.
 */
package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.internal.viewextensions.timeSince
import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Watches a stream of touch events and flags long presses.
 */
internal class LongPressGestureRecognizer(
  private val currentGestureState: GestureState,
  private val thresholdsAndTimeouts: ThresholdsAndTimeouts,
  private val shouldLongPressDrag: () -> Boolean = { false },
  private val checkIfGeometryEditorAccepts: (DoubleXY) -> Boolean = { false },
  private val scope: CoroutineScope
) : GestureRecognizer {

  // Set when a down arms the timer and cleared by reset; a job that has already finished stays
  // here until the next touch clears it.
  private var timerJob: Job? = null

  // Stays WAITING_FOR_TIMER from arming until reset, even after the timer has fired.
  private var waitingState = WaitingState.WAITING_FOR_DOWN

  // No replay and one buffer slot, so tryEmit never suspends and a slow collector keeps only the
  // newest event.
  private val _onLongPress = MutableSharedFlow<RecognizerLongPressEvent>(
    replay = 0,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  val onLongPress: SharedFlow<RecognizerLongPressEvent> = _onLongPress

  private val _onLongPressDrag = MutableSharedFlow<DoubleXY>(
    replay = 0,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  val onLongPressDrag: SharedFlow<DoubleXY> = _onLongPressDrag

  private val _onLongPressEnd = MutableSharedFlow<Unit>(
    replay = 0,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  val onLongPressEnd: SharedFlow<Unit> = _onLongPressEnd

  override fun onTouch(event: MotionEvent) {
    // If the timer has already finished, this returns to WAITING_FOR_DOWN, so the next down can
    // arm a new timer.
    cleanUpFromPreviousGesture()
    val action = event.actionMasked
    when (action) {
      MotionEvent.ACTION_DOWN -> {
        when (waitingState) {
          // A second down while a timer is pending only disarms it; it arms no new timer.
          WaitingState.WAITING_FOR_TIMER -> reset()
          WaitingState.WAITING_FOR_DOWN -> {
            // A down that follows the last up within the double tap timeout is not a long press.
            val doubleTapTimeout = currentGestureState.lastUpEvent.let {
              if (it != null)
                event.timeSince(it)
              else
                thresholdsAndTimeouts.doubleTapTimeout
            }
            if (doubleTapTimeout < thresholdsAndTimeouts.doubleTapTimeout) {
              return
            }
            waitingState = WaitingState.WAITING_FOR_TIMER
            val downPointerCoordinate = DoubleXY(x = event.x.toDouble(), y = event.y.toDouble())
            // The copy stays with the emitted event, which is built after the delay.
            val downEvent = MotionEvent.obtain(event)
            timerJob = scope.launch(
              Dispatchers.Main.immediate + CoroutineExceptionHandler { _, throwable ->
                // just print any error which may occur
                throwable.printStackTrace()
              }) {
              delay(thresholdsAndTimeouts.longPressTimeout)
              // Block geometry editor dragging if it does not accept the down position.
              if (!checkIfGeometryEditorAccepts(downPointerCoordinate)) {
                currentGestureState.shouldNotGeometryEditorDrag = true
              }
              emitLongPress(
                RecognizerLongPressEvent(
                  screenCoordinate = downPointerCoordinate,
                  motionEvent = downEvent
                )
              )
            }.apply { start() }
          }
        }
      }
      MotionEvent.ACTION_POINTER_DOWN -> reset()
      MotionEvent.ACTION_POINTER_UP -> reset()
      MotionEvent.ACTION_CANCEL -> reset()
      MotionEvent.ACTION_MOVE -> {
        // While dragging, moves never reset the recognizer, even if pointers have moved.
        if (shouldLongPressDrag()) {
          emitLongPressDrag(DoubleXY(x = event.x.toDouble(), y = event.y.toDouble()))
          // Suppress the other gestures while long press dragging.
          currentGestureState.shouldNotFling = true
          currentGestureState.shouldNotPinch = true
          currentGestureState.shouldNotRotate = true
          currentGestureState.shouldNotPan = true
          return
        }
        if (currentGestureState.hasAnyPointerMoved) {
          reset()
        }
        return
      }
      MotionEvent.ACTION_UP -> {
        // This is sent on every up, whether or not a long press fired.
        emitLongPressEnd()
        reset()
      }
    }
  }

  private fun cleanUpFromPreviousGesture() {
    if (waitingState == WaitingState.WAITING_FOR_TIMER && !isTimerJobRunning()) {
      reset()
    }
  }

  private fun emitLongPress(
    recognizerLongPressEvent: RecognizerLongPressEvent
  ) {
    _onLongPress.tryEmit(
      value = recognizerLongPressEvent
    )
  }

  private fun emitLongPressDrag(screenCoordinate: DoubleXY) {
    _onLongPressDrag.tryEmit(value = screenCoordinate)
  }

  private fun emitLongPressEnd() {
    _onLongPressEnd.tryEmit(Unit)
  }

  // A null job counts as not running.
  private fun isTimerJobRunning(): Boolean = timerJob?.isActive == true

  private fun reset() {
    waitingState = WaitingState.WAITING_FOR_DOWN
    // Cancelling a job that has already completed has no effect.
    timerJob?.cancel()
    timerJob = null
  }

  /**
   * Represents whether the recognizer is waiting for a pointer down or a timeout.
   */
  enum class WaitingState {
    WAITING_FOR_DOWN,
    WAITING_FOR_TIMER
  }

  internal data class RecognizerLongPressEvent(
    val screenCoordinate: DoubleXY,
    val motionEvent: MotionEvent
  )
}
