/*
 * Feeds rotation events to the listener through SceneViewRotationChangeCollector, but only while
 * the lifecycle is at least minActiveState.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.RotationChangeEvent
import kotlinx.coroutines.flow.Flow

internal suspend fun LifecycleOwner.collectRotationEvents(
  minActiveState: Lifecycle.State,
  flow: Flow<RotationChangeEvent>,
  listener: DefaultSceneViewOnTouchListener
) {
  // repeatOnLifecycle cancels collection when the lifecycle falls below minActiveState. It
  // restarts collection with a new collector each time the lifecycle returns to that state, and it
  // suspends until the lifecycle is destroyed.
  repeatOnLifecycle(minActiveState) {
    flow.collect(
      SceneViewRotationChangeCollector(
        scope = this@repeatOnLifecycle,
        listener = listener
      )
    )
  }
}
