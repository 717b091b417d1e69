/*
 * Fits the map viewpoint to the selected survey path's polyline, passing a value that
 * MapSymbols.getScreenWidthUnits computes from the activity. It then enables the action button
 * that clearing a selection disables.
 */
package app.survey.map

import app.survey.MapSymbols
import com.sytenix.geometry.Polyline
import ips.model.SurveyPath

/**
 * Zoom to selected Path and re-enable the action button
 * */
suspend fun zoomToPathCoroutine(fragment: SurveyMapFragment, path: SurveyPath) {
    val binding = fragment.binding
    val polyline: Polyline = path.path.toPolyline()
    binding.mapView.setViewpointGeometry(polyline, MapSymbols.getScreenWidthUnits(fragment.requireActivity()))
    fragment.binding.actionButton.isEnabled = true
}
