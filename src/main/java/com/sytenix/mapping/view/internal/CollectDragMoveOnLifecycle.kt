package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.GeometryEditorDragMoveEvent
import kotlinx.coroutines.flow.Flow

/**
 * Collects the given [Flow] of [GeometryEditorDragMoveEvent]s for this [DefaultMapViewOnTouchListener]
 * while the lifecycle of [owner] is at least in [minActiveState].
 *
 * @param owner The [LifecycleOwner] whose lifecycle drives the collection.
 * @param minActiveState The minimum lifecycle state at which the flow should be collected.
 * @param flow The flow to collect.
 */
internal suspend fun DefaultMapViewOnTouchListener.collectDragMoveOnLifecycle(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<GeometryEditorDragMoveEvent>
) {
    // Suspends until the lifecycle is destroyed. Collection stops below minActiveState and begins
    // again with a new collect once the state is reached again.
    owner.repeatOnLifecycle(minActiveState) {
        // Move events are handled one at a time, in emission order.
        flow.collect { geometryEditorDragMoveEvent ->
            onGeometryEditorDragRecognizerMove(geometryEditorDragMoveEvent)
        }
    }
}
