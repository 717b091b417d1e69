/*
 * Collects the flow whenever the lifecycle is at least minActiveState and cancels collection when
 * it drops below; the call suspends until the owner is destroyed.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

public suspend fun <T> LifecycleOwner.launchDoubleTapDragCollection(
  minActiveState: Lifecycle.State,
  flow: Flow<T>,
  listener: DefaultSceneViewOnTouchListener
) {
  repeatOnLifecycle(minActiveState) {
    collectDoubleTapDrag(flow, listener)
  }
}
