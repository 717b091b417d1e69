package app.survey

/**
 * Snapshot of the map screen state that is exposed to the UI.
 */
data class MapUiModel(
    val mapViewMode: MapViewMode,
    val recorderState: RecorderState,
    val pathLength: Int,
    val approachingPosition: Int,
    val pathHasNext: Boolean,
    val isDataUpdate: Boolean
) {
    val mode get() = mapViewMode
    // What the bottom view reads: a data update (a sync or a ground-truth step) keeps its
    // visibilities, texts and button; the zero-based point being planned; the points surveyed.
    val isBottomViewFrozen get() = isDataUpdate
    val currentPointIndex get() = pathLength
    val surveyedPointCount get() = approachingPosition - 1
}
