/*
 * Sets the map view's rotation and then its viewpoint, both taken from the given MapOrientation.
 */
package app.survey

import com.sytenix.mapping.view.MapView
import ips.model.MapOrientation

suspend fun rotateViewpoint(mapView: MapView, viewpointSource: MapOrientation) {
    mapView.setViewpointRotation(viewpointSource.rotation)
    mapView.setViewpoint(viewpointSource.viewpoint)
}
