package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow], passing each emitted value to a [DoubleTapCollector].
 * Suspends until the collection of [flow] ends.
 */
internal suspend fun collectDoubleTapEvents(
  flow: Flow<Any?>,
  scope: CoroutineScope,
  listener: DefaultMapViewOnTouchListener
) = flow.collect(DoubleTapCollector(scope, listener))
