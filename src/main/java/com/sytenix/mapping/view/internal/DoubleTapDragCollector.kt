package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * This class defines behaviour for when events are emitted from a [kotlinx.coroutines.flow.Flow].
 *
 * [DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent] events are passed to
 * [DefaultMapViewOnTouchListener.onRecognizerDoubleTapDrag].
 *
 * @param scope The [CoroutineScope] of the collecting coroutine
 * @param listener The listener that handles the [DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent] events
 */
internal class DoubleTapDragCollector<T>(
  private val scope: CoroutineScope,
  private val listener: DefaultMapViewOnTouchListener
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // A value of any other type, or null, makes this cast throw and ends collection of the whole
    // flow.
    val event = value as DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent
    // Events are handled one at a time. The next value is not received until this call returns.
    listener.onRecognizerDoubleTapDrag(event)
  }
}
