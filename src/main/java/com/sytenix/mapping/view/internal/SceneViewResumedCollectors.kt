package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects values from a [Flow] of scene view change events.
 *
 * This function uses the provided [lifecycleOwner] and [minActiveState] to
 * bound the collection of the given [flow].
 *
 * @param lifecycleOwner The [LifecycleOwner] whose lifecycle is used to determine when the
 * [flow] should be collected.
 * @param minActiveState The minimum [Lifecycle.State] to bound the collection.
 * @param flow The [Flow] of scene view change events to be collected.
 * @param listener The [DefaultSceneViewOnTouchListener] to notify when a change occurs.
 */
internal suspend fun <T> collectSceneViewChanges(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<T>,
    listener: DefaultSceneViewOnTouchListener
) {
    // Suspends until the lifecycle is destroyed. The block starts each time the state reaches
    // minActiveState and is cancelled when it drops below.
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        // After every restart the flow is collected anew, with a fresh collector bound to this
        // block's scope.
        flow.collect(
            SceneViewChangeCollector(
                scope = this,
                listener = listener
            )
        )
    }
}


/**
 * Collects values from a [Flow] of two-pointer tap gesture events.
 *
 * This function uses the provided [lifecycleOwner] and [minActiveState] to
 * bound the collection of the given [flow].
 *
 * @param lifecycleOwner The [LifecycleOwner] whose lifecycle is used to determine when the
 * [flow] should be collected.
 * @param minActiveState The minimum [Lifecycle.State] to bound the collection.
 * @param flow The [Flow] of [TwoPointerTapGestureRecognizer.RecognizerTwoPointerTapEvent] to be collected.
 * @param listener The [DefaultSceneViewOnTouchListener] to notify when a change occurs.
 */
internal suspend fun collectTwoPointerTaps(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<TwoPointerTapGestureRecognizer.RecognizerTwoPointerTapEvent>,
    listener: DefaultSceneViewOnTouchListener
) {
    // Taps emitted while the lifecycle is below minActiveState are not collected, because
    // collection is cancelled then.
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        flow.collect(
            TwoPointerTapEventCollector(
                scope = this,
                listener = listener
            )
        )
    }
}

/**
 * Collects values from a [Flow] of long press gesture events.
 *
 * This function uses the provided [lifecycleOwner] and [minActiveState] to
 * bound the collection of the given [flow].
 *
 * @param lifecycleOwner The [LifecycleOwner] whose lifecycle is used to determine when the
 * [flow] should be collected.
 * @param minActiveState The minimum [Lifecycle.State] to bound the collection.
 * @param flow The [Flow] of [LongPressGestureRecognizer.RecognizerLongPressEvent] to be collected.
 * @param listener The [DefaultSceneViewOnTouchListener] to notify when a change occurs.
 */
internal suspend fun collectLongPresses(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<LongPressGestureRecognizer.RecognizerLongPressEvent>,
    listener: DefaultSceneViewOnTouchListener
) {
    // Code after this call in the same coroutine waits until DESTROYED, so it needs its own
    // coroutine.
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        flow.collect(
            LongPressEventCollector(
                scope = this,
                listener = listener
            )
        )
    }
}
