/*
 * Repositions the feature on the map at the given scale, then selects a floor: the latest pending
 * edit's floor, or scanResult when no edits are pending.
 */
package app.beacon.ui

import com.sytenix.data.Feature
import com.sytenix.mapping.view.MapView

internal class RefreshSelectionRoutine(
    private val viewModel: BeaconMapViewModel,
    private val feature: Feature,
    private val mapView: MapView,
    private val scale: Double
) {
    suspend operator fun invoke() {
        viewModel.updateLocation(feature, mapView, scale) // place the feature
        val model = viewModel
        model.formState.selectedFloor.value =
            if (model.pendingEdits.isEmpty()) model.scanResult else model.pendingEdits.last().floor
    }
}
