/*
 * Passes each collected value to the listener's onRecognizerRotationChangeEvent.
 * collectRotationEventsOnResume installs it for lifecycle-bound collection.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.RotationChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class RotationChangeCollectorOnResume<T>(
  private val scope: CoroutineScope,
  private val listener: DefaultSceneViewOnTouchListener
) :
  FlowCollector<T> {

  override suspend fun emit(value: T) {
    // A value of any other type fails this cast with ClassCastException, which ends the
    // collection.
    val rotationChangeEvent = value as RotationChangeEvent
    listener.onRecognizerRotationChangeEvent(rotationChangeEvent)
  }
}
