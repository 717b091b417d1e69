/*
 * Collects pan-change events until the flow completes or is cancelled, passing each one through a
 * PanChangeCollector to the listener's pan-change handler.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.PanChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class PanChangeCollectBlock(
  private val flow: Flow<PanChangeEvent>,
  private val listener: DefaultMapViewOnTouchListener
) : suspend (CoroutineScope) -> Unit {
  
  override suspend operator fun invoke(scope: CoroutineScope) {
    flow.collect(PanChangeCollector(scope, listener))
  }
}
