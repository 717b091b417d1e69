package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects the given flow using the receiver [LifecycleOwner] and [minActiveState] as the lifecycle
 * scope of collection.
 */
internal suspend fun LifecycleOwner.collectSingleTapConfirmedEvents(
  minActiveState: Lifecycle.State,
  flow: Flow<SingleTapConfirmedGestureRecognizer.RecognizerSingleTapEvent>,
  listener: DefaultSceneViewOnTouchListener,
) {
  // Collection is cancelled whenever the lifecycle drops below minActiveState, so taps emitted
  // meanwhile reach no collector here; it restarts on return.
  repeatOnLifecycle(state = minActiveState) {
    flow.collect(
      collector = SingleTapConfirmedCollector(
        scope = this,
        listener = listener,
      ),
    )
  }
}
