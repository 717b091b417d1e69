/*
 * Forwards each value a flow emits to the listener's onRecognizerFling after casting it to
 * FlingEvent, so a value of any other type throws ClassCastException.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.FlingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class FlingCollector<T>(
  private val scope: CoroutineScope,
  private val listener: DefaultMapViewOnTouchListener
) : FlowCollector<T> {
  
  override suspend fun emit(value: T) {
    listener.onRecognizerFling(value as FlingEvent)
  }
}
