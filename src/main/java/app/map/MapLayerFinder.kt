/*
 * Looks up the beacon feature layer and the user-facing layers of the map held by
 * MapViewpointController, and zooms a MapView to a feature's geometry through that controller.
 * Both lookups return null or an empty list while the controller has no positionProvider or its
 * map is null.
 */
package app.map

import app.main.getLayers
import app.main.getFeatureLayers
import app.survey.LayerDefaults
import app.survey.MapViewpointController
import com.sytenix.data.Feature
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.view.MapView
import dagger.hilt.android.scopes.ViewModelScoped
import ips.model.LayerItem
import javax.inject.Inject
import kotlin.jvm.internal.Intrinsics

@ViewModelScoped
class MapLayerFinder @Inject constructor(
    val mapRepository: MapViewpointController
) {
    /** The map settings that a map's load reads (IndoorViewModel.showMap). */
    val config get() = mapRepository

    fun findFeatureLayer(): FeatureLayer? {
        // Returns null when either the provider or its agsMap is missing, so callers must allow
        // for a map that is not loaded yet.
        val map = mapRepository.positionProvider?.agsMap ?: return null
        // Only the first layer with a beacons name (the beacon screen's IPS_Beacons) is returned; any later
        // match is ignored.
        return map.getFeatureLayers().reversed().firstOrNull { layer ->
            LayerDefaults.isBeaconLayer(layer.name)
        }
    }

    suspend fun zoomToFeature(feature: Feature, mapProvider: MapView, scale: Double) {
        // A feature whose geometry is null leaves the viewpoint untouched.
        feature.geometry?.let { geometry ->
            mapRepository.applyViewpoint(geometry, mapProvider, scale, false)
        }
    }

    fun getUserLayers(): ArrayList<LayerItem> {
        val items = ArrayList<LayerItem>()
        val map = mapRepository.positionProvider?.agsMap
        if (map != null) {
            // Recording and debug layers are not shown to the user
            map.getLayers()
                .filterNot { layer ->
                    Intrinsics.areEqual(layer.name, "IPS_Recordings") ||
                            Intrinsics.areEqual(layer.name, "PATHWAYS_DEBUG") ||
                            Intrinsics.areEqual(layer.name, "TRANSITIONS_DEBUG")
                }
                .mapTo(items) { layer ->
                    LayerItem(
                        id = layer.id,
                        name = layer.name,
                        isChecked = layer.isVisible
                    )
                }
        }
        // Items follow getLayers order minus the three excluded names, then are reversed; layers
        // A, IPS_Recordings, C yield C, A.
        return ArrayList(items.reversed())
    }
}
