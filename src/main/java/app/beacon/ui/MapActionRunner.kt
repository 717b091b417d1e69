package app.beacon.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MapActionRunner(
    private val owner: BeaconFragment,
    private val mode: Int
) : () -> Unit {

    /**
     * Mode 0 refreshes, 1 applies the newest pending edit, and 2 reverts the newest applied one.
     * Other values hand off to the map fragment.
     */
    override fun invoke() {
        when (mode) {
            0 -> owner.viewModel.onEvent(ViewEvent.Refresh)
            1 -> {
                val viewModel = owner.viewModel
                val mapView = owner.binding.mapView
                val source = viewModel.pendingEdits
                if (source.isNotEmpty()) {
                    // Takes the last entry first and moves it to pendingFeatures, so mode 2 can
                    // revert it. An empty list does nothing.
                    val pending = source.removeAt(source.size - 1).also { viewModel.pendingFeatures.add(it) }
                    // Ordinals other than 0 and 1 only move the entry.
                    when (pending.action.ordinal) {
                        0 -> viewModel.viewModelScope.launch {
                            viewModel.applyToggleEdit(pending, viewModel)
                        }
                        1 -> {
                            val fieldNames = viewModel.beaconFieldNames
                            val floor = pending.floor
                            val key = floor?.key
                            val id = key?.id
                            // Set before the coroutine starts; a missing floor clears the level to
                            // null.
                            pending.feature.attributes[fieldNames.levelId] = id
                            viewModel.viewModelScope.launch {
                                viewModel.applyDeploymentActionCoroutine(pending, viewModel, mapView)
                            }
                        }
                    }
                    // Runs right away, before the launched edit finishes.
                    viewModel.refreshValidation()
                }
            }
            2 -> {
                val viewModel = owner.viewModel
                val mapView = owner.binding.mapView
                val source = viewModel.pendingFeatures
                if (source.isNotEmpty()) {
                    // Mirror of mode 1: the reverted entry goes back to pendingEdits.
                    val pending = source.removeAt(source.size - 1).also { viewModel.pendingEdits.add(it) }
                    when (pending.action.ordinal) {
                        0 -> viewModel.viewModelScope.launch {
                            viewModel.revertToggleEdit(pending, viewModel, mapView)
                        }
                        1 -> {
                            val fieldNames = viewModel.beaconFieldNames
                            val floor = pending.floor
                            val key = floor?.key
                            val id = key?.id
                            pending.feature.attributes[fieldNames.levelId] = id
                            viewModel.viewModelScope.launch {
                                viewModel.undoDeploymentActionCoroutine(pending, viewModel, mapView)
                            }
                        }
                    }
                    viewModel.refreshValidation()
                }
            }
            else -> {
                val fragment = owner.navigator.findMapFragment()
                // Does nothing when no map fragment is found.
                fragment?.handleStateAction()
            }
        }
    }
}
