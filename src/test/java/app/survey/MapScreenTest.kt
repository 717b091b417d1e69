package app.survey

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.widget.EditText
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.geo.LocationPath
import app.melriria.SheetState
import app.survey.map.SurveyMapFragment
import ips.model.Planned
import ips.model.SurveyPath
import androidx.test.core.app.ApplicationProvider
import app.geo.GeoLocation
import app.main.Screen
import app.recorder.RecorderHolder
import app.sensor.SensorStatus
import android.net.wifi.WifiManager
import android.bluetooth.BluetoothManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.robolectric.shadows.ShadowDialog
import app.upload.StoreLocator
import com.sytenix.internal.jni.CoreIndoorPositioningDefinition
import com.sytenix.location.IndoorPositioningDefinition
import com.sytenix.location.IndoorsLocationDataSource
import com.sytenix.location.LocationDataSourceStatus
import ips.model.FeatureData
import ips.model.IPSPositioningFileData
import ips.model.IPSFeature
import ips.model.RecordingKind
import java.util.UUID
import org.robolectric.shadows.ShadowSensor
import standin.engine.ShadowCoreIndoorPositioningDefinition
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.norlavik.library.ToolkitService
import com.sytenix.ArcGISEnvironment
import com.sytenix.Guid
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.httpcore.authentication.TokenCredential
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal
import java.io.File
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
import org.robolectric.fakes.RoboMenuItem
import standin.engine.Engine
import standin.engine.ShadowCoreFloorFacility
import standin.portal.PortalServer

/**
 * Jobs 6 to 10 (issue 13) through MainActivity: the Navigator shows the map screen for the
 * signed-in portal's map item, whose floors the engine stand-in serves.
 */
/** The portal stand-in serving the test portal's data, and its portal, signed in with a token (also for the upload tests). */
internal fun signInToPortalStandIn(): Pair<PortalServer, Portal> {
    val data = Files.createTempDirectory("portal").toFile()
    File(PortalServer::class.java.getResource("/portal/portal.json")!!.toURI()).parentFile.copyRecursively(data)
    val server = PortalServer.start(data.toPath())
    return server to runBlocking {
        ArcGISEnvironment.authenticationManager.arcGISCredentialStore.add(
            TokenCredential.create(server.url(), "surveyor", "survey-pass").getOrThrow())
        Portal(server.url(), Portal.Connection.Authenticated).apply { load().getOrThrow() }
    }
}

@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val mapItem = "11111111111111111111111111111111"
    private lateinit var server: PortalServer
    private lateinit var portal: Portal
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun signIn() {
        Engine.reset()
        ShadowCoreFloorFacility.reset()
        ArcGISEnvironment.applicationContext = context
        signInToPortalStandIn().let { server = it.first; portal = it.second }
    }

    @After
    fun close() {
        server.close()
        ArcGISEnvironment.authenticationManager.arcGISCredentialStore.removeAll()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** The map screen of the portal's map item, loaded: one facility with a ground and a first floor. */
    private fun mapScreen(): MapScreenFragment {
        ShadowCoreFloorFacility.serve(mapItem, "site", "office", 0.0, 0.0, 100.0, 100.0,
            arrayOf<Any>("L0", 0, "G"), arrayOf<Any>("L1", 1, "1"))
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.navigator.navigateTo(Screen.MAP, null)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.navigator.findMapFragment()!!
        fragment.viewModel.portalRepository.portal = portal
        fragment.viewModel.portalRepository.currentItem = PortalItem(portal, mapItem)
        // The screen loads the selected item's map when it resumes.
        controller.pause().resume()
        idleUntil { fragment.viewModel.isMapLoaded.value == true && fragment.binding.mapView.map != null }
        return fragment
    }

    private fun point(x: Double, y: Double) = GeoLocation(Point(x, y, SpatialReference.webMercator()))

    /** Job 6: the item's map is shown with its facility and floors, and the picker switches the shown floor. */
    @Test
    fun theMapOfThePortalItemLoadsWithItsFloorsAndThePickerSwitchesTheFloor() {
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        val map = fragment.binding.mapView.map!!
        assertEquals(mapItem, map.item?.itemId)
        val facility = viewModel.positioningController.floorManager!!.facilities.single()
        assertEquals(listOf("L0", "L1"), facility.floors.map { it.key.levelId })

        viewModel.positioningController.selectFacility(facility)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("L0", viewModel.positioningController.selectedFloor.value?.key?.levelId)
        viewModel.positioningController.selectedFloor.value = facility.floors.first { it.verticalOrder == 1 }
        shadowOf(Looper.getMainLooper()).idle()
        val levels = map.floorManager!!.levels
        assertTrue(levels.first { it.id == "L1" }.isVisible)
        assertFalse(levels.first { it.id == "L0" }.isVisible)
    }

    /** Job 12: the survey path screen lists the floor's paths, and a tap on a row selects that path. */
    @Test
    fun theSurveyPathListSelectsAPath() {
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        val facility = viewModel.positioningController.floorManager!!.facilities.single()
        viewModel.positioningController.selectFacility(facility)
        val ground = facility.floors.first { it.verticalOrder == 0 }
        val line = LocationPath(listOf(point(10.0, 10.0), point(20.0, 30.0)))
        viewModel.setSurveyPaths(listOf(SurveyPath(7, ground.key, line, Planned(UUID.randomUUID(), 1_000L))), true)

        fragment.onScreenSelected(Screen.SELECT_PATH)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = controller.get().supportFragmentManager
            .findFragmentByTag(SurveyMapFragment::class.java.canonicalName) as SurveyMapFragment
        // The lists' card shows while the floor sheet is expanded.
        screen.viewModel.mapState.sheetState.value = SheetState.EXPANDED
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
        assertEquals(7, screen.viewModel.selectedPath.value?.id)
        assertEquals(7, viewModel.mapRepository.indoorsStatus?.id)
    }

    /** Job 7: MainActivity's confirm ends planning for a path of two points; one point is "too short". */
    @Test
    fun confirmingAPlannedPathNeedsTwoPointsOnTheFloor() {
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        val activity = controller.get()
        viewModel.positioningController.selectFacility(viewModel.positioningController.floorManager!!.facilities.single())
        viewModel.advanceMode()
        assertEquals(MapViewMode.PLAN, viewModel.currentMode())
        viewModel.addPathPoint(point(10.0, 10.0))
        viewModel.syncPathFromEditor(true)

        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.string.error_path_too_short, viewModel.errorEvents.value?.textResource)
        assertEquals(MapViewMode.PLAN, viewModel.currentMode())

        viewModel.addPathPoint(point(20.0, 30.0))
        viewModel.syncPathFromEditor(true)
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        assertEquals(MapViewMode.SURVEY, viewModel.currentMode())
        assertEquals(2, viewModel.path.points.size)
    }

    /** Job 7: a planned point outside the selected floor makes the plan invalid. */
    @Test
    fun aPathOffTheSelectedFloorIsNotValid() {
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        viewModel.positioningController.selectFacility(viewModel.positioningController.floorManager!!.facilities.single())
        viewModel.advanceMode()
        viewModel.addPathPoint(point(500.0, 500.0))
        viewModel.addPathPoint(point(600.0, 600.0))
        viewModel.syncPathFromEditor(true)

        controller.get().onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.string.error_point_outside_bounds, viewModel.errorEvents.value?.textResource)
        assertTrue(viewModel.positioningController.isPathOffLevel.value)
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
        val definition = IndoorPositioningDefinition(CoreIndoorPositioningDefinition
            .createCoreIndoorPositioningDefinitionFromHandle(ShadowCoreIndoorPositioningDefinition.definition(true, false)))
        viewModel.mapRepository.positionProvider = viewModel.mapRepository.positionProvider!!
            .copy(indoorsLocationDataSource = IndoorDefinitionInfo(definition))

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
        val fragment = mapScreen()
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
        shadowOf(context as Application).grantPermissions(*app.sensor.SensorUiHelper.requiredPermissions())
        val service = Robolectric.buildService(ToolkitService::class.java).create()
        val intent = Intent(context, ToolkitService::class.java)
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(intent,
            ComponentName(context, ToolkitService::class.java), service.get().onBind(intent))
        val fragment = mapScreen()
        val viewModel = fragment.viewModel
        val activity = controller.get()
        idleUntil { RecorderHolder.recorder != null }
        viewModel.mapRepository.positionProvider = viewModel.mapRepository.positionProvider!!.copy(indoorsLocationDataSource =
            IndoorDefinitionInfo(ipsPositioningFileData = IPSPositioningFileData(Guid("5f6d2a7e-8b1c-4d3e-9f40-1a2b3c4d5e6f"), true, false)))
        viewModel.pathTracker.points.addAll(listOf(10.0 to 20.0, 30.0 to 40.0).map { GeoLocation(Point(it.first, it.second, SpatialReference.wgs84())) })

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
        // As ToolkitServiceTest: the service's teardown resumes the recorder's sources, which are stopped again.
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
        val definition = IndoorPositioningDefinition(CoreIndoorPositioningDefinition
            .createCoreIndoorPositioningDefinitionFromHandle(ShadowCoreIndoorPositioningDefinition.definition(true, false)))
        viewModel.mapRepository.positionProvider = viewModel.mapRepository.positionProvider!!
            .copy(indoorsLocationDataSource = IndoorDefinitionInfo(definition))
        controller.pause().resume()
        idleUntil { viewModel.errorEvents.value?.textResource == R.string.warning_positioning }
        assertEquals(SensorStatus.OK, viewModel.sensorStatusLive.value)
        assertEquals(R.string.warning_positioning, viewModel.errorEvents.value?.textResource)
        runBlocking { viewModel.stopLocationDataSource() }
    }
}
