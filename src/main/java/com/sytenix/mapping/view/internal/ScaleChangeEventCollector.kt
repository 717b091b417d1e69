/*
 * Passes each ScaleChangeEvent collected from a flow to the touch listener, making one
 * onRecognizerScaleChange call per emitted value.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.ScaleChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] for emitting [ScaleChangeEvent] events.
 */
internal class ScaleChangeEventCollector<T>(
    private val scope: CoroutineScope,
    private val listener: DefaultSceneViewOnTouchListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast happens before the listener call, so a value of another type throws
        // ClassCastException and the listener is not reached.
        val scaleChangeEvent = value as ScaleChangeEvent
        listener.onRecognizerScaleChange(scaleChangeEvent)
    }
}
