package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects the given flow using the receiver [LifecycleOwner] and [minActiveState] as the lifecycle
 * scope of collection.
 */
suspend fun LifecycleOwner.collectSecondFlingEvents(
  minActiveState: Lifecycle.State,
  flow: Flow<Unit>,
  listener: DefaultSceneViewOnTouchListener,
) {
  // Each time the lifecycle returns to minActiveState the flow is collected again, with a new
  // collector bound to that run.
  repeatOnLifecycle(state = minActiveState) {
    flow.collect(
      collector = FlingEventCollector(
        scope = this,
        listener = listener,
      ),
    )
  }
}
