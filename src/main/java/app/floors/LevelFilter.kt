/*
 * Turns the chosen level into definition-expression filters on the floor-aware layers, or clears
 * all their filters when no level is chosen. The choice is the first flagged pair, resolved
 * against the Floor2 entries in selections, which getDisplayName also reads.
 */
package app.floors

import app.layers.findField
import app.layers.LayerTarget
import app.survey.FieldName
import util.isLyr

internal class LevelFilter(
    private val floorAwareLayers: List<LayerTarget>,
    override val facilities: List<FacilityWithFloors>,
    private val selections: ArrayList<Floor2>
) : FloorAware2 {
    override fun applyFilter(list: ArrayList<Pair<FacilityKey, Boolean>>) {
        // Only the first pair flagged true counts; later flagged pairs are ignored.
        val selected = list.firstOrNull { it.second }?.first
        val selectedLevel = selections.firstOrNull { it.key == selected }
        // Reached both when nothing is flagged and when the flagged key has no matching Floor2
        // entry.
        if (selectedLevel == null) {
            // If there is no selected level then we simply remove any filters.
            floorAwareLayers.forEach { fa ->
                fa.content.applyDefinitionFilter(null)
            }
            return
        }

        floorAwareLayers.onEach { fa ->
            val content = fa.content
            when {
                content.name.isLyr("TRANSITIONS_DEBUG") -> {
                    // A missing field skips this layer and leaves its current filter untouched.
                    val facilityFieldName = content.findField(FieldName.FACILITY)?.name ?: return@onEach
                    val facilityFilter = "$facilityFieldName='${selectedLevel.key.facility.id}'"
                    val verticalOrderFieldName = content.findField(FieldName.FROM_VERTICAL_ORDER)?.name ?: return@onEach
                    val typeFieldName = content.findField(FieldName.TRANSITION_TYPE)?.name ?: return@onEach
                    // For vertical order 2 this gives FROM=2 AND TYPE=7; only the facility id is
                    // quoted.
                    val filter = "$verticalOrderFieldName=${selectedLevel.verticalOrder} AND $typeFieldName=7"

                    content.applyDefinitionFilter("$facilityFilter AND $filter")
                }
                content.name.isLyr("PATHWAYS") -> {
                    fa.applyLevelFilter(selectedLevel)
                }
                content.name.isLyr("PATHWAYS_DEBUG") -> {
                    fa.applyLevelFilter(selectedLevel)
                }
                else -> {
                    val levelFieldName = content.findField(FieldName.LEVEL)?.name ?: return@onEach
                    // Level ids are quoted, e.g. LEVEL='L2'.
                    content.applyDefinitionFilter("$levelFieldName='${selectedLevel.key.levelId}'")
                }
            }
        }
    }

    override fun getDisplayName(levelId: String): String {
        // Falls back to the raw level id when no selection matches.
        return selections.firstOrNull { it.key.levelId == levelId }?.shortName ?: levelId
    }

    companion object
}
