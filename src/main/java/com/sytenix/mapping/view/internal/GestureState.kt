package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import kotlin.math.hypot

/**
 * The state that the gesture recognizers of one view share during a gesture: the last down and
 * up events, whether a pointer has moved beyond the single-pointer threshold, and the gestures
 * that a recognizer has already ruled out. A new gesture (the first pointer down) clears it.
 */
internal class GestureState(private val thresholdsAndTimeouts: ThresholdsAndTimeouts) {
  var lastDownEvent: MotionEvent? = null
    private set
  var lastUpEvent: MotionEvent? = null
    private set
  var hasAnyPointerMoved: Boolean = false
    private set
  var hasAnyPointerMovedPreviously: Boolean = false
    private set
  var shouldNotFling: Boolean = false
  var shouldNotGeometryEditorDrag: Boolean = false
  var shouldNotPan: Boolean = false
  var shouldNotPinch: Boolean = false
  var shouldNotRotate: Boolean = false
  var shouldNotTilt: Boolean = false

  fun onTouch(event: MotionEvent) {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        hasAnyPointerMovedPreviously = hasAnyPointerMoved
        hasAnyPointerMoved = false
        shouldNotFling = false
        shouldNotGeometryEditorDrag = false
        shouldNotPan = false
        shouldNotPinch = false
        shouldNotRotate = false
        shouldNotTilt = false
        lastDownEvent?.recycle()
        lastDownEvent = MotionEvent.obtain(event)
      }
      // A further pointer's down is the last down event, covering every pointer down; the first
      // one is not recycled, as a recognizer may still hold it.
      MotionEvent.ACTION_POINTER_DOWN -> lastDownEvent = MotionEvent.obtain(event)
      MotionEvent.ACTION_MOVE -> {
        val down = lastDownEvent ?: return
        if (!hasAnyPointerMoved && hypot(event.x - down.x, event.y - down.y) > thresholdsAndTimeouts.singlePointerDistanceThreshold) {
          hasAnyPointerMoved = true
        }
      }
      MotionEvent.ACTION_UP -> {
        lastUpEvent?.recycle()
        lastUpEvent = MotionEvent.obtain(event)
      }
    }
  }
}
