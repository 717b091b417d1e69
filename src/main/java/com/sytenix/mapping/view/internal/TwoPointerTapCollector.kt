package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * This class defines behaviour for when events are emitted from a [kotlinx.coroutines.flow.Flow].
 *
 * [TwoPointerTapGestureRecognizer.RecognizerTwoPointerTapEvent] events are passed to
 * [DefaultMapViewOnTouchListener.onRecognizerTwoPointerTap].
 *
 * @param scope The [CoroutineScope] of the collecting coroutine
 * @param listener The listener that handles the [TwoPointerTapGestureRecognizer.RecognizerTwoPointerTapEvent] events
 */
internal class TwoPointerTapCollector<T>(
  private val scope: CoroutineScope,
  private val listener: DefaultMapViewOnTouchListener
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // A value of any other type, or null, makes this cast throw and ends collection of the whole
    // flow.
    val event = value as TwoPointerTapGestureRecognizer.RecognizerTwoPointerTapEvent
    // Events are handled one at a time. The next value is not received until this call returns.
    listener.onRecognizerTwoPointerTap(event)
  }
}
