/*
 * Wraps an untyped upstream flow so that collecting it yields InteractiveZoomingChangeEvent
 * values.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.InteractiveZoomingChangeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that upgrades a [ScaleChangeEvent] or
 * [DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent] to an
 * [InteractiveZoomingChangeEvent].
 */
internal class InteractiveZoomingChangeFlow(private val upstream: Flow<Any>) :
  Flow<InteractiveZoomingChangeEvent> {

  override suspend fun collect(collector: FlowCollector<InteractiveZoomingChangeEvent>) {
    // Each collect call collects upstream again through a new adapter around the given collector,
    // so collectors share no adapter state.
    upstream.collect(InteractiveZoomingChangeCollector(collector))
  }
}
