package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects [flow], passing each emitted value to a [DoubleTapCollector].
 * Suspends until the collection of [flow] ends.
 */
internal suspend fun collectDoubleTapEvents(
  flow: Flow<Any?>,
  scope: CoroutineScope,
  listener: DefaultMapViewOnTouchListener
) = flow.collect(DoubleTapCollector(scope, listener))

/**
 * Collects the given flow using the receiver [LifecycleOwner] and [minActiveState] as the lifecycle
 * scope of collection.
 */
internal suspend fun LifecycleOwner.collectDoubleTapEvents(
  minActiveState: Lifecycle.State,
  flow: Flow<DoubleTapGestureRecognizer.RecognizerDoubleTapEvent>,
  listener: DefaultSceneViewOnTouchListener,
) {
  // Does not return before the owner is destroyed, so code after this call in the same coroutine
  // waits until then.
  repeatOnLifecycle(state = minActiveState) {
    flow.collect(
      collector = SceneViewDoubleTapCollector(
        scope = this,
        listener = listener,
      ),
    )
  }
}
