/*
 * Puts the given feature in place of the currently selected beacon feature. It first stores the
 * feature's own geometry and matching floor on the view model, then gives it the selected
 * feature's geometry and level. It updates the feature in the table and clears both cache entries.
 * Last, it deletes the old selection and makes the feature the selected beacon in edit mode before
 * saving the input.
 */
package app.beacon.ui

import app.main.SetupLog
import com.esri.bralerio.R
import com.sytenix.data.ArcGISFeature
import com.sytenix.data.Feature

suspend fun BeaconFeatureSync(
    viewModel: BeaconMapViewModel,
    feature: Feature,
    beaconInput: BeaconInputData
) {
    viewModel.geometry = feature.geometry
    val fieldNames = viewModel.beaconFeatureFieldNames
    val levels = viewModel.formState.stateHolder.floors.value
    // This is null when no floor's levelId equals the feature's level attribute.
    viewModel.scanResult = levels.firstOrNull { it.key.levelId == feature.attributes[fieldNames.levelId] }

    val selectedFeature = viewModel.selectedFeature
    feature.geometry = selectedFeature?.geometry
    feature.attributes[fieldNames.levelId] = selectedFeature?.attributes?.get(fieldNames.levelId)

    viewModel.featureTable.updateFeature(feature).onFailure {
        viewModel.messages.value = ErrorEvent(R.string.failed_to_duplicate_feature, null)
        SetupLog.logger.error(it.message)
        // An update failure stops here, before the caches are touched or the old feature is
        // deleted.
        return
    }

    viewModel.featuresByMac.remove(beaconInput.macAddress)
    viewModel.featuresByName.remove(feature.attributes[fieldNames.beaconId])

    // With no selection, the updated feature is kept and nothing is deleted.
    val old = viewModel.selectedFeature ?: return
    viewModel.featureTable.deleteFeature(old)
        .onSuccess {
            viewModel.layerHolder.beaconRepository.featureLayer?.selectFeature(feature)
            viewModel.selectedFeature = feature as ArcGISFeature
            viewModel.editMode = MapMode.EDIT
            viewModel.saveBeacon(beaconInput)
        }.onFailure {
            viewModel.messages.value = ErrorEvent(R.string.failed_to_duplicate_feature, null)
            SetupLog.logger.error(it.message)
        }
}
