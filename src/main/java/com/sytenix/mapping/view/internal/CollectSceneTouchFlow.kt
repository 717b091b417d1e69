/*
 * Suspends until the flow completes, sending each value to the collector that sceneTouchEmitter
 * builds.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

public suspend fun <T> CoroutineScope.collectSceneTouchFlow(
  flow: Flow<T>,
  listener: DefaultSceneViewOnTouchListener
) {
  flow.collect(sceneTouchEmitter(this, listener))
}
