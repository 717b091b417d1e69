package app.survey

import app.floors.FacilityWithFloors
import com.sytenix.mapping.view.MapView

suspend fun IndoorViewModel.refreshGeometry(
    item: FacilityWithFloors,
    mapView: MapView,
    scale: Double
) {
    val currentPhase = positioningController.stateHolder.flow.value
    val viewpointSource = mapRepository

    // With no current phase the viewpoint is never forced.
    if (currentPhase == null) {
        viewpointSource.applyViewpoint(
            geometry = item.geometry,
            view = mapView,
            scale = scale,
            useScaleLimits = false
        )
    } else {
        val stateFlow = item
        // Forces the viewpoint only when the facility id equals the current flow value and the
        // selected id as well. The flow is read again here.
        val isMatch = stateFlow.facility.id == positioningController.stateHolder.flow.value &&
                stateFlow.facility.id == positioningController.stateHolder.selectedId

        viewpointSource.applyViewpoint(
            geometry = item.geometry,
            view = mapView,
            scale = scale,
            useScaleLimits = isMatch
        )
    }
}
