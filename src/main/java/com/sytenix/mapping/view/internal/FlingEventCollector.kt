/*
 * Forwards each Unit emitted by a fling flow to the listener's onRecognizerFling;
 * collectSecondFlingEvents creates one for each lifecycle-bounded collection.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class FlingEventCollector(
  private val scope: CoroutineScope,
  private val listener: DefaultSceneViewOnTouchListener,
) : FlowCollector<Unit> {

  override suspend fun emit(value: Unit) {
    with(listener){
      // The emitted value carries no data, so the call takes no arguments.
      onRecognizerFling()
    }
  }
}
