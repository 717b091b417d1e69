package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow], passing each emitted value to a [TwoPointerTapCollector].
 * Suspends until the collection of [flow] ends.
 */
internal suspend fun collectTwoPointerTapEvents(
  flow: Flow<Any?>,
  scope: CoroutineScope,
  listener: DefaultMapViewOnTouchListener
) = flow.collect(TwoPointerTapCollector(scope, listener))
