/*
 * Forwards events from the scene view's gesture recognizers to a DefaultSceneViewOnTouchListener:
 * each collector handles one flow (double taps, flings, rotation changes) and passes every emitted
 * value straight to the listener's matching handler, in emission order.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import com.sytenix.mapping.view.RotationChangeEvent

internal class SceneViewDoubleTapCollector(
  private val scope: CoroutineScope,
  private val listener: DefaultSceneViewOnTouchListener,
) : FlowCollector<DoubleTapGestureRecognizer.RecognizerDoubleTapEvent> {

  override suspend fun emit(value: DoubleTapGestureRecognizer.RecognizerDoubleTapEvent) {
    with(listener) {
      onRecognizerDoubleTap(value)
    }
  }
}

internal class SceneViewFlingCollector(
  private val scope: CoroutineScope,
  private val listener: DefaultSceneViewOnTouchListener,
) : FlowCollector<Unit> {

  override suspend fun emit(value: Unit) {
    with(listener){
      onRecognizerFling()
    }
  }
}

internal class SceneViewRotationChangeCollector<T>(
  private val scope: CoroutineScope,
  private val listener: DefaultSceneViewOnTouchListener
) :
  FlowCollector<T> {

  override suspend fun emit(value: T) {
    // T is not checked at construction, so a flow of any other type compiles but throws
    // ClassCastException at its first emission.
    val rotationChangeEvent = value as RotationChangeEvent
    listener.onRecognizerRotationChangeEvent(rotationChangeEvent)
  }
}
