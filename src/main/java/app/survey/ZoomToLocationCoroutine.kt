/*
 * Same as centerOnLocation: it passes the map view, the point and scaleBundle, as the vertical
 * offset, to centerOnPointWithOffset.
 */
package app.survey

import com.sytenix.geometry.Point
import com.sytenix.mapping.view.MapView

suspend fun IndoorViewModel.zoomToLocation(
    mapView: MapView,
    location: Point,
    scaleBundle: Float
) {
    mapRepository.centerOnPointWithOffset(
        view = mapView,
        mapPoint = location,
        offsetY = scaleBundle
    )
}
