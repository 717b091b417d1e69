/*
 * Maps each recognizer drag status to the matching interactive zooming status, so Start, Dragging
 * and End become Start, Zooming and End.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.InteractiveZoomingChangeEvent

/**
 * The when is exhaustive over the sealed class, so a new status will not compile here until it is
 * mapped.
 */
internal fun DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent.DoubleTapDragStatus.toInteractiveZoomingStatus():
  InteractiveZoomingChangeEvent.InteractiveZoomingStatus =
  when (this) {
    DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent.DoubleTapDragStatus.Dragging -> InteractiveZoomingChangeEvent.InteractiveZoomingStatus.Zooming
    DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent.DoubleTapDragStatus.End -> InteractiveZoomingChangeEvent.InteractiveZoomingStatus.End
    DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent.DoubleTapDragStatus.Start -> InteractiveZoomingChangeEvent.InteractiveZoomingStatus.Start
  }
