/*
 * Fits the map viewpoint to the selected path's polyline, exactly as zoomToPathCoroutine does, and
 * then enables the action button. PathStateObserver launches it for the selected-path observable.
 */
package app.survey.map

import app.survey.MapSymbols
import com.sytenix.geometry.Polyline
import ips.model.SurveyPath

/**
 * Zoom to selected route and re-enable the action button
 * */
suspend fun zoomToRouteCoroutine(fragment: SurveyMapFragment, path: SurveyPath) {
    val binding = fragment.binding
    val polyline: Polyline = path.path.toPolyline()
    binding.mapView.setViewpointGeometry(polyline, MapSymbols.getScreenWidthUnits(fragment.requireActivity()))
    fragment.binding.actionButton.isEnabled = true
}
