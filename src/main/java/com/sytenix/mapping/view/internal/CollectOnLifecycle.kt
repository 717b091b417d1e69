package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the given [Flow] for this [DefaultMapViewOnTouchListener] while the lifecycle of [owner]
 * is at least in [minActiveState].
 *
 * @param owner The [LifecycleOwner] whose lifecycle drives the collection.
 * @param minActiveState The minimum lifecycle state at which the flow should be collected.
 * @param flow The flow to collect.
 * @param collector Creates the collector from the repeatOnLifecycle scope and this listener.
 */
internal suspend fun <T> DefaultMapViewOnTouchListener.collectOnLifecycle(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<T>,
    collector: (CoroutineScope, DefaultMapViewOnTouchListener) -> FlowCollector<T>
) {
    // Returns only once the lifecycle is destroyed. Collection is cancelled whenever the state
    // drops below minActiveState and restarts when it returns, so events emitted in between aren't
    // seen.
    owner.repeatOnLifecycle(minActiveState) {
        // Each restart builds a fresh collector tied to that run's scope.
        flow.collect(collector(this, this@collectOnLifecycle))
    }
}
