/*
 * Collector used by collectScaleChangeFlow to pass every scale change event to the touch
 * listener's onRecognizerScaleChange.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import com.sytenix.mapping.view.ScaleChangeEvent

/**
 * Forwards each emitted scale change event to the touch listener.
 */
class ScaleChangeEmitter<T : Any>(
    private val scope : CoroutineScope,
    private val touchListener : DefaultMapViewOnTouchListener
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // This cast throws ClassCastException on any other element type, which fails the
        // collection.
        val e = value as ScaleChangeEvent
        touchListener.onRecognizerScaleChange(e)
    }
}
