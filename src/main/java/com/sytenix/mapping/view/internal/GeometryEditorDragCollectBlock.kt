/*
 * Collects a Unit flow until it completes or is cancelled, with a GeometryEditorDragCollector
 * handing each emission back to the listener.
 */
package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class GeometryEditorDragCollectBlock(
  private val flow: Flow<Unit>,
  private val listener: DefaultMapViewOnTouchListener
) : suspend (CoroutineScope) -> Unit {
  
  override suspend operator fun invoke(scope: CoroutineScope) {
    flow.collect(GeometryEditorDragCollector(scope, listener))
  }
}
