/*
 * Handles two sheet events, picked by kind. Kind 0 is the header click: if the first feature layer
 * has no editable table, it posts a ShowError to layerTrigger. Otherwise it flips the beacon
 * state, refreshes the adapter with a DiffUtil pass and updates both beacon toggles. It then
 * closes the sheet. Any other kind is the message dialog's button, and it resets layerMessage to
 * null.
 */
package app.layers.ui

import app.user.UserInfo
import app.adapter.AdapterUpdateCallback
import app.beacon.ui.ShowError
import androidx.recyclerview.widget.DiffUtil
import app.layers.list.LayerDiffCallback

class AdapterClickFunction(
    val owner: LayerListFragment,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(payload: Any?): Any {
        val result = Unit
        val owner = owner
        when (kind) {
            0 -> {
                val viewModel = owner.viewModel
                val adapter = owner.adapter
                // featureTable is null both when no feature layer exists and when the layer has no
                // table; the error then carries an empty parameter list instead of the table name.
                viewModel.layerList.findFeatureLayer()?.featureTable.let { featureTable ->
                    if (featureTable == null || !featureTable.isEditable) {
                        viewModel.layerTrigger.setValue(ShowError(2131820630, listOfNotNull(featureTable?.displayName)))
                    } else {
                        // The new state is the inverse of the units setting; only when turning
                        // beacons on are the UNITS and beacon layers made visible, while turning
                        // off leaves the map layers as they are.
                        val shouldShowUnits = !viewModel.unitsSettings.isBeaconsVisible()
                        val grouping = viewModel.layerItems
                        if (shouldShowUnits) {
                            val userLayers = grouping.getUserLayers()
                            val beaconLayerId = LayerVisibilityViewModel.findBeaconLayerId(userLayers)
                            val unitsLayer = userLayers.firstOrNull { it.name.equals("UNITS", ignoreCase = true) }
                            if (unitsLayer != null) {
                                viewModel.setLayerVisible(unitsLayer.id, unitsLayer.name, true, beaconLayerId)
                            } else {
                                // With no UNITS layer, this message id is shown as a dialog by the
                                // fragment's layerMessage observer.
                                viewModel.layerMessage.setValue(2131820652)
                            }
                            userLayers.find { it.id == beaconLayerId }?.let {
                                viewModel.setLayerVisible(it.id, it.name, true, beaconLayerId)
                            }
                        }
                        val userName = (viewModel.portalRepository.user ?: UserInfo("", "", "", "none", emptyList())).userName
                        adapter.userName = userName
                        adapter.beaconsVisible = shouldShowUnits
                        val userLayers = grouping.getUserLayers()
                        adapter.beaconLayerId = LayerVisibilityViewModel.findBeaconLayerId(userLayers)
                        // The diff must be computed before items is replaced, because it compares
                        // the old list with the new one.
                        val diff = DiffUtil.calculateDiff(LayerDiffCallback(adapter.items, userLayers))
                        adapter.items = userLayers
                        diff.dispatchUpdatesTo(AdapterUpdateCallback(2, adapter))
                        viewModel.visibilityToggle.setBeaconsVisible(shouldShowUnits)
                        viewModel.layerToggle.setBeaconsVisible(shouldShowUnits)
                    }
                }
                // Reached on both branches, so the sheet closes even after reporting an error.
                owner.dismissNow()
                return result
            }
            else -> {
                owner.viewModel.layerMessage.setValue(null)
                return result
            }
        }
    }
}
