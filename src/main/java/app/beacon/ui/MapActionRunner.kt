/*
 * Runs one map action for a BeaconFragment, chosen by mode. Mode 0 requests the beacon table.
 * Modes 1 and 2 move the newest entry from one pending list to the other and replay it in a
 * view-model coroutine, so running them in turn moves the same entry back and forth. Any other
 * mode is passed to the map fragment's state handler.
 */
package app.beacon.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MapActionRunner(
    private val owner: BeaconFragment,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> owner.viewModel.onEvent(BeaconTableRequested)
            1 -> {
                val viewModel = owner.viewModel
                val mapView = owner.binding.mapView
                val source = viewModel.pendingEdits
                if (source.isNotEmpty()) {
                    // The last-added edit is taken off and pushed onto pendingFeatures, where mode
                    // 2 can take it back.
                    val pending = source.removeAt(source.size - 1).also { viewModel.pendingFeatures.add(it) }
                    // Ordinals other than 0 and 1 launch nothing, but the entry has still moved
                    // and validation still refreshes.
                    when (pending.action.ordinal) {
                        0 -> viewModel.viewModelScope.launch {
                            deployAction(viewModel, pending)
                        }
                        1 -> {
                            val fieldNames = viewModel.beaconFeatureFieldNames
                            val floor = pending.floor
                            val id = floor?.key?.levelId
                            // The level attribute is written before the launch and becomes null
                            // when the entry has no floor.
                            pending.feature.attributes[fieldNames.levelId] = id
                            viewModel.viewModelScope.launch {
                                applyDeploymentAction(pending, viewModel, mapView)
                            }
                        }
                    }
                    // This runs at once, without waiting for the launched coroutine to finish.
                    viewModel.refreshValidation()
                }
            }
            2 -> {
                val viewModel = owner.viewModel
                val mapView = owner.binding.mapView
                val source = viewModel.pendingFeatures
                if (source.isNotEmpty()) {
                    // This mirrors mode 1: the entry comes off pendingFeatures and goes back onto
                    // pendingEdits.
                    val pending = source.removeAt(source.size - 1).also { viewModel.pendingEdits.add(it) }
                    when (pending.action.ordinal) {
                        0 -> viewModel.viewModelScope.launch {
                            UpdateBeaconRoutine(pending, viewModel, mapView)()
                        }
                        1 -> {
                            val fieldNames = viewModel.beaconFeatureFieldNames
                            val floor = pending.floor
                            val id = floor?.key?.levelId
                            pending.feature.attributes[fieldNames.levelId] = id
                            viewModel.viewModelScope.launch {
                                MoveFeatureRoutine(pending, viewModel, mapView)()
                            }
                        }
                    }
                    viewModel.refreshValidation()
                }
            }
            else -> {
                val fragment = owner.navigator.findMapFragment()
                // If no map fragment is found, nothing happens.
                fragment?.handleStateAction()
            }
        }
    }
}
