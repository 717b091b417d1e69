package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.GeometryEditorDragEndEvent
import kotlinx.coroutines.flow.Flow

/**
 * Collects the given [Flow] of [GeometryEditorDragEndEvent]s for this [DefaultMapViewOnTouchListener]
 * while the lifecycle of [owner] is at least in [minActiveState].
 *
 * @param owner The [LifecycleOwner] whose lifecycle drives the collection.
 * @param minActiveState The minimum lifecycle state at which the flow should be collected.
 * @param flow The flow to collect.
 */
internal suspend fun DefaultMapViewOnTouchListener.collectDragEndOnLifecycle(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<GeometryEditorDragEndEvent>
) {
    // Suspends until the lifecycle is destroyed. Drag end events emitted while the state is below
    // minActiveState are not collected.
    owner.repeatOnLifecycle(minActiveState) {
        // Events are handled sequentially, so the next one waits for this handler.
        flow.collect { geometryEditorDragEndEvent ->
            onGeometryEditorDragRecognizerEnd(geometryEditorDragEndEvent)
        }
    }
}
