package app.survey

import android.app.Application
import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import org.robolectric.shadows.ShadowSensor
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.main.PortalPrefs
import app.main.Screen
import app.recorder.RecorderHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.norlavik.library.ToolkitService
import com.sytenix.ArcGISEnvironment
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.httpcore.authentication.TokenCredential
import com.sytenix.mapping.Viewpoint
import com.sytenix.portal.Portal
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import standin.engine.Engine
import standin.portal.PortalServer

/**
 * A tap as a finger gives it: down and up at the middle of [view] on the screen, handed by the root of its window (the
 * activity's or a dialog's) to whatever takes touches there (so a view that covers it takes the tap).
 */
fun tapThroughWindow(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Tests through MainActivity on the sample portal's map item (the portal stand-in on a copy of the test data): the
 * engine stand-in starts afresh for each test, and the portal stand-in and the stored credentials go after it.
 */
abstract class PortalMapTest {
    val context: Context = ApplicationProvider.getApplicationContext()
    val mapItem = "11111111111111111111111111111111"
    lateinit var server: PortalServer
    lateinit var portal: Portal
    lateinit var controller: ActivityController<MainActivity>
    /** The copy of the test data that the portal stand-in serves. */
    lateinit var portalData: File
    private val shown = mutableListOf<MapScreenFragment>()

    @Before
    fun resetEngine() {
        Engine.reset()
        ArcGISEnvironment.applicationContext = context
    }

    @After
    fun closePortal() {
        // The map screen's live positioning (started with its map on a ready device) scans on a timer until it stops.
        shown.forEach { runBlocking { it.viewModel.stopLocationDataSource() } }
        server.close()
        ArcGISEnvironment.authenticationManager.arcGISCredentialStore.removeAll()
    }

    /** Runs the main looper until [done] (10 s at most); its clock moves on too, so that frames, delayed posts and animations run. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** The device as a survey needs it: the permissions granted, Wi-Fi, the motion sensors, location and Bluetooth on. */
    fun deviceReady() {
        shadowOf(context as Application).grantPermissions(*app.sensor.SensorUiHelper.requiredPermissions(),
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_WIFI, true)
        val sensors = shadowOf(context.getSystemService(SensorManager::class.java))
        for (type in listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD)) {
            sensors.addSensor(ShadowSensor.newInstance(type))
        }
        shadowOf(context.getSystemService(LocationManager::class.java)).apply { setLocationEnabled(true); setProviderEnabled(LocationManager.GPS_PROVIDER, true) }
        context.getSystemService(BluetoothManager::class.java)!!.adapter.enable()
    }

    /** The recorder service as the map screen binds it (on a device it runs in the app's process). */
    fun recorderService(): ServiceController<ToolkitService> {
        val service = Robolectric.buildService(ToolkitService::class.java).create()
        val intent = Intent(context, ToolkitService::class.java)
        shadowOf(context as Application).setComponentNameAndServiceForBindServiceForIntent(intent,
            ComponentName(context, ToolkitService::class.java), service.get().onBind(intent))
        return service
    }

    /** As ToolkitServiceTest: the service's teardown resumes the recorder's sources, which are stopped again. */
    fun releaseRecorder(service: ServiceController<ToolkitService>) {
        val recorder = RecorderHolder.recorder
        RecorderHolder.recording = null
        RecorderHolder.recorder = null
        RecorderHolder.service = null
        service.destroy()
        recorder.wifiProvider?.stopTracking()
        recorder.sensorProvider?.stopTracking()
    }

    /**
     * The map screen of the portal's map item ([edit] may change the portal's data first), loaded (or failed to): one
     * facility with a ground and a first floor. Reached as a user does: the start resumes the last portal's session past the licence
     * dialog, a tap on the item's row opens it.
     */
    fun mapScreen(edit: (File) -> Unit = {}): MapScreenFragment {
        signInToPortalStandIn { portalData = it; edit(it) }.let { server = it.first; portal = it.second }
        PortalPrefs(context).prefs.edit().putString("last_used_portal", portal.url).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The start replaced the credential store by the persistent one, which holds the surveyor's credential.
        runBlocking { ArcGISEnvironment.authenticationManager.arcGISCredentialStore.add(
            TokenCredential.create(portal.url, "surveyor", "survey-pass").getOrThrow()) }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        return openMapItem()
    }

    /** A tap on the row of the map [item] (by default the map item) of the item list opens its map screen, loaded. */
    fun openMapItem(item: String = mapItem): MapScreenFragment {
        val activity = controller.get()
        val list = { activity.supportFragmentManager.findFragmentById(R.id.fragment_main)?.view }
        idleUntil { list()?.findViewWithTag<View>(item) != null }
        list()!!.findViewWithTag<View>(item).performClick()
        // The map screen shown (an older one may wait on the back stack).
        val shownMap = { activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as? MapScreenFragment }
        idleUntil { shownMap()?.view != null && activity.navigator.currentScreen == Screen.MAP }
        val fragment = shownMap()!!
        idleUntil { fragment.viewModel.isMapLoaded.value == true && fragment.binding.mapView.map != null &&
            fragment.viewModel.mapRepository.positionProvider != null || fragment.viewModel.statusLiveData.value != null ||
            fragment.viewModel.errorEvent.value != null }
        shown += fragment
        return fragment
    }

    fun tap(view: View) = tapThroughWindow(view)

    /** The activity's toolbar (its action bar). */
    fun toolbar(): Toolbar = controller.get().findViewById(androidx.appcompat.R.id.action_bar)!!

    /** An item of the options menu that the activity's toolbar shows, chosen (false when the menu has no such item). */
    fun chooseMenuItem(id: Int): Boolean {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val chosen = toolbar().menu.performIdentifierAction(id, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return chosen
    }

    /** A pan of the map to a point (the map view's viewpoint, as a drag ends). */
    fun pan(fragment: MapScreenFragment, x: Double, y: Double) {
        fragment.binding.mapView.setViewpoint(Viewpoint(Point(x, y, SpatialReference.webMercator()), 500.0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** A finger's drag on the map view, in steps, from where the map shows the point (x, y) to the view's centre. */
    fun drag(fragment: MapScreenFragment, x: Double, y: Double) {
        val view = fragment.binding.mapView
        val from = view.locationToScreen(Point(x, y, SpatialReference.webMercator()))
        val (dx, dy) = view.width / 2f - from.x.toFloat() to view.height / 2f - from.y.toFloat()
        val time = SystemClock.uptimeMillis()
        for (step in 0..11) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val done = minOf(step, 10) / 10f
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 100, action, from.x.toFloat() + dx * done, from.y.toFloat() + dy * done, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The map's facility selected as a user does: a pan onto its middle, where the map view's visible area finds it. */
    fun selectFacility(fragment: MapScreenFragment) {
        pan(fragment, 50.0, 50.0)
        idleUntil { fragment.viewModel.positioningController.selectedFloor.value != null }
    }

    /**
     * The record item on the map in DEFAULT and, where it asks (MainScreenAction 13, a map with a V2 recordings table), the
     * answer [button]. On a map without a recordings table it plans straight away.
     */
    fun startSurvey(fragment: MapScreenFragment, button: Int?) {
        assertTrue(chooseMenuItem(R.id.action_record))
        if (button != null) {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The map's facility selected and the survey started ([answer] to its question) until the map plans. */
    fun startPlanning(fragment: MapScreenFragment, answer: Int?) {
        selectFacility(fragment)
        startSurvey(fragment, answer)
        idleUntil { fragment.viewModel.currentMode() == MapViewMode.PLAN }
    }

    /** A path of three points (x, y) planned with the plan controls: the start request ([answer] to its question), a tap on the action button at the crosshair after each pan, Done. */
    fun planPath(fragment: MapScreenFragment, answer: Int? = null) {
        startPlanning(fragment, answer)
        for ((x, y) in listOf(10.0 to 20.0, 30.0 to 40.0, 50.0 to 60.0)) {
            pan(fragment, x, y)
            tap(fragment.bottomView.actionButton)
        }
        assertTrue(chooseMenuItem(R.id.action_done))
    }
}
