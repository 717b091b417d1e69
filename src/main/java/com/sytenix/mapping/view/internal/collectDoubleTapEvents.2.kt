package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects the given flow using the receiver [LifecycleOwner] and [minActiveState] as the lifecycle
 * scope of collection.
 */
suspend fun LifecycleOwner.collectDoubleTapEvents(
  minActiveState: Lifecycle.State,
  flow: Flow<DoubleTapGestureRecognizer.RecognizerDoubleTapEvent>,
  listener: DefaultSceneViewOnTouchListener,
) {
  // Does not return before the owner is destroyed, so code after this call in the same coroutine
  // waits until then.
  repeatOnLifecycle(state = minActiveState) {
    flow.collect(
      collector = DoubleTapCollector(
        scope = this,
        listener = listener,
      ),
    )
  }
}
