package app.floors

import com.sytenix.geometry.Geometry
import com.sytenix.mapping.floor.FloorLevel

/** Outcome of loading a map's floor data. */
sealed class FloorManagerLoadingResult

/** Why a map's floor data could not be loaded. */
enum class LoadingStatus {
    MAP_IS_NOT_FLOOR_AWARE,
    FEATURE_TABLE_MISSING_REQUIRED_FIELD,
    FLOOR_MISSING_FACILITY,
    FLOOR_MISSING_GEOMETRY,
    FACILITY_MISSING_SITE,
    FACILITY_MISSING_GEOMETRY,
    NO_INTERNET,
    GENERIC_ERROR
}

/** A facility of a site, by ids. */
data class Facility2(val siteId: String, val id: String)

/** A floor of a facility, by its level id. */
data class FacilityKey(val facility: Facility2, val levelId: String)

/** A floor: its key, footprint, vertical order and short name. */
data class Floor2(val key: FacilityKey, val geometry: Geometry, val verticalOrder: Int, val shortName: String) {
    // The names the beacon screen reads: the floor's facility, its key and its footprint's extent.
    val facility get() = key.facility
    val facilityKey get() = key
    val extent get() = geometry.extent
}

data class FacilityWithFloors(val facility: Facility2, val geometry: Geometry, val floors: List<Floor2>)

/**
 * The floor data of a loaded map, whichever loader read it: the facilities with their floors, a
 * level filter for the map's layers and the display names of levels.
 */
interface FloorAware2 {
    val facilities: List<FacilityWithFloors>
    fun applyFilter(list: ArrayList<Pair<FacilityKey, Boolean>>)
    fun getDisplayName(levelId: String): String
}

/**
 * Floor data read from the map's floor manager; its levels filter the floor-aware layers
 * themselves, so applying a filter shows only the selected level.
 */
internal class FloorAwareData(
    override val facilities: List<FacilityWithFloors>,
    val levels: List<FloorLevel>,
    val pathways: PathwaysFeatureLayer?,
    val pathwaysDebug: PathwaysFeatureLayer?,
    val transitionsDebug: TransitionsDebugFeatureLayer?
) : FloorAware2 {
    override fun applyFilter(list: ArrayList<Pair<FacilityKey, Boolean>>) {
        val selected = list.firstOrNull { it.second }?.first
        levels.forEach { it.isVisible = it.id == selected?.levelId }
    }

    override fun getDisplayName(levelId: String): String =
        levels.firstOrNull { it.id == levelId }?.shortName ?: levelId
}
