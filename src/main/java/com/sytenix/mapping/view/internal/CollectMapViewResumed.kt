/*
 * Forwards each map-view-resumed signal to the touch listener while the lifecycle owner is at
 * least minState.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

@JvmSynthetic
internal suspend fun collectMapViewResumed(
    lifecycleOwner: LifecycleOwner,
    minState: Lifecycle.State,
    mapViewResumed: Flow<Unit>,
    gestureListener: DefaultMapViewOnTouchListener,

    ) = lifecycleOwner.repeatOnLifecycle(minState) {
    // Rerun with a new collector each time minState is reached again.
    mapViewResumed.collect(MapViewResumedCollector(this, gestureListener))
}
