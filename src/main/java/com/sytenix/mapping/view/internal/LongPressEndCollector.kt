/*
 * Ignores each emitted value and calls the listener's onRecognizerLongPressEnd once per emission.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class LongPressEndCollector<T>(
  private val scope: CoroutineScope,
  private val listener: DefaultMapViewOnTouchListener
) : FlowCollector<T> {
  
  override suspend fun emit(value: T) {
    listener.onRecognizerLongPressEnd()
  }
}
