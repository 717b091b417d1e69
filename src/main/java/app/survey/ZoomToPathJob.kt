/*
 * Moves the map view to fit the survey path's polyline, padded by the screen-width units from
 * MapSymbols.
 */
package app.survey

import ips.model.SurveyPath

internal class ZoomToPathJob(
    private val fragment: MapScreenFragment,
    private val mapItem: SurveyPath,
) {
    suspend fun run(): Unit {
        fragment.binding.mapView.setViewpointGeometry(mapItem.path.toPolyline(), MapSymbols.getScreenWidthUnits(fragment.requireActivity()))
    }
}
