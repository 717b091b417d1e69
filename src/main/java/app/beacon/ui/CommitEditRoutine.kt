package app.beacon.ui

import app.main.Failure
import com.esri.bralerio.R
import com.sytenix.data.ArcGISFeature

/**
 * Commits the edit of the selected beacon: in edit mode the feature is written back with the
 * recorded position and level; a failure shows an error.
 */
internal suspend fun commitEdit(mode: MapMode, feature: ArcGISFeature?, viewModel: BeaconMapViewModel) {
    if (mode == MapMode.EDIT && viewModel.persistFeatureUpdate(feature) is Failure) {
        viewModel.showError.value = ShowError(R.string.error_update_failed)
    }
}
