package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] each time this owner reaches at least [minActiveState], using
 * [repeatOnLifecycle].
 *
 * Each emitted scale change event is passed on to the
 * DefaultMapViewOnTouchListener.
 */
suspend fun LifecycleOwner.repeatScaleChangeFlow(
    minActiveState: Lifecycle.State,
    flow: Flow<Any>,
    touchListener: DefaultMapViewOnTouchListener
) =
    this.repeatOnLifecycle(minActiveState) {
        // Cancelled when the lifecycle falls below minActiveState, and started again with a fresh
        // collector once it returns.
        collectScaleChangeFlow(flow, touchListener)
    }
