package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.RotationChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * This class defines behaviour for when events are emitted from a [kotlinx.coroutines.flow.Flow].
 *
 * [RotationChangeEvent] events are passed to the map view rotator of the
 * [DefaultMapViewOnTouchListener].
 *
 * @param scope The [CoroutineScope] of the collecting coroutine
 * @param listener The listener that handles the [RotationChangeEvent] events
 */
internal class RotationChangeCollector<T>(
  private val scope: CoroutineScope,
  private val listener: DefaultMapViewOnTouchListener
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // A value of any other type, or null, makes this cast throw and ends collection of the whole
    // flow.
    val event = value as RotationChangeEvent
    // Handled by the listener's mapViewRotator. The next value is not received until this returns.
    listener.mapViewRotator.onRotationChangeEvent(event)
  }
}
