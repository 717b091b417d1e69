package app.layers

import app.survey.FieldName
import com.sytenix.data.FeatureTable
import com.sytenix.data.Field
import com.sytenix.mapping.layers.ArcGISMapImageLayer
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.layers.GroupLayer
import com.sytenix.mapping.layers.Layer
import com.sytenix.mapping.layers.LayerContent

/** A layer or sublayer whose features can be filtered by level. */
internal interface LayerContentSource : LayerContent {
    val featureTable: FeatureTable?
    fun findFieldByAlias(alias: String): Field?
    fun applyDefinitionFilter(expression: String?)
}

internal fun LayerContentSource.findField(fieldName: FieldName): Field? = findFieldByAlias(fieldName.alias)

/** The node of a map image, feature or group layer; null for any other kind. */
internal fun Layer.createLayerWrapper(): LayerNode? = when (this) {
    is ArcGISMapImageLayer -> LayerNode(this)
    is FeatureLayer -> LayerNode(this)
    is GroupLayer -> LayerNode(this)
    else -> null
}

internal object LayerNodeFactory {
    fun nodeFor(layer: Layer): LayerNode? = layer.createLayerWrapper()
}
