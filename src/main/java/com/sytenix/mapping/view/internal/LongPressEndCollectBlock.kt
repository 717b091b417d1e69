/*
 * Collects a Unit flow until cancelled, with a LongPressEndCollector turning each emission into a
 * long-press-end call on the listener.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class LongPressEndCollectBlock(
  private val flow: Flow<Unit>,
  private val listener: DefaultMapViewOnTouchListener
) : suspend (CoroutineScope) -> Unit {
  
  override suspend operator fun invoke(scope: CoroutineScope) {
    flow.collect(LongPressEndCollector(scope, listener))
  }
}
