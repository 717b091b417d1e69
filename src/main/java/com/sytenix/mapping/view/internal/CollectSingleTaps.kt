/*
 * Forwards confirmed single-tap events to the touch listener while the lifecycle owner is at least
 * minState.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Returns only once the owner is destroyed, so it holds the calling coroutine until then.
 */
@JvmSynthetic
internal suspend fun collectSingleTaps(
    lifecycleOwner: LifecycleOwner,
    minState: Lifecycle.State,
    singleTapFlow: Flow<SingleTapConfirmedGestureRecognizer.RecognizerSingleTapEvent>,
    gestureListener: DefaultMapViewOnTouchListener,

    ) = lifecycleOwner.repeatOnLifecycle(minState) {
    singleTapFlow.collect(SingleTapCollector(this, gestureListener))
}
