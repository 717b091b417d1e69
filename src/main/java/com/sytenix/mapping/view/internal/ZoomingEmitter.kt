/*
 * A collector that casts each value to InteractiveZoomingChangeEvent and offers it to the
 * listener's _onInteractiveZooming through tryEmit instead of a listener method.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.InteractiveZoomingChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ZoomingEmitter<T>(
  private val scope: CoroutineScope,
  private val listener: DefaultSceneViewOnTouchListener
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Any other value type throws ClassCastException here.
    val event = value as InteractiveZoomingChangeEvent
    listener._onInteractiveZooming.tryEmit(event)
  }
}
