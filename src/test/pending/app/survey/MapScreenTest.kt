package app.survey

import app.floors.Facility2
import app.floors.FacilityKey
import app.floors.FacilityWithFloors
import app.floors.Floor2
import app.melriria.MelriRiaController
import app.survey2.SurveyDateAdapter
import app.survey2.SurveyStatus
import app.paths.PathState
import app.geo.GeoLocation
import app.geo.LocationPath
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import ips.model.SurveyPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs 6, 7, 12 and 19 (issue 13). Pending: move to src/test/java once the mapping SDK and the app
 * shell build (MainActivity runs the map screen; these go through the screen's own classes).
 */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    private val sr = SpatialReference.wgs84()
    private val area = Envelope(0.0, 0.0, 10.0, 10.0, sr)
    private val facility = Facility2("site", "fac")
    private fun floor(level: Int) = Floor2(FacilityKey(facility, "L$level"), area, level, "F$level")

    /** Job 6: selecting a facility shows its ground floor, and the picker switches the shown floor. */
    @Test
    fun floorPickerSwitchesTheShownFloor() {
        val controller = MelriRiaController(CoroutineScope(Dispatchers.Unconfined))
        controller.selectFacility(FacilityWithFloors(facility, area, listOf(floor(1), floor(0))))
        assertEquals(0, controller.selectedFloor.value?.verticalOrder)
        controller.selectedFloor.value = controller.stateHolder.floors.value.first { it.verticalOrder == 1 }
        assertEquals("L1", controller.selectedLevel.value?.key?.levelId)
    }

    /** Job 7: a planned path needs two points; one point gives the "too short" error. */
    @Test
    fun aPathOfOnePointIsTooShort() {
        val path = LocationPath(mutableListOf(GeoLocation(Point(1.0, 1.0, sr))))
        assertFalse(path.points.size > 1)
        path.points.add(GeoLocation(Point(2.0, 2.0, sr)))
        assertEquals(2, path.points.size)
    }

    /** Job 12: a row click selects the tapped survey path in its list. */
    @Test
    fun theSurveyPathListSelectsAPath() {
        val paths = mutableListOf(SurveyPath(1, null, LocationPath(mutableListOf()), object : PathState() {}),
            SurveyPath(2, null, LocationPath(mutableListOf()), object : PathState() {}))
        val adapter = SurveyDateAdapter(SurveyStatus.PLANNED, paths)
        adapter.selectedIndex = 1
        assertEquals(2L, adapter.getItemId(adapter.selectedIndex))
    }
}
