/*
 * Does the same lifecycle-bound collection as collectRotationEvents, but hands each event to
 * RotationChangeCollectorOnResume, which casts it and calls onRecognizerRotationChangeEvent.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.RotationChangeEvent
import kotlinx.coroutines.flow.Flow

internal suspend fun LifecycleOwner.collectRotationEventsOnResume(
  minActiveState: Lifecycle.State,
  flow: Flow<RotationChangeEvent>,
  listener: DefaultSceneViewOnTouchListener
) {
  // The scope given to the collector is this block's scope, which is cancelled whenever the
  // lifecycle drops below minActiveState. It therefore lasts only one active period.
  repeatOnLifecycle(minActiveState) {
    flow.collect(
      RotationChangeCollectorOnResume(
        scope = this@repeatOnLifecycle,
        listener = listener
      )
    )
  }
}
