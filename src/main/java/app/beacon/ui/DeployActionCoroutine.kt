/*
 * Deletes the action's feature through the view model and, on a Failure result, posts an
 * update-failed error.
 */
package app.beacon.ui

import app.main.Failure
import com.esri.bralerio.R

internal suspend fun deployAction(
    viewModel: BeaconMapViewModel,
    action: BeaconDeploymentAction
) {
    val result = viewModel.deleteFeature(action.feature)
    if (result is Failure) {
        viewModel.showError.value = ShowError(R.string.error_update_failed)
    }
}
