/*
 * Binds filterable content to its enclosing layer nodes and applies level filters.
 */
package app.layers

import app.floors.Floor2
import app.survey.FieldName

internal class LayerTarget(
    val content: LayerContentSource,
    val parents: MutableList<LayerNode>
) {
    /**
     * Applies the floor filter for the selected level to the content.
     */
    fun applyLevelFilter(selected: Floor2) {
        // If either field is missing the content's filter stays as it was.
        val facilityFilter = content
            .findField(FieldName.FACILITY)
            ?.name
            ?.let { "$it='${selected.key.facility.id}'" }
            ?: return

        val filter = content
            .findField(FieldName.VERTICAL_ORDER)
            ?.name
            ?.let { "$it=${selected.verticalOrder}" }
            ?: return

        // e.g. FACILITY='F1' AND ORDER=3 for facility F1 at vertical order 3.
        content.applyDefinitionFilter("$facilityFilter AND $filter")
    }
}
