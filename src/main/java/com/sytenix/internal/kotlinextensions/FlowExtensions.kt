/*
 * Collects a Flow only while a lifecycle owner is at least in a given state, from a coroutine tied
 * to the owner's lifecycle scope.
 */
package com.sytenix.internal.kotlinextensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Launches and collects the values emitted by the [Flow] within the [LifecycleOwner] with its lifecycle
 * aware capabilities. With the specified [minActiveState] dictating when the flow will start and stop
 * collecting values.
 * @param owner The lifecycle owner
 * @param minActiveState The state at which the flow should start collecting values.
 * @param action The function to perform on the collected value.
 * @return The [Job] that represents the coroutine that's launched.
 */
public fun <T> Flow<T>.launchAndCollectIn(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.RESUMED,
    action: suspend CoroutineScope.(T) -> Unit
): Job {
    // The returned job is cancelled with lifecycleScope when the owner is destroyed, so callers
    // need not cancel it.
    return owner.lifecycleScope.launch {
        // The block starts each time the owner reaches minActiveState and is cancelled when it
        // falls below; with RESUMED, collection stops on pause and restarts as a fresh collect on
        // resume.
        owner.repeatOnLifecycle(minActiveState) {
            // The labeled this is the receiver flow, because a plain this here is the repeat
            // block's CoroutineScope.
            this@launchAndCollectIn.collect {
                // The action receives that inner scope, which is cancelled when the lifecycle
                // drops below the state.
                this.action(it)
            }
        }
    }
}
