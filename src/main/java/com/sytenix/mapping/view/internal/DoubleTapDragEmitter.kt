/*
 * A collector that forwards each emitted value to the listener's double-tap-drag handler.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class DoubleTapDragEmitter<T>(
  private val scope: CoroutineScope,
  private val listener: DefaultSceneViewOnTouchListener
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // A value of any other type throws ClassCastException, which ends the surrounding collect.
    val event = value as DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent
    listener.onRecognizerDoubleTapDragEvent(event)
  }
}
