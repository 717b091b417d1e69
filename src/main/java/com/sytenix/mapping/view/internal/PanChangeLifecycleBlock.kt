/*
 * Ties pan-change collection to a lifecycle: invoke suspends inside repeatOnLifecycle, which
 * starts PanChangeCollectBlock whenever the owner reaches minActiveState and cancels it when the
 * owner falls below.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.PanChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class PanChangeLifecycleBlock(
  private val owner: LifecycleOwner,
  private val minActiveState: Lifecycle.State,
  private val flow: Flow<PanChangeEvent>,
  private val listener: DefaultMapViewOnTouchListener
) : suspend (CoroutineScope) -> Unit {
  
  // Collects the flow only while the owner is at least in minActiveState.
  override suspend operator fun invoke(scope: CoroutineScope) {
    // This call returns only once the owner is destroyed, so the calling coroutine stays suspended
    // until then, and the flow is collected anew on each restart.
    owner.repeatOnLifecycle(
      minActiveState,
      block = PanChangeCollectBlock(flow, listener)
    )
  }
}
