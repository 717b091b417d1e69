/*
 * Passes each single-tap event from the recognizer's flow to the listener's
 * onRecognizerSingleTapConfirmed; collectSingleTapConfirmedEvents creates a new one each time
 * repeatOnLifecycle restarts collection.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class SingleTapConfirmedCollector(
  private val scope: CoroutineScope,
  private val listener: DefaultSceneViewOnTouchListener,
) : FlowCollector<SingleTapConfirmedGestureRecognizer.RecognizerSingleTapEvent> {

  override suspend fun emit(value: SingleTapConfirmedGestureRecognizer.RecognizerSingleTapEvent) {
    with(listener) {
      // The event object is handed over unchanged.
      onRecognizerSingleTapConfirmed(value)
    }
  }
}
