/*
 * Writes edited attributes onto a beacon feature, saves it to its table, pushes the edits, then
 * queries the saved row back and selects it. Each failure sets an error connection state and shows
 * an error message.
 */
package app.beacon.ui

import app.main.ConnectionState
import app.main.ConnectionType
import app.main.SetupLog
import com.sytenix.data.ArcGISFeature
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.esri.bralerio.R

internal suspend fun saveBeaconFeature(
    attributes: Map<String, Any?>,
    viewModel: BeaconMapViewModel,
    beaconFeature: ArcGISFeature?
) {
    attributes.forEach { (key, value) ->
        beaconFeature?.attributes?.put(key, value)
    }
    val featureTable = viewModel.featureTable
    // A null feature ends here with nothing saved and no state changed.
    val feature = beaconFeature ?: return
    // onFailure is inline, so the return inside it leaves saveBeaconFeature itself, and applyEdits
    // is never reached after a failed update.
    featureTable.updateFeature(feature).onFailure {
        viewModel.connectionState.value = ConnectionState(ConnectionType.ERROR)
        viewModel.showError.value = ShowError(R.string.error_failed_to_update)
        SetupLog.logger.error(it.message)
        viewModel.isLoading.postValue(false)
        return
    }
    val applyEditsResult = featureTable.applyEdits()
    applyEditsResult.onFailure {
        viewModel.connectionState.value = ConnectionState(ConnectionType.ERROR)
        viewModel.showError.value = ShowError(2131820618, listOf(it.message))
        SetupLog.logger.error(it.message)
        viewModel.isLoading.postValue(false)
        return
    }
    val featureEditResults = applyEditsResult.getOrThrow()
    // An empty edit result list is treated as a failed update, since the query below needs its
    // first entry.
    if (featureEditResults.isEmpty()) {
        viewModel.connectionState.value = ConnectionState(ConnectionType.ERROR)
        viewModel.showError.value = ShowError(R.string.error_failed_to_update)
        return
    }

    // Load the feature being saved from the server and set it as the active detail holder.
    val queryParams = QueryParameters().apply {
        // Matches either the local object id or the id the server returned for the first edit;
        // maxFeatures of 1 keeps at most one row.
        this.whereClause =
            "OBJECTID = ${feature.attributes[viewModel.beaconFeatureFieldNames.objectId]} or OBJECTID = ${featureEditResults.first().objectId}"
        this.maxFeatures = 1
    }
    val getActiveFeature = featureTable.queryFeatures(queryParams, QueryFeatureFields.LoadAll)
    val queryResult = getActiveFeature.getOrNull()
    if (queryResult == null) {
        viewModel.connectionState.value = ConnectionState(ConnectionType.ERROR)
        viewModel.showError.value = ShowError(R.string.error_failed_to_update)
        SetupLog.logger.error(getActiveFeature.exceptionOrNull()?.message)
    } else {
        // The old selection is cleared once the query succeeds, whether or not it found a row.
        viewModel.selectionHolder.beaconRepository.selectedFeature = null
        if (queryResult.firstOrNull() == null) {
            viewModel.connectionState.value = ConnectionState(ConnectionType.ERROR)
            viewModel.showError.value = ShowError(R.string.error_failed_to_update)
        } else {
            viewModel.featureSelection.beaconRepository.selectedFeature = queryResult.first()
            viewModel.connectionState.value = ConnectionState(ConnectionType.FINISH)
        }
    }
    viewModel.isLoading.postValue(false)
}
