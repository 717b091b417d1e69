/*
 * Passes each long-press event that a flow emits to the touch listener.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class LongPressCollector<T : LongPressGestureRecognizer.RecognizerLongPressEvent>(
    private val scope: CoroutineScope,
    private val gestureListener: DefaultMapViewOnTouchListener
) : FlowCollector<T > {

    /**
     * Later events wait until this listener call returns.
     */
    override suspend fun emit(value: T) =
        gestureListener.onRecognizerLongPress(value)
}
