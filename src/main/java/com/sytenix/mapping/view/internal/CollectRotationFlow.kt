package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] inside the scope started by repeatRotationFlow.
 *
 * A [RotationEmitter] reports each emission to the
 * DefaultMapViewOnTouchListener.
 */
suspend fun CoroutineScope.collectRotationFlow(
    flow: Flow<Any>,
    touchListener: DefaultMapViewOnTouchListener
) {
    // Any element type is accepted, since the emitter ignores each value's contents.
    flow.collect(
        RotationEmitter(this, touchListener)
    )
}
