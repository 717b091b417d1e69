/*
 * Restarts collectRotationFlow on every entry of this LifecycleOwner into minActiveState, so a
 * cold flow is collected from its start each time.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun LifecycleOwner.repeatRotationFlow(
    minActiveState: Lifecycle.State,
    flow: Flow<Any>,
    touchListener: DefaultMapViewOnTouchListener
) = this.repeatOnLifecycle(minActiveState) {
    collectRotationFlow(flow, touchListener)
}
