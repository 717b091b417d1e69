/*
 * Puts the feature from getSelectedFeature into edit mode, and does nothing when that is null. It
 * records the feature, its geometry and the current floor, removes the feature from the MAC and
 * name lookups, positions and selects it on the map, and then posts a feature event and a move
 * toast.
 */
package app.beacon.ui

import com.esri.bralerio.R.string
import com.sytenix.mapping.view.MapView

internal class SelectBeaconRoutine(
    private val viewModel: BeaconMapViewModel,
    private val mapView: MapView,
    private val scale: Double
) {
    suspend operator fun invoke() {
        val model = viewModel
        val selectedFeature = model.getSelectedFeature() ?: return
        model.selectedFeature = selectedFeature
        val editModel = viewModel
        editModel.geometry = selectedFeature.geometry
        // scanResult keeps the floor that was selected at this point, and RefreshSelectionRoutine
        // falls back to it when no edits are pending.
        viewModel.scanResult = viewModel.formState.selectedFloor.value
        viewModel.editMode = MapMode.EDIT
        if (viewModel.hasMacAddressField) {
            // The MAC lookup is touched only when the table has the MAC field.
            viewModel.featuresByMac.remove(selectedFeature.attributes[viewModel.beaconFeatureFieldNames.macAddress])
        }
        viewModel.featuresByName.remove(selectedFeature.attributes[viewModel.beaconFeatureFieldNames.beaconId])
        viewModel.updateLocation(selectedFeature, mapView, scale)
        viewModel.layerHolder.beaconRepository.featureLayer?.selectFeature(selectedFeature)
        val eventModel = viewModel
        eventModel.messages.value = FeatureEvent(selectedFeature, eventModel.deviceInfo)
        viewModel.toast.value = string.toast_move_feature
    }
}
