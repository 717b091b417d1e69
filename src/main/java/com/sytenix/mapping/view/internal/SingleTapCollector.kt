/*
 * Passes each confirmed single-tap event that a flow emits to the touch listener.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class SingleTapCollector<T : SingleTapConfirmedGestureRecognizer.RecognizerSingleTapEvent>(
    private val scope: CoroutineScope,
    private val gestureListener: DefaultMapViewOnTouchListener
) : FlowCollector<T > {

    /**
     * Taps reach the listener one at a time, in the order they are emitted.
     */
    override suspend fun emit(value: T) =
        gestureListener.onRecognizerSingleTapConfirmed(value)
}
