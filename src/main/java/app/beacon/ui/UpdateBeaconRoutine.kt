package app.beacon.ui

import com.sytenix.mapping.view.MapView

internal class UpdateBeaconRoutine(
    private val item: BeaconDeploymentAction,
    private val viewModel: BeaconMapViewModel,
    private val mapView: MapView
) {
    suspend operator fun invoke() {
        val model = viewModel
        val feature = item.feature
        model.updateLocation(feature, mapView, 0.0)
        viewModel.formState.selectedFloor.value = item.floor
        // levelId is null when the action's floor is missing, and it is passed
        // on unchecked.
        val levelId = item.floor?.key?.levelId
        viewModel.addBeacon(item.feature, item.newGeo, levelId)
    }
}
