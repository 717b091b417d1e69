/*
 * A collector that casts each value to TiltChangeEvent and passes it to the listener's
 * onRecognizerTilt, so any other value type throws ClassCastException.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.TiltChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class TiltEmitter<T>(
  private val scope: CoroutineScope,
  private val listener: DefaultSceneViewOnTouchListener
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    val event = value as TiltChangeEvent
    listener.onRecognizerTilt(event)
  }
}
