package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * The [LifecycleOwner.repeatOnLifecycle] function listens to changes in the lifecycle
 * and re-runs the specified block in a new coroutine whenever the lifecycle is at least in the
 * specified [minActiveState]. When the lifecycle falls below this state again,
 * the coroutine is cancelled.
 *
 * Each time the block runs, [flow] is collected and its two pointer tap events are passed to [listener].
 */
internal suspend fun LifecycleOwner.observeTwoPointerTapEvents(
  minActiveState: Lifecycle.State,
  flow: Flow<Any?>,
  listener: DefaultMapViewOnTouchListener
) {
  // Suspends until the lifecycle is destroyed. An INITIALIZED minActiveState makes this throw.
  repeatOnLifecycle(minActiveState) {
    // Collection restarts on every return to minActiveState. Events emitted while below it are not
    // received here.
    collectTwoPointerTapEvents(flow, this, listener)
  }
}
