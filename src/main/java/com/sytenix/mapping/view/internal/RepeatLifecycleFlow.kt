/*
 * Each time the owner reaches minActiveState, collectLifecycleFlow collects the flow anew;
 * repeatOnLifecycle cancels it when the state drops and returns at destruction.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun repeatLifecycleFlow(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State
    , 
    flow: Flow<*>, 
    touchListener: DefaultMapViewOnTouchListener
) =
    owner.repeatOnLifecycle(minActiveState) {
        collectLifecycleFlow(flow, touchListener)
    }
