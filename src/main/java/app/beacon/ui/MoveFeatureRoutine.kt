/*
 * Applies the action's new geometry to its feature and repositions it on the map at scale 0.0. It
 * then selects the action's floor and saves the update with that floor's level id.
 */
package app.beacon.ui

import com.sytenix.mapping.view.MapView

internal class MoveFeatureRoutine(
    private val item: BeaconDeploymentAction,
    private val viewModel: BeaconMapViewModel,
    private val mapView: MapView
) {
    suspend operator fun invoke() {
        item.feature.geometry = item.newGeo
        val model = viewModel
        val feature = item.feature
        model.updateLocation(feature, mapView, 0.0)
        viewModel.formState.selectedFloor.value = item.floor
        // levelId is null when the action's floor is missing.
        val levelId = item.floor?.key?.levelId
        viewModel.updateBeacon(item.feature, item.newGeo, levelId)
    }
}
