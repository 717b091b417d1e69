/*
 * Forwards each emitted value to onRecognizerPanChange after casting it to PanChangeEvent, which
 * throws ClassCastException for any other type.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.PanChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class PanChangeCollector<T>(
  private val scope: CoroutineScope,
  private val listener: DefaultMapViewOnTouchListener
) : FlowCollector<T> {
  
  override suspend fun emit(value: T) {
    listener.onRecognizerPanChange(value as PanChangeEvent)
  }
}
