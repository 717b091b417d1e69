/*
 * Tracks which facility and floor the floor picker shows, driven by the map's visible area and by
 * device locations. The constructor wires the flows. A change of selected floor is remembered per
 * facility and pushed to floorListAdapter as a highlighted list. Showing the picker starts a
 * facility lookup, and hiding it hides the sheet. refreshNearestFacility picks the facility in
 * view that is closest to the view's center and hands it to selectFacility. That call updates
 * stateHolder and restores a floor. A lookup finds nothing until visibleArea and floorListAdapter
 * are set, and then it clears any earlier selection.
 */
package app.melriria

import android.util.Log
import app.floors.FloorAware2 as FloorAware
import app.floors.FacilityWithFloors
import app.floors.Floor2 as Floor
import app.main.getSpatialReferenceOrDefault
import app.main.projectIfNeeded
import app.picker.PickerStateHolder
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.GeometryEngine
import com.sytenix.location.Location
import com.sytenix.mapping.view.MapView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import transport.FloorCache

class MelriRiaController {
    /**
     * Kotlin runs the property initializers before this body, so selectedFloor, stateHolder and
     * floorCache already exist when the flows are collected here.
     */
    constructor(scope: CoroutineScope) : super() {
        // Floors are compared by level id only, so a new floor object with the same level does not
        // re-emit.
        selectedFloor.distinctUntilChanged { floor, floor2 ->
            (floor?.key?.levelId == floor2?.key?.levelId)
        }.onEach { floor ->
            Log.i(logTag, "selected floor changed: $floor")
            // A null floor is only logged; the cache and the list keep their last values.
            if (floor != null) {
                val key = floor.key
                // Remembers the last floor per facility, so selectFacility can return to it when
                // that facility is picked again.
                floorCache.floors[key.facility] = key
                // Rebuilds the list as (key, isSelected) pairs; with floors A, B, C and B selected
                // this gives [(A,false),(B,true),(C,false)]. Nothing happens when there are no
                // floors or no adapter.
                if (stateHolder.floors.value.isNotEmpty()) {
                    floorListAdapter?.run {
                        val newFloorList =
                            stateHolder.floors.value.map { Pair(it.key, it.key == key) }
                        applyFilter(ArrayList(newFloorList))
                    }
                }
            }
        }.launchIn(scope)
        stateHolder.facilityName.onEach { name ->
            Log.i(logTag, "selected facility changed: $name")
        }.launchIn(scope)
        stateHolder.floors.onEach {
            Log.i(
                logTag,
                "#floors=${it.size}"
            )
        }.launchIn(scope)
        // pickerVisible starts as true and a StateFlow replays its value, so collecting it runs
        // one lookup right away.
        pickerVisible.onEach { visible ->
            Log.i(logTag, "changing picker visibility: visible=$visible")
            if (visible) {
                refreshNearestFacility()
            } else {
                pickerMode.value = SheetState.HIDDEN
            }
        }.launchIn(scope)
    }

    /**
     * Extent of the map's visible area; it stays null until onViewpointChanged runs, and a null
     * area makes every lookup find no facility.
     */
    var visibleArea: Envelope? = null
    var floorListAdapter: FloorAware? = null
    private val logTag = MelriRiaController::class.java.simpleName
    val pickerVisible = MutableStateFlow(true)
    val pickerMode = MutableStateFlow(SheetState.HIDDEN)
    val sheetState get() = pickerMode
    val enabled get() = pickerVisible
    val isPathOffLevel = MutableStateFlow(true)

    // Names that the map screen's view model calls, joined to the members of that role.
    val selectedLevel get() = selectedFloor
    val currentFloor get() = selectedFloor
    val selection get() = stateHolder
    val facilityList get() = stateHolder
    /**
     * Delegated property: reading or writing floorManager reads or writes floorListAdapter.
     */
    var floorManager: FloorAware? by this::floorListAdapter
    fun isOnLevel(location: Location?, level: Floor?) = isLocationOnFloor(location, level)
    fun selectLevelFor(location: Location) = updateFloorFromLocation(location)
    fun refresh() = refreshNearestFacility()
    fun updateUI() = refreshNearestFacility()

    // The survey path screen's map view reports here: the viewpoint keeps the visible area, and the
    // nearest facility is looked up again once the view is shown and whenever a pan or zoom ends.
    var mapScale = Double.NaN
    fun onViewpointChanged(mapView: MapView) { visibleArea = mapView.visibleArea?.extent }
    fun onMapScaleChanged(scale: Double) { mapScale = scale }
    fun onNavigationChanged(navigating: Boolean) { if (!navigating) refreshNearestFacility() }
    /**
     * The visible area is recorded before the lookup so that refreshNearestFacility has an area to
     * test.
     */
    suspend fun onMainUIStarted(mapView: MapView) {
        mapView.map?.load()
        onViewpointChanged(mapView)
        refreshNearestFacility()
    }

    /** True when the location carries no integer floor. */
    fun isWithoutFloor(location: Location?): Boolean =
        location?.additionalSourceProperties?.get(Location.SourceProperties.Keys.FLOOR) !is Int
    val selectedFloor = MutableStateFlow<Floor?>(null)
    val stateHolder = PickerStateHolder()
    private val floorCache = FloorCache(LinkedHashMap())

    /**
     * True only when the location's floor number equals floor.verticalOrder and its position lies
     * inside the selected facility's boundary. For example, a floor-2 fix inside the boundary
     * matches the floor with verticalOrder 2, and a floor-1 fix does not.
     */
    fun isLocationOnFloor(location: Location?, floor: Floor?): Boolean {
        val floorNumber =
            location?.additionalSourceProperties?.get(Location.SourceProperties.Keys.FLOOR) as? Int
        if (floorNumber == null || floor == null || floor.verticalOrder != floorNumber) {
            return false
        }
        val polygon = stateHolder.boundary ?: return false
        val geometry = location?.position ?: return false
        // The point is projected into the boundary's spatial reference so that within compares
        // both shapes in one reference.
        val point = geometry.projectIfNeeded(polygon.getSpatialReferenceOrDefault())
        return GeometryEngine.within(point, polygon)
    }

    /**
     * Does nothing when neither the old nor the new facility id exists, or when the id is
     * unchanged, so the current floor is kept. A new id selects the facility, and a null entry or
     * id clears the selection and hides the sheet.
     */
    fun selectFacility(entry: FacilityWithFloors?) {
        val previous = stateHolder.facilityName.value
        val key = entry?.facility?.id
        val current = entry?.facility?.id
        if (previous != null || key != null) {
            if (entry != null && key != null && current != null) {
                if (previous != key) {
                    stateHolder.select(entry)
                    // A selected facility shows the picker (the panel's button cycles it from here).
                    if (pickerMode.value == SheetState.HIDDEN) pickerMode.value = SheetState.COLLAPSED
                    // Sorts floors from lowest to highest: orders 2, 0, -1 become -1, 0, 2.
                    val floors =
                        entry.floors.sortedWith(Comparator<Floor> { a, b -> a.verticalOrder.compareTo(b.verticalOrder) })
                    stateHolder.floorsState.value = floors
                    val keyFacility = floorCache.floors[entry.facility]
                    val first = floors.first()
                    val floor = floors.find { it.key == keyFacility }
                    // Prefers the cached floor, then verticalOrder 0, then the lowest floor.
                    // Without a cached floor, orders -1, 0, 2 give 0, and orders 1, 2 give 1.
                    selectedFloor.value = floor ?: (floors.find { it.verticalOrder == 0 } ?: first)
                    val groundFloor = floors.find { it.verticalOrder == 0 } ?: first
                }
            } else {
                stateHolder.select(null)
                pickerMode.value = SheetState.HIDDEN
            }
        }
    }

    /**
     * Takes the first floor of the current facility that contains the location; when none matches,
     * the selected floor is left as it was.
     */
    fun updateFloorFromLocation(location: Location) {
        val floor = stateHolder.floors.value.find { isLocationOnFloor(location, it) }
        if (floor != null) {
            selectedFloor.value = floor
        }
    }

    fun refreshNearestFacility() {
        val facilityKey = run {
            val facilityName = floorListAdapter?.facilities
            val area = visibleArea
            // A null result reaches selectFacility(null), which clears any earlier selection.
            if (facilityName.isNullOrEmpty() || area == null) return@run null
            // Keeps only facilities whose geometry intersects the visible area, with the area
            // projected into each facility's own spatial reference.
            val selectInArea = facilityName.filter {
                GeometryEngine.intersects(
                    it.geometry,
                    area.projectIfNeeded(it.geometry.getSpatialReferenceOrDefault())
                )
            }
            if (selectInArea.isEmpty()) return@run null
            // Seeds the search with the distance from the view center to the first candidate.
            val necessitiesPoint =
                area.center.projectIfNeeded(selectInArea[0].geometry.getSpatialReferenceOrDefault())
            val streetPoint = GeometryEngine.nearestCoordinate(
                selectInArea[0].geometry,
                necessitiesPoint
            )
            // Measures each candidate from the view center; a missing nearest coordinate falls
            // back to 100000000.0.
            selectInArea.mapIndexed { index, geometry ->
                val pedestrian = area.center.projectIfNeeded(geometry.geometry.getSpatialReferenceOrDefault())
                var getWallPoint =
                    GeometryEngine.nearestCoordinate(geometry.geometry, pedestrian)
                index to (getWallPoint?.distance ?: 100000000.0)
            }
                .fold(0 to (streetPoint?.distance ?: 100000000.0)) { closest, current ->
                    if (current.second < closest.second) current else closest
                }.let { result -> selectInArea[result.first] }
        }
        selectFacility(facilityKey)
    }

    companion object {
        @JvmStatic
        fun isGnssLocation(location: Location?): Boolean {
            if (location == null) return false
            val keys = Location.SourceProperties.Keys
            // Without a string position source the result is false, even when the transmitter
            // count is missing.
            val source = location.additionalSourceProperties[keys.POSITION_SOURCE] as? String ?: return false
            val transmitterCount = location.additionalSourceProperties[keys.TRANSMITTER_COUNT] as? Int
            // GNSS fixes and fixes without a transmitter count are both treated as GNSS
            return source.equals("GNSS", ignoreCase = true) || transmitterCount == null
        }
    }
}
