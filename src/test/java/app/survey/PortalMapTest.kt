package app.survey

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.recorder.RecorderHolder
import com.norlavik.library.ToolkitService
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.esri.bralerio.MainActivity
import com.sytenix.ArcGISEnvironment
import com.sytenix.portal.Portal
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.engine.Engine
import standin.portal.PortalServer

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
    private var shown: MapScreenFragment? = null

    @Before
    fun resetEngine() {
        Engine.reset()
        ArcGISEnvironment.applicationContext = context
    }

    @After
    fun closePortal() {
        // The map screen's live positioning (started with its map on a ready device) scans on a timer until it stops.
        shown?.let { runBlocking { it.viewModel.stopLocationDataSource() } }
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

    /** The map screen of the portal's map item ([edit] may change the portal's data first), loaded: one facility with a ground and a first floor. */
    fun mapScreen(edit: (File) -> Unit = {}): MapScreenFragment {
        signInToPortalStandIn(edit).let { server = it.first; portal = it.second }
        return showMapItem(portal, mapItem).let { controller = it.first; shown = it.second; it.second }
    }
}
