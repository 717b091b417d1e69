package app.survey

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import android.location.LocationManager
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.sytenix.mapping.ViewpointType
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.ips.IpsFeatureTable
import app.positioning.IpsPositioningRepository
import app.survey.map.SurveyMapFragment
import app.mapsettings.MapSettingsFragment
import app.main.Screen
import app.profile.ui.ProfileGroup
import app.profile.ui.ProfileGroupViewHolder
import app.profile.ui.ProfileItemViewHolder
import app.settings.HomeFragment
import app.recorder.RecorderHolder
import app.sensor.SensorStatus
import android.net.wifi.WifiManager
import app.upload.PendingState
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.geometry.Point
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.geometry.Polyline
import com.sytenix.geometry.SpatialReference
import android.view.MotionEvent
import com.sytenix.location.IndoorsLocationDataSource
import com.sytenix.location.LocationDataSourceStatus
import java.util.concurrent.Future
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.norlavik.library.ToolkitService
import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.authentication.TokenCredential
import com.sytenix.portal.Portal
import java.io.File
import org.json.JSONArray
import kotlin.math.abs
import org.json.JSONObject
import java.time.Duration
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.fakes.RoboMenuItem
import standin.portal.PortalServer

/**
 * Through MainActivity: the Navigator shows the map screen for the
 * signed-in portal's map item, whose layers, floors and positioning come from the item's data (portal stand-in).
 */
/** The portal stand-in serving a copy of the test portal's data, which [edit] may change first (also for the SDK's tests). */
internal fun startPortalStandIn(edit: (File) -> Unit = {}): PortalServer {
    val data = Files.createTempDirectory("portal").toFile()
    File(PortalServer::class.java.getResource("/portal/portal.json")!!.toURI()).parentFile.copyRecursively(data)
    edit(data)
    return PortalServer.start(data.toPath())
}

/**
 * The portal stand-in serving a copy of the test portal's data ([edit] may change the copy first), and its portal, signed in
 * with a token (also for the upload and beacon tests).
 */
internal fun signInToPortalStandIn(edit: (File) -> Unit = {}): Pair<PortalServer, Portal> {
    // As at the app's start: no map's IPS tables are kept from an earlier test (whose engine objects are gone).
    IpsFeatureTable.cache.clear()
    IpsPositioningRepository.cache.clear()
    val server = startPortalStandIn(edit)
    return server to runBlocking {
        ArcGISEnvironment.authenticationManager.arcGISCredentialStore.add(
            TokenCredential.create(server.url(), "surveyor", "survey-pass").getOrThrow())
        Portal(server.url(), Portal.Connection.Authenticated).apply { load().getOrThrow() }
    }
}

@RunWith(RobolectricTestRunner::class)
class MapScreenTest : PortalMapTest() {
    /** The message of the dialog on top, which its positive button then closes. */
    private fun dialogMessage(): String {
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val text = dialog.findViewById<TextView>(R.id.md_text_message)!!.text.toString()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return text
    }

    /**
     * On the signed-in user's org-only map (its data read with the user's token): its layers load, a finger's drag onto
     * its facility selects it, the facility's floors are the picker's rows; a tap on a row selects that floor and the map shows it.
     * A level without a short name (null in its levels layer) loads as a floor with an empty one.
     */
    @Test
    fun aTapOnAFloorRowShowsThatFloor() {
        val fragment = mapScreen { data ->
            val items = File(data, "items.json")
            items.writeText(JSONArray(items.readText()).apply { getJSONObject(0).put("access", "org") }.toString())
            val levels = File(data, "services/OfficeIndoors/FeatureServer/2.json")
            levels.writeText(JSONObject(levels.readText()).apply {
                getJSONArray("features").getJSONObject(0).getJSONObject("attributes").put("NAME_SHORT", JSONObject.NULL)
            }.toString())
        }
        val controller = fragment.viewModel.positioningController
        val map = fragment.binding.mapView.map!!
        assertEquals(mapItem, map.item?.itemId)
        assertEquals(7, map.operationalLayers.size)
        pan(fragment, -120.0, 50.0)
        assertEquals(null, controller.selection.facilityName.value)
        drag(fragment, 50.0, 50.0)
        idleUntil { controller.selectedFloor.value != null }
        assertEquals("office", controller.selection.facilityName.value)
        assertEquals("L0", controller.selectedFloor.value?.key?.levelId)
        val rows = fragment.binding.itemList
        idleUntil { rows.childCount == 2 }
        val first = rows.getChildAt(1) as TextView
        assertEquals(listOf("", "1"), listOf((rows.getChildAt(0) as TextView).text.toString(), first.text.toString()))
        tap(first)
        idleUntil { controller.selectedFloor.value?.key?.levelId == "L1" }
        val levels = map.floorManager!!.levels
        assertTrue(levels.first { it.id == "L1" }.isVisible)
        assertFalse(levels.first { it.id == "L0" }.isVisible)
    }

    /**
     * The start request's "full results" opens the survey path screen; its picker button opens the lists, where a tap
     * on a floor row lists that floor's path (here on the first floor), a row selects the path and the screen's button brings
     * it back drawn on the map.
     */
    @Test
    fun theSurveyPathListSelectsAPathForTheMap() {
        val fragment = mapScreen { data ->
            val table = File(data, "services/OfficeIndoors/FeatureServer/6.json")
            table.writeText(JSONObject(table.readText()).apply {
                getJSONArray("features").getJSONObject(0).getJSONObject("attributes").put("level_id", "L1")
            }.toString())
        }
        val viewModel = fragment.viewModel
        selectFacility(fragment)
        startSurvey(fragment, DialogInterface.BUTTON_POSITIVE)
        val screen = choosePath("1")
        assertEquals(viewModel.mapRepository.indoorsStatus?.id, screen.viewModel.selectedPath.value?.id)

        tap(screen.binding.actionButton)
        idleUntil { viewModel.currentMode() == MapViewMode.SURVEY && fragment.graphicsOverlay?.graphics?.isEmpty() == false }
        assertEquals(Screen.MAP, controller.get().navigator.currentScreen)
        assertEquals(3, viewModel.path.points.size)
        assertTrue(fragment.binding.mapView.graphicsOverlays.contains(fragment.graphicsOverlay))
    }

    /**
     * On the path screen, opened by the start request's "full results": the picker's button opens the lists, where a tap on
     * the [floor]'s row lists that floor's path, and a tap on it selects it.
     */
    private fun choosePath(floor: String): SurveyMapFragment {
        val manager = controller.get().supportFragmentManager
        idleUntil { (manager.findFragmentByTag(SurveyMapFragment::class.java.canonicalName) as? SurveyMapFragment)?.view != null }
        val screen = manager.findFragmentByTag(SurveyMapFragment::class.java.canonicalName) as SurveyMapFragment
        // The lists' card shows once the picker's button expands the floor sheet; the button shows with the
        // screen's facility, the one in its map view's area as the screen is shown (the map's viewpoint, on it).
        idleUntil { screen.binding.expandFab.visibility == View.VISIBLE }
        tap(screen.binding.expandFab)
        idleUntil { (0 until screen.binding.rightList.childCount).any { (screen.binding.rightList.getChildAt(it) as TextView).text == floor } }
        val floors = screen.binding.rightList
        tap((0 until floors.childCount).map { floors.getChildAt(it) as TextView }.first { it.text == floor })
        var row: View? = null
        idleUntil {
            val groups = screen.binding.leftList
            row = (0 until groups.childCount).firstNotNullOfOrNull {
                groups.getChildAt(it).findViewById<RecyclerView>(R.id.survey_group_list)?.getChildAt(0)
            }
            row != null
        }
        tap(row!!)
        return screen
    }

    /**
     * The office's map, up, and a second indoor web map, which starts on a second building of the office's layers,
     * the depot at x 1000-1200: the path screen that "full results" opens finds the depot that its map view shows, and a
     * finger's drag on its map onto the office finds the office. With a path on each, a tap on a path's line (its
     * graphics in WGS84, the view in Web Mercator) selects that path on either building, a tap away from them nothing, and the
     * screen's button brings the path chosen to the map in SURVEY, its view fitted to the path (all its points on screen,
     * across more than half the view's width).
     */
    @Test
    fun thePathScreenFindsTheBuildingItsMapShows() {
        val depot = "33333333333333333333333333333333"
        // The map screen opened again binds the recorder service.
        val service = recorderService()
        mapScreen { data ->
            val items = File(data, "items.json")
            items.writeText(JSONArray(items.readText()).let { it.put(JSONObject(it.getJSONObject(0).toString()).put("id", depot)) }.toString())
            File(data, "items/$mapItem").copyRecursively(File(data, "items/$depot"))
            File(data, "items/$depot/data").run { writeText(JSONObject(readText()).put("initialState", JSONObject(
                """{"viewpoint":{"targetGeometry":{"x":1100,"y":50,"spatialReference":{"wkid":3857}},"scale":40000}}""")).toString()) }
            for (layer in 1..2) File(data, "services/OfficeIndoors/FeatureServer/$layer.json").run {
                val json = JSONObject(readText())
                val office = json.getJSONArray("features").getJSONObject(0).toString()
                json.getJSONArray("features").put(JSONObject(office.replace("office", "depot").replace("\"L0\"", "\"D0\"")
                    .replace("[0,", "[1000,").replace("[100,", "[1200,")).apply { getJSONObject("attributes").put("OBJECTID", 9).remove("GlobalID") })
                writeText(json.toString())
            }
            File(data, "services/OfficeIndoors/FeatureServer/6.json").run {
                val json = JSONObject(readText())
                val path = json.getJSONArray("features").getJSONObject(0).toString()
                json.getJSONArray("features").put(JSONObject(path.replace("office", "depot").replace("\"L0\"", "\"D0\"")
                    .replace("[10,", "[1010,").replace("[40,", "[1040,")).apply { getJSONObject("attributes").put("OBJECTID", 2).put("GlobalID", "{3F2B8C1D-7E4A-4B6C-9D8E-1A2B3C4D5E61}") })
                writeText(json.toString())
            }
        }
        tap((0 until toolbar().childCount).map(toolbar()::getChildAt).single { it is ImageButton })
        val fragment = openMapItem(depot)
        startSurvey(fragment, DialogInterface.BUTTON_POSITIVE)
        val manager = controller.get().supportFragmentManager
        idleUntil { (manager.findFragmentByTag(SurveyMapFragment::class.java.canonicalName) as? SurveyMapFragment)?.view != null }
        val screen = manager.findFragmentByTag(SurveyMapFragment::class.java.canonicalName) as SurveyMapFragment
        val facility = screen.viewModel.mapState.selection.facilityName
        idleUntil { facility.value != null && screen.binding.expandFab.visibility == View.VISIBLE }
        assertEquals("depot" to View.VISIBLE, facility.value to screen.binding.expandFab.visibility)

        // A tap through the window where the map shows (x, y), confirmed as no second tap follows: on a path's line it selects that path.
        val view = screen.binding.mapView
        val at = IntArray(2).also(view::getLocationInWindow)
        val tapMap = { x: Double, y: Double ->
            val point = view.locationToScreen(Point(x, y, SpatialReference.webMercator()))
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + point.x.toFloat(), at[1] + point.y.toFloat(), 0))
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        val selected = screen.viewModel.selectedPath
        tapMap(1025.0, 1000.0)
        assertEquals(null, selected.value)
        tapMap(1025.0, 10.0)
        idleUntil { selected.value != null }
        assertEquals(2, selected.value?.id)

        // The drag, through the window, from where the map shows the office (the end of its path) to the view's middle (as the
        // path chosen is zoomed to, the office is off the view: drags from the view's edge towards it first).
        do {
            val office = view.locationToScreen(Point(40.0, 40.0, SpatialReference.webMercator()))
            val from = DoubleXY(office.x.coerceIn(1.0, view.width - 2.0), office.y.coerceIn(1.0, view.height - 2.0))
            val time = SystemClock.uptimeMillis()
            for (step in 0..11) {
                val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                val done = minOf(step, 10) / 10f
                view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 100L, action, at[0] + from.x.toFloat() + (view.width / 2f - from.x.toFloat()) * done,
                    at[1] + from.y.toFloat() + (view.height / 2f - from.y.toFloat()) * done, 0))
                shadowOf(Looper.getMainLooper()).idle()
            }
        } while (from != office)
        idleUntil { facility.value == "office" }
        assertEquals("office", facility.value)
        tapMap(15.0, 35.0) // in the box of the office's L-shaped path, away from its line
        assertEquals(2, selected.value?.id)
        tapMap(40.0, 35.0)
        idleUntil { selected.value?.id == 1 }
        assertEquals(1, selected.value?.id)
        tap(screen.binding.actionButton)
        idleUntil { fragment.viewModel.currentMode() == MapViewMode.SURVEY && fragment.graphicsOverlay?.graphics?.isEmpty() == false }
        assertEquals(1 to 3, fragment.viewModel.mapRepository.indoorsStatus?.id to fragment.viewModel.path.points.size)
        val mapView = fragment.binding.mapView
        val onScreen = fragment.viewModel.path.points.map { mapView.locationToScreen(it.point) }
        assertTrue(onScreen.all { it.x in 0.0..mapView.width.toDouble() && it.y in 0.0..mapView.height.toDouble() } && onScreen.maxOf { it.x } - onScreen.minOf { it.x } > mapView.width / 2.0)
        releaseRecorder(service)
    }

    /**
     * The map opened again and again (up on the map pushes a new item list, so the older map screens stay on the back
     * stack), three times and once more before each step: back from the sensor check returns to the map shown, Leave on
     * beacon deployment returns it to DEFAULT, and a path chosen on the path screen comes back to it.
     */
    @Test
    fun theScreensOpenedFromAMapOpenedAgainReturnToIt() {
        // The map screen opened again binds the recorder service.
        val service = recorderService()
        var fragment = mapScreen()
        val activity = controller.get()
        val openAgain = {
            tap((0 until toolbar().childCount).map(toolbar()::getChildAt).single { it is ImageButton })
            idleUntil { activity.navigator.currentScreen == Screen.PORTAL_ITEM_LIST }
            fragment = openMapItem()
            selectFacility(fragment)
        }
        val backTo = { screen: Screen ->
            idleUntil { activity.navigator.currentScreen == screen && fragment.view == null }
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            if (screen == Screen.BEACON_DEPLOYMENT) (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
            idleUntil { fragment.view != null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(Screen.MAP to MapViewMode.DEFAULT, activity.navigator.currentScreen to fragment.viewModel.currentMode())
        }
        repeat(2) { openAgain() }
        tap(fragment.binding.statusText)
        backTo(Screen.SENSOR_CHECK)
        openAgain()
        tap(fragment.binding.imageView)
        backTo(Screen.BEACON_DEPLOYMENT)

        openAgain()
        startSurvey(fragment, DialogInterface.BUTTON_POSITIVE)
        tap(choosePath("G").binding.actionButton)
        idleUntil { fragment.viewModel.currentMode() == MapViewMode.SURVEY && fragment.graphicsOverlay?.graphics?.isEmpty() == false }
        assertEquals(Screen.MAP, activity.navigator.currentScreen)
        assertEquals(3, fragment.viewModel.path.points.size)
        releaseRecorder(service)
    }

    /** A tap on the map's sensor status opens the sensor check; back returns to the map in the mode before it. */
    @Test
    fun theSensorCheckOpensFromTheMapAndBackReturns() {
        val fragment = mapScreen()
        val activity = controller.get()
        tap(fragment.binding.statusText)
        idleUntil { activity.navigator.currentScreen == Screen.SENSOR_CHECK && fragment.view == null }
        assertEquals(MapViewMode.SENSOR_CHECK, fragment.viewModel.currentMode())

        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        idleUntil { activity.navigator.currentScreen == Screen.MAP && fragment.view != null }
        assertEquals(Screen.MAP, activity.navigator.currentScreen)
        assertEquals(MapViewMode.DEFAULT, fragment.viewModel.currentMode())
        // The map screen stays: it does not open the sensor check again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(Screen.MAP, activity.navigator.currentScreen)
    }

    /**
     * Up, and then system back, from the sensor check opened while planning with a point return the map planning
     * as before (its title, status, button, no IPS switch or beacon image), with the point, and its button adds the next;
     * from SURVEY, back keeps SURVEY with its path.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun backFromTheSensorCheckReturnsTheMapInTheModeBeforeIt() {
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        val activity = controller.get()
        startPlanning(fragment, DialogInterface.BUTTON_NEGATIVE)
        pan(fragment, 50.0, 50.0)
        tap(fragment.bottomView.actionButton)
        val backFromTheSensorCheck = { up: Boolean ->
            tap(fragment.binding.statusText)
            idleUntil { activity.navigator.currentScreen == Screen.SENSOR_CHECK && fragment.view == null }
            if (up) tap((0 until toolbar().childCount).map(toolbar()::getChildAt).single { it is ImageButton })
            else activity.onBackPressedDispatcher.onBackPressed()
            idleUntil { activity.navigator.currentScreen == Screen.MAP && fragment.view != null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        for ((up, points) in listOf(true to 1, false to 2)) {
            backFromTheSensorCheck(up)
            val bottom = fragment.bottomView
            assertEquals(listOf(MapViewMode.PLAN, "Plan a survey", points, View.GONE, View.GONE),
                listOf(viewModel.currentMode(), toolbar().title.toString(), viewModel.path.points.size,
                    bottom.ipsSwitch.visibility, fragment.binding.imageView.visibility))
            assertTrue(bottom.statusText.text.isNotEmpty() && bottom.actionButton.text.isNotEmpty())
            pan(fragment, 60.0, 60.0 + 10 * points)
            tap(bottom.actionButton)
            assertEquals(points + 1, viewModel.path.points.size)
        }
        assertTrue(chooseMenuItem(R.id.action_done))
        assertEquals(MapViewMode.SURVEY to 3, viewModel.currentMode() to viewModel.path.points.size)
        val surveyTitle = toolbar().title.toString()
        backFromTheSensorCheck(false)
        assertEquals(listOf(MapViewMode.SURVEY, surveyTitle, 3),
            listOf(viewModel.currentMode(), toolbar().title.toString(), viewModel.path.points.size))
        assertEquals(context.getString(R.string.survey_status_ready), fragment.bottomView.statusText.text.toString())
    }

    /**
     * The start request's "fewer results" plans a path; the action button adds the point under the
     * crosshair, undo takes it back, Done shows why a path off the floor or of one point is refused, the save
     * item queues the path for the map's recordings table and Done ends planning with the path as undone.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun planningAddsPointsAtTheCrosshairAndDoneChecksThePath() {
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        val activity = controller.get()
        startPlanning(fragment, DialogInterface.BUTTON_NEGATIVE)
        assertEquals("Plan a survey", toolbar().title.toString())
        assertEquals(View.VISIBLE, fragment.bottomView.visibility)
        val addPoint = fragment.bottomView.actionButton
        val done = RoboMenuItem(R.id.action_done)

        pan(fragment, 500.0, 500.0)
        tap(addPoint)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, viewModel.path.points.size)
        activity.onOptionsItemSelected(done)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(R.string.error_point_outside_bounds), dialogMessage())
        assertTrue(fragment.bottomView.menuHolder!!.menu.performIdentifierAction(R.id.undo_action, 0))
        assertTrue(viewModel.geometryEditor.geometry.value?.isEmpty ?: true)

        pan(fragment, 50.0, 50.0)
        tap(addPoint)
        shadowOf(Looper.getMainLooper()).idle()
        activity.onOptionsItemSelected(done)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(R.string.error_path_too_short), dialogMessage())
        assertEquals(MapViewMode.PLAN, viewModel.currentMode())

        pan(fragment, 60.0, 70.0)
        tap(addPoint)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.bottomView.menuHolder!!.menu.performIdentifierAction(R.id.save_action, 0))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Uploaded to the map's recordings table as the portal stand-in serves it: the floor's level, the path's two points.
        val manager = viewModel.uploader.uploadManager
        idleUntil { manager.statuses.values.singleOrNull() == PendingState.Finished }
        val saved = runBlocking {
            ServiceFeatureTable("${server.url()}/server/rest/services/OfficeIndoors/FeatureServer/6")
                .queryFeatures(QueryParameters().apply { whereClause = "OBJECTID > 1" }, QueryFeatureFields.LoadAll).getOrThrow().single()
        }
        assertEquals("L0", saved.attributes["level_id"])
        assertEquals(2, (saved.geometry as Polyline).parts.single().pointCount)
        for ((x, y) in listOf(70.0 to 80.0, 80.0 to 90.0)) { pan(fragment, x, y); tap(addPoint) }
        repeat(2) { assertTrue(fragment.bottomView.menuHolder!!.menu.performIdentifierAction(R.id.undo_action, 0)) }
        activity.onOptionsItemSelected(done)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MapViewMode.SURVEY, viewModel.currentMode())
        assertEquals(2, viewModel.path.points.size)
        // SURVEY's floor button reads the selected floor.
        assertEquals("G", fragment.binding.addButton.text.toString())
    }

    /**
     * The map's load starts its indoor data source on a ready device, shown by the map's location display; on the
     * map the FAB centres it on its location.
     */
    @Test
    fun livePositioningStartsTheIndoorDataSourceAndReportsItsLocations() {
        val (fragment, service) = mapScreenWithRecorder()
        val viewModel = fragment.viewModel
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        idleUntil { (viewModel.dataSourceLive.value as? IndoorsLocationDataSource)?.status?.value == LocationDataSourceStatus.Started }
        assertSame(viewModel.dataSourceLive.value, fragment.binding.mapView.locationDisplay.dataSource)
        locations.simulateLocation(android.location.Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.6; longitude = 12.5; accuracy = 4f; time = 1_000L
        })
        idleUntil { viewModel.currentLocation.value != null }
        assertEquals(12.5, viewModel.currentLocation.value!!.position.x, 1e-9)
        val center = { fragment.binding.mapView.getCurrentViewpoint(ViewpointType.CenterAndScale)!!.targetGeometry.extent.center }
        tap(fragment.binding.actionFab)
        // Centred on it, in the view's spatial reference: the web map names none, so the view takes that of the first
        // geometry it shows, this location's WGS84.
        idleUntil { abs(center().x - 12.5) < 1e-9 }
        assertEquals(12.5, center().x, 1e-9)
        releaseRecorder(service)
    }

    /**
     * The profile's debug switch on the map opened again from the item list: the map says nothing of its ready
     * sensors, and its debug card shows the floor, source and accuracy of the indoor source's position.
     */
    @Test
    fun theDebugSwitchShowsTheDebugCardOnTheMapOpenedAgain() {
        val service = mapScreenWithRecorder().second
        val activity = controller.get()
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.navigator.currentScreen == Screen.PORTAL_ITEM_LIST }
        assertTrue(chooseMenuItem(R.id.action_profile))
        val rows = (activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as HomeFragment).binding.recyclerView
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, rows.measuredHeight)
        val configuration = (rows.findViewHolderForAdapterPosition(ProfileGroup.CONFIGURATION.ordinal) as ProfileGroupViewHolder).itemsView
        (configuration.findViewHolderForAdapterPosition(0) as ProfileItemViewHolder).switchView.performClick()
        activity.onBackPressedDispatcher.onBackPressed()

        val fragment = openMapItem()
        idleUntil { (fragment.viewModel.dataSourceLive.value as? IndoorsLocationDataSource)?.status?.value == LocationDataSourceStatus.Started }
        assertEquals(null, fragment.viewModel.errorEvents.value)
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(android.location.Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 0.0002; longitude = 0.0003; accuracy = 4f; time = 2_000L
        })
        val card = fragment.binding
        idleUntil { card.infoCard.visibility == View.VISIBLE }
        assertEquals(listOf("Floor: 0", "Source: GNSS", "Accuracy: 4.00 m"),
            listOf(card.titleText, card.labelText, card.subtitleText).map { it.text.toString() })
        releaseRecorder(service)
    }

    /** On a map without positioning settings the record action posts the error and starts no recording. */
    @Test
    fun theRecordActionWithoutPositioningSettingsPostsTheError() {
        // The item's web map without its positioning table.
        val fragment = mapScreen { data ->
            val webMap = File(data, "items/$mapItem/data")
            webMap.writeText(JSONObject(webMap.readText()).apply { remove("mapIPSInfo"); remove("tables") }.toString())
        }
        val viewModel = fragment.viewModel

        controller.get().onOptionsItemSelected(RoboMenuItem(R.id.action_record))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.string.positioning_settings_incomplete, viewModel.errorEvents.value?.textResource)
        assertFalse(viewModel.isRecording)
        assertEquals(MapViewMode.DEFAULT, viewModel.currentMode())
    }

    /** The map screen binds the recorder service, in SURVEY the action button starts a recording on its recorder (the record item is DEFAULT's), leaving the survey discards it. */
    @Test
    fun theActionButtonRecordsOnTheBoundRecorderAndLeavingTheSurveyDiscardsIt() {
        val (fragment, service) = mapScreenWithRecorder()
        val viewModel = fragment.viewModel
        val activity = controller.get()
        planPath(fragment)
        // In SURVEY the floor button takes its own tap: it steps the floor sheet on.
        val sheet = viewModel.positioningController.sheetState
        val shown = sheet.value
        tap(fragment.binding.addButton)
        assertNotEquals(shown, sheet.value)

        tap(fragment.bottomView.actionButton)
        val recording = RecorderHolder.recording!!
        assertTrue(viewModel.isRecording)
        assertEquals(MapViewMode.SURVEY, viewModel.currentMode())
        val truth = recording.groundTruths.single().coordinate
        val first = viewModel.path.points.first().point
        assertEquals(listOf(first.y, first.x), listOf(truth.latpos, truth.longpos))

        // Back, and yes to "The recording is discarded": stopped afterwards, its ground truth is no longer kept.
        activity.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        recording.stopRecorder()
        val file = File(context.filesDir, "left.pb")
        recording.saveRecording(file.path)
        assertFalse(file.readText(), file.readText().contains("ground_truth"))
        releaseRecorder(service)
    }

    /**
     * With Wi-Fi chosen on the map settings screen, the action button starts a Wi-Fi recording in SURVEY, records
     * the ground truth at each path point and the indoor source's positions as final positions (their "Recording in
     * progress" over the map leaves the button usable), at the last one stops and saves the .pb in the app's recordings
     * folder as the session's, and then finishes the survey.
     */
    @Test
    fun theActionButtonStepsTheGroundTruthsAndTheLastStepSavesTheRecording() {
        val (fragment, service) = mapScreenWithRecorder()
        val viewModel = fragment.viewModel
        chooseWifiInMapSettings(fragment)
        planPath(fragment)

        val button = fragment.bottomView.actionButton
        tap(button)
        assertEquals(RecorderState.RUNNING, viewModel.uiState.value!!.recorderState)
        shadowOf(context.getSystemService(WifiManager::class.java)).setScanResults(listOf(android.net.wifi.ScanResult().apply {
            BSSID = "00:00:5e:00:53:01"; SSID = "survey-net"; level = -55; frequency = 2437 }))
        context.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        // Each batch's own startScan broadcasts again, which replaces the pending task: wait until a task seen has posted its batch.
        val scans = mutableSetOf<Future<*>>()
        idleUntil { (RecorderHolder.recorder.wifiProvider.scanReceiver.pendingScan as? Future<*>)?.let(scans::add); scans.any { it.isDone && !it.isCancelled } }
        // A GPS fix in the facility: the indoor source's position on its ground floor, kept as a final position.
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(android.location.Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 0.0002; longitude = 0.0003; accuracy = 4f; time = 2_000L
        })
        idleUntil { viewModel.currentLocation.value?.position?.x == 0.0003 }
        // "Recording in progress" shows over the map, and the action button takes the taps through it.
        assertEquals(View.VISIBLE, controller.get().binding.progressBarHolder.visibility)
        repeat(2) { tap(button) }
        val saved = File(context.dataDir, "recordings").listFiles()!!.single()
        assertEquals(saved.path, viewModel.currentRecording!!.data.filePath)
        assertEquals(RecorderDataType.WIFI, viewModel.currentRecording!!.data.recorderDataType)
        assertEquals(viewModel.path.points.map { it.point.y.toString() }, saved.readLines().filter { it.startsWith("ground_truth") }.map { it.substringAfter("lat=").substringBefore(" ") })
        assertTrue(saved.readText(), saved.readText().contains("ssid=survey-net"))
        assertEquals(listOf("lat=2.0E-4 lon=3.0E-4 floor=0"), saved.readLines().filter { it.startsWith("final_position") }.map { it.substringAfter(" ").substringAfter(" ") })
        assertEquals(RecorderState.FINISHED, viewModel.uiState.value!!.recorderState)
        tap(button)
        assertEquals(MapViewMode.UPLOAD, viewModel.currentMode())
        releaseRecorder(service)
    }

    /** Wi-Fi chosen on the map settings screen, opened from the map screen's menu, and back to the map. */
    private fun chooseWifiInMapSettings(fragment: MapScreenFragment) {
        val activity = controller.get()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        idleUntil { (activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as? MapSettingsFragment)?.bound == true }
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as MapSettingsFragment).binding.rdoGpWiFi.check(R.id.rdoWifi)
        idleUntil { fragment.viewModel.locationSettingsHolder.load().dataType == RecorderDataType.WIFI }
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        idleUntil { fragment.view != null && fragment.binding.mapView.map != null }
    }

    /**
     * On a map whose recordings are a V1 table (a table "IPS_Recordings" with its date field, not a layer), Wi-Fi chosen
     * in Map settings is switched back to BLE as the map is shown again, and the map screen says so in a toast.
     */
    @Test
    fun wifiOnAMapWithAV1RecordingsTableIsSwitchedToBleWithAToast() {
        val fragment = mapScreen(::v1RecordingsTable)
        chooseWifiInMapSettings(fragment)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.ble_mode_enabled), ShadowToast.getTextOfLatestToast())
        assertEquals(RecorderDataType.BLE, fragment.viewModel.locationSettingsHolder.load().dataType)
    }

    /** The map's recordings as a V1 table: the layer "IPS_Recordings" moved to the tables, with its date field. */
    private fun v1RecordingsTable(data: File) {
        val webMap = File(data, "items/$mapItem/data")
        webMap.writeText(JSONObject(webMap.readText()).apply {
            val layers = getJSONArray("operationalLayers")
            getJSONArray("tables").put(layers.remove((0 until layers.length()).first { layers.getJSONObject(it).getString("title") == "IPS_Recordings" }))
        }.toString())
        val table = File(data, "services/OfficeIndoors/FeatureServer/6.json")
        table.writeText(JSONObject(table.readText()).apply {
            getJSONArray("fields").put(JSONObject(mapOf("name" to "date_created", "alias" to "Date Created", "type" to "esriFieldTypeDate")))
        }.toString())
    }

    /** Paused and resumed, the map screen keeps one observer of its events: Wi-Fi stored meanwhile gets one toast as it shows again. */
    @Test
    fun theMapScreenResumedShowsItsToastOnce() {
        val fragment = mapScreen(::v1RecordingsTable)
        val settings = fragment.viewModel.locationSettingsHolder
        controller.pause().resume()
        settings.save(settings.load().copy(dataType = RecorderDataType.WIFI))
        controller.pause().resume()
        idleUntil { settings.load().dataType == RecorderDataType.BLE && ShadowToast.shownToastCount() > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowToast.shownToastCount())
    }

    /** The map screen (its web map without the recordings layer, so that the start request plans) with the recorder service bound, on a ready device. */
    private fun mapScreenWithRecorder(): Pair<MapScreenFragment, ServiceController<ToolkitService>> {
        deviceReady()
        val service = recorderService()
        val fragment = mapScreen { data ->
            val webMap = File(data, "items/$mapItem/data")
            webMap.writeText(JSONObject(webMap.readText()).apply {
                val layers = getJSONArray("operationalLayers")
                layers.remove((0 until layers.length()).first { layers.getJSONObject(it).getString("title") == "IPS_Recordings" })
            }.toString())
        }
        idleUntil { RecorderHolder.recorder != null }
        return fragment to service
    }

    /**
     * A map that fails to load shows why, and OK returns to the item list, whose row opens it again: one whose levels layer's data
     * is missing, or lacks the short name field that its floor definition names (its floor data can't be loaded), and a web map
     * that is not floor aware.
     */
    @Test
    fun aMapThatFailsToLoadShowsWhy() {
        val levels = "services/OfficeIndoors/FeatureServer/2.json"
        lateinit var levelsLayer: JSONObject
        val cases = listOf<Pair<(File) -> Unit, Int>>(Pair({ data ->
            File(data, levels).run { levelsLayer = JSONObject(readText()); delete() }
        }, R.string.load_error), Pair({ data ->
            val fields = levelsLayer.getJSONArray("fields")
            fields.remove((0 until fields.length()).first { fields.getJSONObject(it).getString("name") == "NAME_SHORT" })
            File(data, levels).writeText(levelsLayer.toString())
        }, R.string.load_error), Pair({ data ->
            val webMap = File(data, "items/$mapItem/data")
            webMap.writeText(JSONObject(webMap.readText()).apply {
                remove("mapFloorInfo")
                val layers = getJSONArray("operationalLayers")
                layers.remove((0 until layers.length()).first { layers.getJSONObject(it).getString("title") == "LEVELS" })
            }.toString())
        }, R.string.not_loaded_message))
        val service = recorderService()
        var shown: AlertDialog? = null
        for ((edit, message) in cases) {
            if (shown == null) mapScreen(edit) else { edit(portalData); openMapItem() }
            idleUntil { ShadowDialog.getLatestDialog().let { it is AlertDialog && it !== shown && it.isShowing } }
            shown = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(listOf(context.getString(R.string.failed_to_load_map), context.getString(message)),
                listOf(androidx.appcompat.R.id.alertTitle, android.R.id.message).map { shown.findViewById<TextView>(it)!!.text.toString() })
            shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // A map whose item data is missing: its message, and no progress over the screen, so that back returns to the list.
        File(portalData, "items/$mapItem/data").delete()
        openMapItem()
        idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        assertEquals(context.getString(IpsError.GENERIC_ERROR.messageResId), dialogMessage())
        assertEquals(View.GONE, controller.get().binding.progressBarHolder.visibility)
        controller.get().onBackPressedDispatcher.onBackPressed()
        idleUntil { controller.get().navigator.currentScreen == Screen.PORTAL_ITEM_LIST }
        assertEquals(Screen.PORTAL_ITEM_LIST, controller.get().navigator.currentScreen)
        releaseRecorder(service)
    }

    /** A missing permission and a sensor that is off reach the map screen: the sensor check's message, then the indoor source's warning. */
    @Test
    fun aMissingPermissionOrSensorShowsOnTheMapScreen() {
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        assertEquals(SensorStatus.NOK, viewModel.sensorStatusLive.value)
        assertEquals(2131820941, viewModel.errorEvents.value?.textResource)
        assertEquals(null, viewModel.dataSourceLive.value)

        deviceReady()
        context.getSystemService(WifiManager::class.java)!!.isWifiEnabled = false
        controller.pause().resume()
        idleUntil { viewModel.errorEvents.value?.textResource == R.string.warning_positioning }
        assertEquals(SensorStatus.OK, viewModel.sensorStatusLive.value)
        assertEquals(R.string.warning_positioning, viewModel.errorEvents.value?.textResource)
    }

    /**
     * A quality run: on the map with its V2 IPS tables the IPS switch shows in SURVEY; switched on, the recording
     * is a quality run holding the positioning data's metadata (its newest positioning row), and finishing asks first.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theIpsSwitchMakesTheRecordingAQualityRun() {
        deviceReady()
        val service = recorderService()
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        idleUntil { RecorderHolder.recorder != null && (viewModel.dataSourceLive.value as? IndoorsLocationDataSource)?.status?.value == LocationDataSourceStatus.Started }
        planPath(fragment, DialogInterface.BUTTON_NEGATIVE)
        val switch = fragment.bottomView.ipsSwitch
        assertEquals(View.VISIBLE, switch.visibility)
        tap(switch)
        assertEquals(RecorderDataType.QUALITY, viewModel.mapRepository.positionSource)

        val button = fragment.bottomView.actionButton
        tap(button)
        assertTrue(viewModel.isQualitySurvey)
        repeat(2) { shadowOf(Looper.getMainLooper()).idle(); tap(button) }
        val saved = File(context.dataDir, "recordings").listFiles()!!.single().readLines()
        assertEquals(listOf("guid={5F6D2A7E-8B1C-4D3E-9F40-1A2B3C4D5E6F}", "bluetooth=false", "wifi=true"),
            saved.filter { it.startsWith("metadata ips_positioning_") }.map { it.substringAfter("ips_positioning_") })
        shadowOf(Looper.getMainLooper()).idle()
        tap(button)
        assertEquals(MapViewMode.SURVEY, viewModel.currentMode())
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MapViewMode.UPLOAD, viewModel.currentMode())
        releaseRecorder(service)
    }
}
