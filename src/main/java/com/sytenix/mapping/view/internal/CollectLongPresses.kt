/*
 * Forwards long-press events to the touch listener while the lifecycle owner is at least minState.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

@JvmSynthetic
internal suspend fun collectLongPresses(
    lifecycleOwner: LifecycleOwner,
    minState: Lifecycle.State,
    longPressFlow: Flow<LongPressGestureRecognizer.RecognizerLongPressEvent>,
    gestureListener: DefaultMapViewOnTouchListener,

    ) = lifecycleOwner.repeatOnLifecycle(minState) {
    // Cancelled when the state drops below minState, and rerun with a new collector when the state
    // is reached again.
    longPressFlow.collect(LongPressCollector(this, gestureListener))
}
