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
}
