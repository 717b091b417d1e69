package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class FlingCollector(
  private val scope: CoroutineScope,
  private val listener: DefaultSceneViewOnTouchListener,
) : FlowCollector<Unit> {

  /**
   * Each Unit emission is one fling; the value itself carries nothing.
   */
  override suspend fun emit(value: Unit) {
    with(listener){
      onRecognizerFling()
    }
  }
}
