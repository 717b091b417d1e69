package app.map

import O7.o_2
import app.main.collectLayers
import app.main.getFeatureLayers
import app.survey.LayerDefaults
import app.survey.MapViewpointController
import com.sytenix.data.Feature
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.view.MapView
import dagger.hilt.android.scopes.ViewModelScoped
import ips.model.LayerItem
import javax.inject.Inject
import k6.p_2

@ViewModelScoped
class MapLayerFinder @Inject constructor(
    val mapRepository: MapViewpointController
) {

    fun findFeatureLayer(): FeatureLayer? {
        // Returns null when there is no position provider or map yet.
        val map = mapRepository.positionProvider?.agsMap ?: return null
        // Only the first layer with a pathways name is returned; any later match is ignored.
        return p_2.M(map.getFeatureLayers()).firstOrNull { layer ->
            LayerDefaults.isPathwaysLayer(layer.name)
        }
    }

    suspend fun zoomToFeature(feature: Feature, mapProvider: MapView, scale: Double) {
        // A feature without geometry leaves the viewpoint unchanged.
        feature.geometry?.let { geometry ->
            mapRepository.applyViewpoint(geometry, mapProvider, scale, false)
        }
    }

    fun getUserLayers(): ArrayList<LayerItem> {
        val items = ArrayList<LayerItem>()
        val map = mapRepository.positionProvider?.agsMap
        // Without a map, the result is built from an empty list.
        if (map != null) {
            // Recording and debug layers are not shown to the user
            map.collectLayers()
                .filterNot { layer ->
                    o_2.f(layer.name, "IPS_Recordings") ||
                            o_2.f(layer.name, "PATHWAYS_DEBUG") ||
                            o_2.f(layer.name, "TRANSITIONS_DEBUG")
                }
                .mapTo(items) { layer ->
                    LayerItem(
                        id = layer.id,
                        name = layer.name,
                        isChecked = layer.isVisible
                    )
                }
        }
        return p_2.Z(p_2.M(items))
    }
}
