/*
 * Reverts a deployment action by restoring the feature's previous point and floor in the map, the
 * view model and the form.
 */
package app.beacon.ui

import com.sytenix.mapping.view.MapView

internal suspend fun applyDeploymentAction(
    action: BeaconDeploymentAction,
    viewModel: BeaconMapViewModel,
    mapView: MapView
) {
    action.feature.geometry = action.oldGeo
    viewModel.updateLocation(action.feature, mapView, 0.0)
    // Throws if oldGeo is null.
    viewModel.updateBeacon(action.feature, action.oldGeo!!, action.oldFloor?.key?.levelId)
    viewModel.formState.selectedFloor.value = action.oldFloor
}
