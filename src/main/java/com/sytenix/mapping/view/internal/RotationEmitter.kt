package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Tells the map view rotator that a rotation started, once per emitted value.
 */
class RotationEmitter<T : Any>(
    private val scope : CoroutineScope,
    private val touchListener : DefaultMapViewOnTouchListener,
) : FlowCollector<T>{

    /**
     * The value is ignored, so every emission of any type counts as one rotation start.
     */
    override suspend fun emit(value : T) : Unit {
        touchListener.mapViewRotator.onRotationStartEvent()
    }
}
