package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.RotationChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class RotationChangeCollector<T>(
  private val scope: CoroutineScope,
  private val listener: DefaultSceneViewOnTouchListener
) :
  FlowCollector<T> {

  override suspend fun emit(value: T) {
    // A value that is not a RotationChangeEvent, including null, throws here and never reaches the
    // listener.
    val rotationChangeEvent = value as RotationChangeEvent
    listener.onRecognizerRotationChangeEvent(rotationChangeEvent)
  }
}
