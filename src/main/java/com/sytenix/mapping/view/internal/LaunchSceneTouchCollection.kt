/*
 * Runs scene-touch collection while the lifecycle is at least minActiveState, cancels it below
 * that state, and starts a new collect each time the state is reached again.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

public suspend fun <T> LifecycleOwner.launchSceneTouchCollection(
  minActiveState: Lifecycle.State,
  flow: Flow<T>,
  listener: DefaultSceneViewOnTouchListener
) {
  repeatOnLifecycle(minActiveState) {
    collectSceneTouchFlow(flow, listener)
  }
}
