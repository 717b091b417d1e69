/*
 * Ties long-press-end collection to a lifecycle: invoke suspends inside repeatOnLifecycle, which
 * starts LongPressEndCollectBlock whenever the owner reaches minActiveState and cancels it when
 * the owner falls below.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class LongPressEndLifecycleBlock(
  private val owner: LifecycleOwner,
  private val minActiveState: Lifecycle.State,
  private val flow: Flow<Unit>,
  private val listener: DefaultMapViewOnTouchListener
) : suspend (CoroutineScope) -> Unit {
  
  // Collects the flow only while the owner is at least in minActiveState.
  override suspend operator fun invoke(scope: CoroutineScope) {
    // This call returns only once the owner is destroyed, and the flow is collected anew on each
    // restart.
    owner.repeatOnLifecycle(
      minActiveState,
      block = LongPressEndCollectBlock(flow, listener)
    )
  }
}
