/*
 * Relays two-pointer tap events from a flow to the touch listener; collectTwoPointerTaps creates a
 * new instance each time the lifecycle reaches the minimum active state.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] for emitting [TwoPointerTapGestureRecognizer.RecognizerTwoPointerTapEvent] events.
 */
internal class TwoPointerTapEventCollector<T>(
    private val scope: CoroutineScope,
    private val listener: DefaultSceneViewOnTouchListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any other value type, so the listener only
        // receives two-pointer tap events.
        listener.onRecognizerTwoPointerTap(value as TwoPointerTapGestureRecognizer.RecognizerTwoPointerTapEvent)
    }
}
