/*
 * Collects any flow through a LifecycleCollectEmitter that receives the calling coroutine scope
 * and the touch listener.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun CoroutineScope.collectLifecycleFlow(
    flow: Flow<*>, 
    touchListener: DefaultMapViewOnTouchListener
) {
    flow.collect(
        LifecycleCollectEmitter(this, touchListener)
    )
}
