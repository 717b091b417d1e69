package app.floors

import android.util.Log
import app.layers.LayerNodeFactory
import app.main.Failure
import app.main.Success
import app.main.getFeatureLayers
import app.main.getFieldNameByAlias
import app.survey.LayerDefaults
import app.util3.getErrorMessage
import com.sytenix.LoadStatus
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.layers.FeatureLayer
import java.util.Locale

// Entry point for kicking off a map load.
// Inspects the given map, checks that it is floor-aware, and if so
// builds the floor data for the map.
class FloorPlanLoader(private val floorMap: ArcGISMap) {

    private val featureQuerier = FloorFeatureQuery()

    suspend fun load(): FloorManagerLoadingResult {
        // Gather all the feature layers in the map, failing if none are found.
        val layers = floorMap.getFeatureLayers().ifEmpty {
            // With no feature layers there is nothing to inspect, so this fails with a generic
            // error and an empty detail string.
            return FloorManagerLoadingError(LoadingStatus.GENERIC_ERROR, "")
        }
        // Load each layer, returning an error on failure to load.
        loadLayers(layers)?.let { status -> return FloorManagerLoadingError(status, "") }
        // Create corresponding layer nodes for each layer.
        val layerTree = layers.mapNotNull { layer -> LayerNodeFactory.nodeFor(layer) }
        // Get a flat list of all targets in the tree.
        val allTargets = layerTree.flatMap { it.collectEntries() }
        // Check that all required layers are present.
        val layerNames = allTargets.map { it.content.name.uppercase(Locale.ROOT) }
        // Layer names are upper-cased with Locale.ROOT so the match does not depend on the device
        // language. Facilities and Levels are required, while the Pathways layers below are
        // optional.
        if (!layerNames.containsAll(listOf("FACILITIES", "LEVELS"))) {
            return FloorManagerLoadingError(LoadingStatus.MAP_IS_NOT_FLOOR_AWARE, "")
        }
        // Check the Levels table.
        val levelsTable = allTargets.firstOrNull { it.content.name.equals("LEVELS", ignoreCase = true) }?.content?.featureTable
        // A missing Levels feature table also lands here, because the safe call yields null and
        // isNullOrEmpty treats null as missing.
        if (levelsTable?.getFieldNameByAlias("LEVEL ID").isNullOrEmpty()) {
            return FloorManagerLoadingError(LoadingStatus.FEATURE_TABLE_MISSING_REQUIRED_FIELD, "LEVELS")
        }
        // Check the Pathways tables, if present.
        allTargets.firstOrNull { it.content.name.equals("PATHWAYS", ignoreCase = true) }?.let {
            // Only the first layer whose name matches, ignoring case, is checked. A map without
            // Pathways skips this check entirely.
            if (it.content.featureTable?.getFieldNameByAlias("FACILITY ID").isNullOrEmpty() ||
                it.content.featureTable?.getFieldNameByAlias("VERTICAL ORDER").isNullOrEmpty()) {
                return FloorManagerLoadingError(LoadingStatus.FEATURE_TABLE_MISSING_REQUIRED_FIELD, it.content.name)
            }
        }
        allTargets.firstOrNull { it.content.name.equals("PATHWAYS_DEBUG", ignoreCase = true) }?.let {
            if (it.content.featureTable?.getFieldNameByAlias("FACILITY ID").isNullOrEmpty() ||
                it.content.featureTable?.getFieldNameByAlias("VERTICAL ORDER").isNullOrEmpty()) {
                return FloorManagerLoadingError(LoadingStatus.FEATURE_TABLE_MISSING_REQUIRED_FIELD, it.content.name)
            }
        }
        // Transition layers need three fields, not the two that pathway layers need.
        allTargets.firstOrNull { it.content.name.equals("TRANSITIONS_DEBUG", ignoreCase = true) }?.let {
            if (it.content.featureTable?.getFieldNameByAlias("FACILITY ID").isNullOrEmpty() ||
                it.content.featureTable?.getFieldNameByAlias("TRANSITION TYPE").isNullOrEmpty() ||
                it.content.featureTable?.getFieldNameByAlias("FROM VERTICAL ORDER").isNullOrEmpty()) {
                return FloorManagerLoadingError(LoadingStatus.FEATURE_TABLE_MISSING_REQUIRED_FIELD, it.content.name)
            }
        }
        // Retrieve the facilities and levels tables now that we know they exist and have the required fields.
        val facilitiesServiceTable = allTargets.firstOrNull { it.content.name.equals("FACILITIES", ignoreCase = true) }
            ?.content?.featureTable as? ServiceFeatureTable
            ?: return FloorManagerLoadingError(LoadingStatus.FEATURE_TABLE_MISSING_REQUIRED_FIELD, "FACILITIES")
        // A Levels table that is not a ServiceFeatureTable is reported as a missing required
        // field, the same as an absent one.
        val levelsServiceTable = allTargets.firstOrNull { it.content.name.equals("LEVELS", ignoreCase = true) }
            ?.content?.featureTable as? ServiceFeatureTable
            ?: return FloorManagerLoadingError(LoadingStatus.FEATURE_TABLE_MISSING_REQUIRED_FIELD, "LEVELS")
        // Query the facilities and levels and create our flat data structure.
        val levels = featureQuerier.queryLevels(levelsServiceTable)
        // Levels are queried first because each facility's floors are built from the level rows.
        if (levels is Success) {
            val facilities = featureQuerier.queryFacilities(facilitiesServiceTable, levels.value as List<LevelsTableRow>)
            if (facilities is Success) {
                val facilityList = facilities.value as List<FacilityWithFloors>
                // The third argument joins every facility's floors into one list, in facility
                // order and then floor order.
                val chooser = LevelFilter(allTargets, facilityList, ArrayList(buildList { facilityList.forEach { addAll(it.floors) } }) )
                return FloorManagerLoadingSuccess(chooser, floorMap)
            }
            if (facilities is Failure) {
                return facilities.error as FloorManagerLoadingError
            }
        }
        if (levels is Failure) {
            return levels.error as FloorManagerLoadingError
        }
        // Reached only when a result is neither the expected Success nor the expected Failure.
        return FloorManagerLoadingError(LoadingStatus.GENERIC_ERROR, "")
    }

    /**
     * Returns null when no special layer failed. Non-special layers that fail are only logged and
     * stay in the list passed on.
     */
    private suspend fun loadLayers(layers: List<FeatureLayer>): LoadingStatus? {
        for (layer in layers) {
            try {
                // Layers that are already loaded are not retried.
                if (layer.loadStatus.value != LoadStatus.Loaded) {
                    layer.retryLoad().getOrThrow()
                }
            } catch (e: Exception) {
                // Layers that still fail to load after retry are unusable, skip them.
                Log.w("LegacyFloorManager", "Failed to load layer: ${e.getErrorMessage()}")
                // If one of the special layers is the one that fails to load, fail out with an error.
                if (LayerDefaults.isSpecialLayer(layer.name)) {
                    // Stops at the first failing special layer, so later layers are not attempted.
                    return LoadingStatus.GENERIC_ERROR
                }
            }
        }
        return null
    }

}
