package app.beacon.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Confirm action of the beacon screen's dialogs; kind 0 leaves the beacon deployment, kind 3 (a
 * save finished) starts the next beacon: nothing selected, so the next drop adds one, no edits to
 * undo, and the stored beacons read again (the form keeps its values).
 */
class BeaconDialogAction(
    private val fragment: BeaconFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            // The map leaves beacon deployment first (to DEFAULT), so that it does not open this screen again.
            fragment.navigator.mapFragment()?.mainViewModel?.restorePreviousMode()
            fragment.navigator.popBackStack()
        } else if (kind == 3) {
            with(fragment.viewModel) {
                selectedFeature = null
                editMode = MapMode.CREATE
                pendingEdits.clear()
                pendingFeatures.clear()
                refreshValidation()
                viewModelScope.launch { queryBeacons() }
            }
        }
    }
}
