package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * This class defines behaviour for when events are emitted from a [kotlinx.coroutines.flow.Flow].
 *
 * [DoubleTapGestureRecognizer.RecognizerDoubleTapEvent] events are passed to
 * [DefaultMapViewOnTouchListener.onRecognizerDoubleTap].
 *
 * @param scope The [CoroutineScope] of the collecting coroutine
 * @param listener The listener that handles the [DoubleTapGestureRecognizer.RecognizerDoubleTapEvent] events
 */
internal class DoubleTapCollector<T>(
  private val scope: CoroutineScope,
  private val listener: DefaultMapViewOnTouchListener
) : FlowCollector<T> {

  /**
   * Called once per flow value, in order. The next value is not received until this call returns.
   */
  override suspend fun emit(value: T) {
    // A value of any other type, or null, makes this cast throw and ends collection of the whole
    // flow.
    val event = value as DoubleTapGestureRecognizer.RecognizerDoubleTapEvent
    listener.onRecognizerDoubleTap(event)
  }
}
