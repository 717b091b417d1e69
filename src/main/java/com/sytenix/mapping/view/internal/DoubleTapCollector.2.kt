package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class DoubleTapCollector(
  private val scope: CoroutineScope,
  private val listener: DefaultSceneViewOnTouchListener,
) : FlowCollector<DoubleTapGestureRecognizer.RecognizerDoubleTapEvent> {

  /**
   * Hands each double-tap event unchanged to the listener, one call per emission, in order.
   */
  override suspend fun emit(value: DoubleTapGestureRecognizer.RecognizerDoubleTapEvent) {
    with(listener) {
      onRecognizerDoubleTap(value)
    }
  }
}
