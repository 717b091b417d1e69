/*
 * Adapts a map image sublayer to LayerContentSource, ANDing floor filters onto its original
 * definition expression.
 */
package app.layers

import com.sytenix.data.FeatureTable
import com.sytenix.data.Field
import com.sytenix.mapping.layers.ArcGISMapImageSublayer
import com.sytenix.mapping.layers.LayerContent
import util.isLyr

internal class SublayerContent(
    val sublayer: ArcGISMapImageSublayer,
    private val originalDefinitionExpression: String
) : LayerContentSource, LayerContent by sublayer {

    override fun applyDefinitionFilter(expression: String?) {
        // Null restores the expression captured at construction, so filters never pile up.
        sublayer.definitionExpression = if (expression == null) {
            originalDefinitionExpression
        } else {
            // e.g. filter A=1 with original B=2 gives A=1 AND B=2.
            if (originalDefinitionExpression.isEmpty()) {
                expression
            } else {
                "$expression AND $originalDefinitionExpression"
            }
        }
    }

    override val featureTable: FeatureTable? get() = sublayer.table

    /**
     * An implementation depending on the service info.
     */
    override fun findFieldByAlias(alias: String): Field? {
        // Fields come from the service sublayer info, not the table; null if absent.
        return sublayer.mapServiceSublayerInfo?.getFields()?.find { it.alias.isLyr(alias) }
    }
}
