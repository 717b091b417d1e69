/*
 * Flattens a map image, feature or group layer into LayerTarget entries for filtering.
 */
package app.layers

import com.sytenix.mapping.layers.ArcGISMapImageLayer
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.layers.GroupLayer
import com.sytenix.mapping.layers.Layer

/**
 * The private constructor limits layer to these three kinds, so the GroupLayer cast below holds.
 */
internal class LayerNode private constructor(val layer: Layer) {

    constructor(mapImageLayer: ArcGISMapImageLayer) : this(layer = mapImageLayer)
    constructor(featureLayer: FeatureLayer) : this(layer = featureLayer)
    constructor(groupLayer: GroupLayer) : this(layer = groupLayer)

    fun collectEntries(): List<LayerTarget> {
        // Nested group targets gain this node after their inner parents, so parents run innermost
        // to outermost.
        return when (layer) {
            is ArcGISMapImageLayer -> layer.mapImageSublayers.map { LayerTarget(SublayerContent(it, it.definitionExpression), mutableListOf(this)) }
            is FeatureLayer -> listOf(LayerTarget(FeatureLayerContent(layer), mutableListOf()))
            else -> (layer as GroupLayer).layers.mapNotNull { it.createLayerWrapper() }
                .flatMap { it.collectEntries() }
                .also { list -> list.forEach { it.parents += this } }
        }
    }
}
