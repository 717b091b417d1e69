/*
 * Passes each DoubleXY value that a flow emits to the touch listener's long-press-drag handler.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class LongPressDragCollector<T : DoubleXY>(
    private val scope: CoroutineScope,
    private val gestureListener: DefaultMapViewOnTouchListener
) : FlowCollector<T > {

    /**
     * Values are delivered one at a time, in the order they are emitted.
     */
    override suspend fun emit(value: T) =
        gestureListener.onRecognizerLongPressDrag(value)
}
