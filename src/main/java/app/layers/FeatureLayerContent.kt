/*
 * Adapts a whole FeatureLayer to LayerContentSource, delegating LayerContent members to the layer.
 */
package app.layers

import app.main.applyFloorFilter
import com.sytenix.data.FeatureTable
import com.sytenix.data.Field
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.layers.LayerContent
import util.isLyr

internal class FeatureLayerContent(val layer: FeatureLayer) : LayerContentSource, LayerContent by layer {

    override fun findFieldByAlias(alias: String): Field? {
        // Matches the alias via isLyr; null when the table is absent or no field matches.
        return layer.featureTable?.fields?.find { it.alias.isLyr(alias) }
    }

    override fun applyDefinitionFilter(filter: String?) {
        layer.applyFloorFilter(filter)
    }

    override val featureTable: FeatureTable? get() = layer.featureTable
}
