/*
 * Turns zoom gesture events into InteractiveZoomingChangeEvent values for a downstream collector:
 * scale-change and double-tap-drag events each keep their motion event and have their status
 * converted by toInteractiveZoomingStatus.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.flow.FlowCollector
import com.sytenix.mapping.view.InteractiveZoomingChangeEvent
import com.sytenix.mapping.view.ScaleChangeEvent
import com.sytenix.mapping.view.extensions.toInteractiveZoomingStatus

internal class InteractiveZoomingMapper<T : Any>(
    private val downstream: FlowCollector<InteractiveZoomingChangeEvent>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(
            when (value) {
                is ScaleChangeEvent -> InteractiveZoomingChangeEvent(
                    value.status.toInteractiveZoomingStatus(),
                    value.motionEvent
                )
                is DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent -> InteractiveZoomingChangeEvent(
                    value.status.toInteractiveZoomingStatus(),
                    value.motionEvent
                )
                else -> {
                    // Any other element type aborts the collection with this exception instead of
                    // being skipped, so upstream must emit only these two types.
                    throw IllegalArgumentException("Unexpected event type: $value")
                }
            }
        )
    }
}
