package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] inside the scope started by repeatScaleChangeFlow.
 *
 * A [ScaleChangeEmitter] passes the emitted values on to the
 * DefaultMapViewOnTouchListener.
 */
suspend fun CoroutineScope.collectScaleChangeFlow(
    flow: Flow<Any>,
    touchListener : DefaultMapViewOnTouchListener
) {
    // Each call builds a new emitter, and any value that is not a ScaleChangeEvent makes the
    // collection throw.
    flow.collect(
        ScaleChangeEmitter(this, touchListener)
    )
}
