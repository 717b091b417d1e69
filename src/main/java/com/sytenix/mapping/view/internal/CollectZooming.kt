/*
 * Suspends until the flow completes, routing each value through ZoomingEmitter to the listener.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

public suspend fun <T> CoroutineScope.collectZooming(
  flow: Flow<T>,
  listener: DefaultSceneViewOnTouchListener
) {
  flow.collect(ZoomingEmitter(this, listener))
}
