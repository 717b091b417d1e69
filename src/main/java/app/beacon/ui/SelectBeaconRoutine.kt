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
        // Does nothing when no feature is selected.
        val selectedFeature = model.getSelectedFeature() ?: return
        model.currentFeature = selectedFeature
        val editModel = viewModel
        // Position and floor are recorded before edit mode starts, so the edit can be compared
        // with or returned to them.
        editModel.originalPosition = selectedFeature.geometry
        viewModel.initialFloor = viewModel.floorSelectSheetStateHolder.floor.value
        viewModel.mapMode = MapMode.EDIT
        // The MAC lookup is only used when the table has a MAC field; otherwise macAddressField
        // has no value.
        if (viewModel.hasMacAddressField) {
            viewModel.macAddressToFeature.remove(selectedFeature.attributes[viewModel.beaconFeatureFieldNames.macAddressField])
        }
        viewModel.beaconMacToFeature.remove(selectedFeature.attributes[viewModel.beaconFeatureFieldNames.beaconIdField])
        viewModel.placeFeature(selectedFeature, mapView, scale)
        viewModel.mapSetup.layerHolder.featureLayer?.selectFeature(selectedFeature)
        val eventModel = viewModel
        eventModel.messages.value = FeatureEvent(selectedFeature, eventModel.labelState.value)
        viewModel.toast.value = string.toast_move_feature
    }
}
