/*
 * Ties zooming collection to the lifecycle: it starts at minActiveState, is cancelled below it and
 * restarts on re-entry, and the call returns only once the owner is destroyed.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

public suspend fun <T> LifecycleOwner.launchZoomingCollection(
  minActiveState: Lifecycle.State,
  flow: Flow<T>,
  listener: DefaultSceneViewOnTouchListener
) {
  repeatOnLifecycle(minActiveState) {
    collectZooming(flow, listener)
  }
}
