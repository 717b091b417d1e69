/*
 * Applies a saved map orientation to the view: rotation first, then the viewpoint.
 */
package app.beacon.ui

import ips.model.MapOrientation
import com.sytenix.mapping.view.MapView

internal suspend fun rotateAndSetViewpoint(
    mapView: MapView,
    orientation: MapOrientation
) {
    mapView.setViewpointRotation(orientation.rotation)
    mapView.setViewpoint(orientation.viewpoint)
}
