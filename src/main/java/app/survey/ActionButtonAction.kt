package app.survey

import app.geo.GeoLocation

/**
 * The map screen's action button (app/layout/DispatchAction's kind 10, moved here; its SURVEY
 * branch, the recorder's start, ground truth, stop and save, stays there until the recording
 * screen's pieces build). In PLAN it adds a point at the crosshair; other modes do nothing here.
 */
class ActionButtonAction(val state: MapUiModel, val fragment: MapScreenFragment) : () -> Unit {
    override fun invoke() {
        // Only PLAN (ordinal 2) adds a point; SURVEY (ordinal 5) is the recorder's.
        if (state.mapViewMode.ordinal == 2) {
            val map = fragment.binding
            val pin = fragment.crossHair
            val centerPoint = pin.centerPoint
            // When screenToLocation returns null for the crosshair centre, no point is
            // added and route editing stays as it was.
            val geoPoint = map.mapView.screenToLocation(centerPoint)
            if (geoPoint != null) {
                val viewModel = fragment.viewModel
                viewModel.addPathPoint(GeoLocation(geoPoint))
                viewModel.syncPathFromEditor(true)
            }
        }
    }
}
