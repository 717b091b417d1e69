package app.picker

import app.floors.FacilityWithFloors
import app.floors.Floor2
import com.sytenix.geometry.Polygon
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The floor picker's selection: the selected facility (by id), its site, its boundary and its
 * floors.
 */
class PickerStateHolder {
    val floorsState = MutableStateFlow<List<Floor2>>(emptyList())
    val floors: StateFlow<List<Floor2>> get() = floorsState
    val facilityName = MutableStateFlow<String?>(null)
    val site = MutableStateFlow<String?>(null)
    var boundary: Polygon? = null

    // Other names the callers read for the selected facility.
    val facility get() = facilityName
    val flow get() = facilityName
    val selectedFacilityName get() = facilityName
    val selectedId get() = facilityName.value
    val facilityGeometry get() = boundary
    val items get() = floors

    /** A null entry clears the selection and its floors. */
    fun select(entry: FacilityWithFloors?) {
        boundary = entry?.geometry as? Polygon
        site.value = entry?.facility?.siteId
        facilityName.value = entry?.facility?.id
        if (entry == null) floorsState.value = emptyList()
    }
}
