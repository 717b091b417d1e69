/*
 * Turns each raw gesture value into an InteractiveZoomingChangeEvent and forwards it to the
 * downstream collector. InteractiveZoomingChangeFlow installs it as the adapter over its upstream.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.InteractiveZoomingChangeEvent
import com.sytenix.mapping.view.ScaleChangeEvent
import com.sytenix.mapping.view.extensions.toInteractiveZoomingStatus
import kotlinx.coroutines.flow.FlowCollector

internal class InteractiveZoomingChangeCollector(private val downstream: FlowCollector<InteractiveZoomingChangeEvent>) :
  FlowCollector<Any> {

  override suspend fun emit(value: Any) {
    // Both accepted types convert the same way: their status goes through
    // toInteractiveZoomingStatus, and their motionEvent is carried over as is. Any other value
    // throws IllegalArgumentException, which propagates out of the upstream collect call.
    val interactiveZoomingChangeEvent = when (value) {
      is ScaleChangeEvent -> InteractiveZoomingChangeEvent(
        value.status.toInteractiveZoomingStatus(), value.motionEvent
      )

      is DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent -> InteractiveZoomingChangeEvent(
        value.status.toInteractiveZoomingStatus(), value.motionEvent
      )

      else -> throw IllegalArgumentException("Unexpected event type: $value")
    }
    downstream.emit(interactiveZoomingChangeEvent)
  }
}
