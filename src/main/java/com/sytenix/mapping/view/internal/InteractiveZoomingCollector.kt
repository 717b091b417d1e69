package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.InteractiveZoomingChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class that forwards the [InteractiveZoomingChangeEvent]s collected from a flow
 * to the listener's interactive zooming flow.
 *
 * @property repeatOnLifecycleScope the [CoroutineScope] of the repeatOnLifecycle block
 * @property listener the [DefaultMapViewOnTouchListener] that receives the events
 */
internal class InteractiveZoomingCollector(
    private val repeatOnLifecycleScope: CoroutineScope,
    private val listener: DefaultMapViewOnTouchListener,
) : FlowCollector<InteractiveZoomingChangeEvent> {

    override suspend fun emit(value: InteractiveZoomingChangeEvent) {
        // tryEmit never suspends, so upstream is never held up here. Its result is ignored, so an
        // event not accepted immediately is not retried.
        listener._onInteractiveZooming.tryEmit(value)
    }
}
