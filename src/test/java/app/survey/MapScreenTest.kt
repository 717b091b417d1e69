package app.survey

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.sytenix.mapping.Viewpoint
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.geo.LocationPath
import app.ips.IpsFeatureTable
import app.positioning.IpsPositioningRepository
import app.melriria.SheetState
import app.survey.map.SurveyMapFragment
import ips.model.Planned
import ips.model.SurveyPath
import androidx.test.core.app.ApplicationProvider
import app.geo.GeoLocation
import app.main.Screen
import app.recorder.RecorderHolder
import app.recorder.RecorderStartCallback
import app.upload.ErrorUploadStatus
import app.upload.PendingState
import app.sensor.SensorStatus
import android.net.wifi.WifiManager
import android.bluetooth.BluetoothManager
import app.upload.StoreLocator
import com.sytenix.data.ArcGISFeature
import com.sytenix.data.FeatureTable
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.sytenix.location.IndoorsLocationDataSource
import com.sytenix.location.LocationDataSourceStatus
import ips.model.FeatureData
import ips.model.IPSFeature
import ips.model.RecordingKind
import java.util.UUID
import org.robolectric.shadows.ShadowSensor
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.norlavik.library.ToolkitService
import com.sytenix.ArcGISEnvironment
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.httpcore.authentication.TokenCredential
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal
import java.io.File
import org.json.JSONObject
import java.time.Duration
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.fakes.RoboMenuItem
import standin.engine.Engine
import standin.portal.PortalServer

/**
 * Jobs 6 to 10 (issue 13) through MainActivity: the Navigator shows the map screen for the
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

/** MainActivity showing the map screen of the signed-in [portal]'s map item [itemId], its map loaded (from the item's data). */
internal fun showMapItem(portal: Portal, itemId: String): Pair<ActivityController<MainActivity>, MapScreenFragment> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity = controller.get()
    activity.navigator.navigateTo(Screen.MAP, null)
    shadowOf(Looper.getMainLooper()).idle()
    val fragment = activity.navigator.findMapFragment()!!
    fragment.viewModel.portalRepository.portal = portal
    fragment.viewModel.portalRepository.currentItem = PortalItem(portal, itemId)
    // The screen loads the selected item's map when it resumes.
    controller.pause().resume()
    val end = System.currentTimeMillis() + 10_000
    while (!(fragment.viewModel.isMapLoaded.value == true && fragment.binding.mapView.map != null &&
            fragment.viewModel.mapRepository.positionProvider != null) && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    return controller to fragment
}

@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val mapItem = "11111111111111111111111111111111"
    private lateinit var server: PortalServer
    private lateinit var portal: Portal
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun reset() {
        Engine.reset()
        ArcGISEnvironment.applicationContext = context
    }

    @After
    fun close() {
        server.close()
        ArcGISEnvironment.authenticationManager.arcGISCredentialStore.removeAll()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            // The clock moves on too, so that frames (layout) and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** The map screen of the portal's map item, loaded: one facility with a ground and a first floor. */
    private fun mapScreen(edit: (File) -> Unit = {}): MapScreenFragment {
        signInToPortalStandIn(edit).let { server = it.first; portal = it.second }
        return showMapItem(portal, mapItem).let { controller = it.first; it.second }
    }

    private fun point(x: Double, y: Double) = GeoLocation(Point(x, y, SpatialReference.webMercator()))

    /** A pan of the map to a point (the map view's viewpoint, as a drag ends). */
    private fun pan(fragment: MapScreenFragment, x: Double, y: Double) {
        fragment.binding.mapView.setViewpoint(Viewpoint(Point(x, y, SpatialReference.webMercator()), 500.0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** The message of the dialog on top, which its positive button then closes. */
    private fun dialogMessage(): String {
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val text = dialog.findViewById<TextView>(R.id.md_text_message)!!.text.toString()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return text
    }

    /**
     * The map's facility selected as a pan onto it selects it: the engine stand-in's map view has no surface,
     * so no size and no visible area, and a pan (ViewpointUpdate, FloorAwareUpdate) finds no facility there.
     */
    private fun selectFacility(fragment: MapScreenFragment) {
        val controller = fragment.viewModel.positioningController
        controller.selectFacility(controller.floorManager!!.facilities.single())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Job 6: the facility's floors are the picker's rows; a tap on a row selects that floor and the map shows it. */
    @Test
    fun aTapOnAFloorRowShowsThatFloor() {
        val fragment = mapScreen()
        val controller = fragment.viewModel.positioningController
        val map = fragment.binding.mapView.map!!
        assertEquals(mapItem, map.item?.itemId)
        selectFacility(fragment)
        assertEquals("L0", controller.selectedFloor.value?.key?.levelId)
        val rows = fragment.binding.itemList
        idleUntil {
            rows.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 400, 400)
            rows.childCount == 2
        }
        val first = rows.getChildAt(1) as TextView
        assertEquals("1", first.text.toString())
        first.performClick()
        idleUntil { controller.selectedFloor.value?.key?.levelId == "L1" }
        val levels = map.floorManager!!.levels
        assertTrue(levels.first { it.id == "L1" }.isVisible)
        assertFalse(levels.first { it.id == "L0" }.isVisible)
    }

    /**
     * Job 12: the start request's "full results" opens the survey path screen, which lists the floor's path; its
     * picker button opens the list, a row selects the path and the screen's button brings it back drawn on the map.
     */
    @Test
    fun theSurveyPathListSelectsAPathForTheMap() {
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        selectFacility(fragment)
        startSurvey(fragment, DialogInterface.BUTTON_POSITIVE)
        val manager = controller.get().supportFragmentManager
        idleUntil { (manager.findFragmentByTag(SurveyMapFragment::class.java.canonicalName) as? SurveyMapFragment)?.view != null }
        val screen = manager.findFragmentByTag(SurveyMapFragment::class.java.canonicalName) as SurveyMapFragment
        // The lists' card shows once the picker's button expands the floor sheet; the button shows with the
        // screen's facility (selected as for the map screen, see selectFacility).
        screen.viewModel.mapState.selectFacility(screen.viewModel.mapState.floorListAdapter!!.facilities.single())
        idleUntil { screen.binding.expandFab.visibility == View.VISIBLE }
        screen.binding.expandFab.performClick()
        var row: View? = null
        idleUntil {
            val groups = screen.binding.leftList
            row = (0 until groups.childCount).firstNotNullOfOrNull {
                groups.getChildAt(it).findViewById<RecyclerView>(R.id.survey_group_list)?.getChildAt(0)
            }
            row != null
        }
        row!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(viewModel.mapRepository.indoorsStatus?.id, screen.viewModel.selectedPath.value?.id)

        screen.binding.actionButton.performClick()
        idleUntil { viewModel.currentMode() == MapViewMode.SURVEY && fragment.graphicsOverlay?.graphics?.isEmpty() == false }
        assertEquals(Screen.MAP, controller.get().navigator.currentScreen)
        assertEquals(3, viewModel.path.points.size)
        assertTrue(fragment.binding.mapView.graphicsOverlays.contains(fragment.graphicsOverlay))
    }

    /** Job 13: a tap on the map's sensor status opens the sensor check; back returns to the map in the mode before it. */
    @Test
    fun theSensorCheckOpensFromTheMapAndBackReturns() {
        val fragment = mapScreen()
        val activity = controller.get()
        fragment.binding.statusText.performClick()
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
     * Job 7: the start request's "fewer results" plans a path; the action button adds the point under the
     * crosshair, undo takes it back, Done shows why a path off the floor or of one point is refused, the save
     * item queues the path for the map's recordings table and Done ends planning.
     */
    @Test
    fun planningAddsPointsAtTheCrosshairAndDoneChecksThePath() {
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        val activity = controller.get()
        selectFacility(fragment)
        startSurvey(fragment, DialogInterface.BUTTON_NEGATIVE)
        idleUntil { viewModel.currentMode() == MapViewMode.PLAN }
        assertEquals(View.VISIBLE, fragment.bottomView.visibility)
        val addPoint = fragment.bottomView.actionButton
        val done = RoboMenuItem(R.id.action_done)

        pan(fragment, 500.0, 500.0)
        addPoint.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, viewModel.path.points.size)
        activity.onOptionsItemSelected(done)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(R.string.error_point_outside_bounds), dialogMessage())
        assertTrue(fragment.bottomView.menuHolder!!.menu.performIdentifierAction(R.id.undo_action, 0))
        assertTrue(viewModel.geometryEditor.geometry.value?.isEmpty ?: true)

        pan(fragment, 50.0, 50.0)
        addPoint.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.onOptionsItemSelected(done)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(R.string.error_path_too_short), dialogMessage())
        assertEquals(MapViewMode.PLAN, viewModel.currentMode())

        pan(fragment, 60.0, 70.0)
        addPoint.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.bottomView.menuHolder!!.menu.performIdentifierAction(R.id.save_action, 0))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Queued for the map's recordings service (whose upload on the sample portal stays in progress: README).
        val saved = StoreLocator(context).locate(portal.url).forItem(mapItem).listFeatures().single().ipsFeature.data
        assertEquals("L0", saved.levelId)
        assertEquals(2, saved.path!!.points.size)
        activity.onOptionsItemSelected(done)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MapViewMode.SURVEY, viewModel.currentMode())
        assertEquals(2, viewModel.path.points.size)
    }

    /**
     * The start request on the map (its recordings table is V2) and the answer [button] to its question
     * (MainScreenAction 13): the request is what the upload form's Done posts after a reversed path's upload
     * (pathReversed); no control of a fresh map reaches the upload form.
     */
    private fun startSurvey(fragment: MapScreenFragment, button: Int) {
        fragment.viewModel.pathReversed.value = true
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Job 10: the upload form's confirm without a recording posts the error and stays in upload mode. */
    @Test
    fun confirmingTheUploadFormWithoutARecordingPostsTheError() {
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        viewModel.uiState.value = viewModel.buildUiModel(MapViewMode.UPLOAD, RecorderState.FINISHED)

        controller.get().onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.string.error_upload_not_ready, viewModel.errorEvents.value?.textResource)
        assertEquals(MapViewMode.UPLOAD, viewModel.currentMode())
    }

    /** Job 10: the upload form's confirm hands the recording with the typed notes, the portal and the item to the uploader. */
    @Test
    fun confirmingTheUploadFormHandsTheRecordingToTheUploader() {
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        viewModel.recordingSession = IPSFeature(UUID.randomUUID(), null, FeatureData(null, 1000L, "device", "1.0", null,
            "site", "office", "L0", RecordingKind.SURVEY, RecorderDataType.BLE, "surveyor", null, 500L))
        viewModel.uiState.value = viewModel.buildUiModel(MapViewMode.UPLOAD, RecorderState.FINISHED)
        fragment.requireView().findViewById<EditText>(R.id.upload_notes)!!.setText("second floor east")

        controller.get().onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        shadowOf(Looper.getMainLooper()).idle()
        val stored = StoreLocator(context).locate(portal.url).forItem(mapItem).listFeatures().single()
        assertEquals("second floor east", stored.ipsFeature.data.comment)
        assertEquals(MapViewMode.UPLOADED, viewModel.currentMode())
    }

    /** Job 9: live positioning starts the map's indoor data source, shown by the map's location display. */
    @Test
    fun livePositioningStartsTheIndoorDataSourceAndReportsItsLocations() {
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val sensors = shadowOf(context.getSystemService(SensorManager::class.java))
        for (type in listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD)) {
            sensors.addSensor(ShadowSensor.newInstance(type))
        }
        viewModel.startLocationDataSource()
        idleUntil { viewModel.dataSourceLive.value is IndoorsLocationDataSource }
        val source = viewModel.dataSourceLive.value as IndoorsLocationDataSource
        assertSame(source, fragment.binding.mapView.locationDisplay.dataSource)
        idleUntil { source.status.value == LocationDataSourceStatus.Started }
        locations.simulateLocation(android.location.Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.6; longitude = 12.5; accuracy = 4f; time = 1_000L
        })
        idleUntil { viewModel.currentLocation.value != null }
        assertEquals(12.5, viewModel.currentLocation.value!!.position.x, 1e-9)
        runBlocking { viewModel.stopLocationDataSource() }
    }

    /** Job 8's trigger: on a map without positioning settings the record action posts the error and starts no recording. */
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

    /** Job 8: the map screen binds the recorder service, the record action starts a recording on its recorder, leaving the survey discards it. */
    @Test
    fun theRecordActionRecordsOnTheBoundRecorderAndLeavingTheSurveyDiscardsIt() {
        val (fragment, service) = mapScreenWithRecorder()
        val viewModel = fragment.viewModel
        val activity = controller.get()

        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_record))
        val recording = RecorderHolder.recording!!
        assertTrue(viewModel.isRecording)
        assertEquals(MapViewMode.SURVEY, viewModel.currentMode())
        val truth = recording.groundTruths.single().coordinate
        assertEquals(listOf(20.0, 10.0), listOf(truth.latpos, truth.longpos))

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

    /** Job 8: while recording, the action button records the ground truth at each path point; the last one's step also stops and saves the .pb in the app's recordings folder as the session's. */
    @Test
    fun theActionButtonStepsTheGroundTruthsAndTheLastStepSavesTheRecording() {
        val (fragment, service) = mapScreenWithRecorder()
        val viewModel = fragment.viewModel
        controller.get().onOptionsItemSelected(RoboMenuItem(R.id.action_record))
        repeat(2) { shadowOf(Looper.getMainLooper()).idle(); fragment.bottomView.actionButton.performClick() }
        val saved = File(context.dataDir, "recordings").listFiles()!!.single()
        assertEquals(saved.path, viewModel.currentRecording!!.data.filePath)
        assertEquals(listOf("20.0", "40.0", "60.0"), saved.readLines().filter { it.startsWith("ground_truth") }.map { it.substringAfter("lat=").substringBefore(" ") })
        assertEquals(RecorderState.FINISHED, viewModel.uiState.value!!.recorderState)
        releaseRecorder(service)
    }

    /** The map screen with the recorder service bound and a path of three points (x, y in WGS84) to survey. */
    private fun mapScreenWithRecorder(): Pair<MapScreenFragment, ServiceController<ToolkitService>> {
        shadowOf(context as Application).grantPermissions(*app.sensor.SensorUiHelper.requiredPermissions())
        val service = Robolectric.buildService(ToolkitService::class.java).create()
        val intent = Intent(context, ToolkitService::class.java)
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(intent,
            ComponentName(context, ToolkitService::class.java), service.get().onBind(intent))
        val fragment = mapScreen()
        idleUntil { RecorderHolder.recorder != null }
        fragment.viewModel.pathTracker.points.addAll(listOf(10.0 to 20.0, 30.0 to 40.0, 50.0 to 60.0).map { GeoLocation(Point(it.first, it.second, SpatialReference.wgs84())) })
        return fragment to service
    }

    /** As ToolkitServiceTest: the service's teardown resumes the recorder's sources, which are stopped again. */
    private fun releaseRecorder(service: ServiceController<ToolkitService>) {
        val recorder = RecorderHolder.recorder
        RecorderHolder.recording = null
        RecorderHolder.recorder = null
        RecorderHolder.service = null
        service.destroy()
        recorder.wifiProvider?.stopTracking()
        recorder.sensorProvider?.stopTracking()
    }

    /** Job 9: a missing permission and a sensor that is off reach the map screen: the sensor check's message, then the indoor source's warning. */
    @Test
    fun aMissingPermissionOrSensorShowsOnTheMapScreen() {
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        assertEquals(SensorStatus.NOK, viewModel.sensorStatusLive.value)
        assertEquals(2131820941, viewModel.errorEvents.value?.textResource)
        assertEquals(null, viewModel.dataSourceLive.value)

        shadowOf(context as Application).grantPermissions(*app.sensor.SensorUiHelper.requiredPermissions())
        val sensors = shadowOf(context.getSystemService(SensorManager::class.java))
        for (type in listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD)) {
            sensors.addSensor(ShadowSensor.newInstance(type))
        }
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        context.getSystemService(BluetoothManager::class.java)!!.adapter.enable()
        context.getSystemService(WifiManager::class.java)!!.isWifiEnabled = false
        controller.pause().resume()
        idleUntil { viewModel.errorEvents.value?.textResource == R.string.warning_positioning }
        assertEquals(SensorStatus.OK, viewModel.sensorStatusLive.value)
        assertEquals(R.string.warning_positioning, viewModel.errorEvents.value?.textResource)
        runBlocking { viewModel.stopLocationDataSource() }
    }
}
