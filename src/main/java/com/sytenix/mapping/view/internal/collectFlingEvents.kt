package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects the given flow using the receiver [LifecycleOwner] and [minActiveState] as the lifecycle
 * scope of collection.
 */
suspend fun LifecycleOwner.collectFlingEvents(
  minActiveState: Lifecycle.State,
  flow: Flow<Unit>,
  listener: DefaultSceneViewOnTouchListener,
) {
  // Suspends until the owner is destroyed; collection runs only while at least minActiveState, and
  // is cancelled below it.
  repeatOnLifecycle(state = minActiveState) {
    flow.collect(
      collector = SceneViewFlingCollector(
        scope = this,
        listener = listener,
      ),
    )
  }
}
