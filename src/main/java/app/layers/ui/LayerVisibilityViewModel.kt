/*
 * Holds the layer sheet's state and applies visibility changes to the map. setLayerVisible sets a
 * map layer's visibility by id and records, in memory and in shared preferences, that the user
 * changed layer visibility. When a layer is hidden, it turns beacons off if that layer is the
 * beacon layer, and it posts a message when UNITS is hidden while units are shown. layerMessage
 * carries message ids and layerTrigger carries errors for the fragment's observers.
 */
package app.layers.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.beacon.ui.ShowError
import app.main.getLayers
import app.map.BeaconVisibility
import app.map.MapLayerFinder
import app.portal.PortalRepository
import app.survey.LayerDefaults
import app.survey.MapViewpointController
import dagger.hilt.android.lifecycle.HiltViewModel
import ips.model.LayerItem
import javax.inject.Inject

@HiltViewModel
class LayerVisibilityViewModel @Inject constructor(
    val mapRepository: MapViewpointController,
    val portalRepository: PortalRepository,
    val unitsSettings: BeaconVisibility,
    val visibilityToggle: BeaconVisibility,
    val labelState: BeaconVisibility,
    val layerToggle: BeaconVisibility,
    val layerList: MapLayerFinder,
    val layerSelection: MapLayerFinder,
    val layerItems: MapLayerFinder
) : ViewModel() {
    companion object {
        @JvmStatic
        fun findBeaconLayerId(layers: ArrayList<LayerItem>): String? {
            // Returns the id of the first layer whose name LayerDefaults counts as a beacon layer,
            // or null for an empty list or no match.
            return layers.firstOrNull { LayerDefaults.isBeaconLayer(it.name) }?.id
        }
    }

    val layerMessage = MutableLiveData<Int?>(null)
    val layerTrigger = MutableLiveData<ShowError>()

    /** The name the sheet's visibility handler calls. */
    fun updateLayerVisibility(layerId: String, layerName: String, isVisible: Boolean, beaconLayerId: String?) =
        setLayerVisible(layerId, layerName, isVisible, beaconLayerId)

    fun setLayerVisible(
        layerId: String,
        layerName: String,
        isVisible: Boolean,
        beaconLayerId: String?,
    ) {
        // If the map, its layers or a layer with this id is absent, the map is left unchanged, but
        // the user-changed flag below is still saved.
        mapRepository.positionProvider?.agsMap?.getLayers()?.find { it.id == layerId }?.let {
            it.isVisible = isVisible
        }
        val repository = layerSelection.mapRepository
        repository.hasUserChangedLayerVisibility = true
        repository.sharedPreferences.prefs.edit().putBoolean(
            "has_user_changed_layer_visibility",
            true
        ).apply()
        if (!isVisible) {
            if (beaconLayerId == layerId) {
                visibilityToggle.setBeaconsVisible(false)
                layerToggle.setBeaconsVisible(false)
            }
            if (layerName.equals("UNITS", ignoreCase = true)) {
                if (unitsSettings.isBeaconsVisible()) {
                    layerMessage.setValue(2131820635)
                }
            }
        }
    }
}
