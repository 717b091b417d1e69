package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.GeometryEditorDragEndEvent
import com.sytenix.mapping.view.GeometryEditorDragMoveEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Recognizes a one-pointer drag that the geometry editor takes: once the pointer has moved, it
 * asks [dragStart] at the down position; if the editor starts a drag, the moves and the up are
 * emitted as drag events and panning is ruled out for this gesture.
 */
internal class GeometryEditorDragGestureRecognizer(
  private val currentGestureState: GestureState,
  private val dragStart: (DoubleXY) -> Boolean
) : GestureRecognizer {

  private var dragging = false
  private var asked = false

  private val _onDragMove = MutableSharedFlow<GeometryEditorDragMoveEvent>(
    replay = 0,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  val onDragMove: SharedFlow<GeometryEditorDragMoveEvent> = _onDragMove

  private val _onDragEnd = MutableSharedFlow<GeometryEditorDragEndEvent>(
    replay = 0,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  val onDragEnd: SharedFlow<GeometryEditorDragEndEvent> = _onDragEnd

  override fun onTouch(event: MotionEvent) {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        dragging = false
        asked = false
      }
      MotionEvent.ACTION_POINTER_DOWN -> if (!dragging) asked = true
      MotionEvent.ACTION_MOVE -> {
        if (!asked && currentGestureState.hasAnyPointerMoved && !currentGestureState.shouldNotGeometryEditorDrag) {
          asked = true
          val down = currentGestureState.lastDownEvent ?: return
          dragging = dragStart(DoubleXY(down.x.toDouble(), down.y.toDouble()))
          if (dragging) {
            currentGestureState.shouldNotPan = true
            currentGestureState.shouldNotFling = true
          }
        }
        if (dragging) _onDragMove.tryEmit(GeometryEditorDragMoveEvent(DoubleXY(event.x.toDouble(), event.y.toDouble())))
      }
      MotionEvent.ACTION_UP -> {
        if (dragging) _onDragEnd.tryEmit(GeometryEditorDragEndEvent(DoubleXY(event.x.toDouble(), event.y.toDouble())))
        dragging = false
      }
      MotionEvent.ACTION_CANCEL -> dragging = false
    }
  }
}
