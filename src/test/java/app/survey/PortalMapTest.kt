package app.survey

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.esri.bralerio.MainActivity
import com.sytenix.ArcGISEnvironment
import com.sytenix.portal.Portal
import java.io.File
import java.time.Duration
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

    @Before
    fun resetEngine() {
        Engine.reset()
        ArcGISEnvironment.applicationContext = context
    }

    @After
    fun closePortal() {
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

    /** The map screen of the portal's map item ([edit] may change the portal's data first), loaded: one facility with a ground and a first floor. */
    fun mapScreen(edit: (File) -> Unit = {}): MapScreenFragment {
        signInToPortalStandIn(edit).let { server = it.first; portal = it.second }
        return showMapItem(portal, mapItem).let { controller = it.first; it.second }
    }
}
