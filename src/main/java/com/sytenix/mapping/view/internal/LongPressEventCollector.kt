/*
 * Forwards each long press event from a flow to the touch listener; collectLongPresses builds one
 * per lifecycle-bounded collection.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] for emitting [LongPressGestureRecognizer.RecognizerLongPressEvent].
 */
internal class LongPressEventCollector<T>(
    private val scope: CoroutineScope,
    private val listener: DefaultSceneViewOnTouchListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for a value that is not a RecognizerLongPressEvent.
        listener.onRecognizerLongPress(value as LongPressGestureRecognizer.RecognizerLongPressEvent)
    }
}
