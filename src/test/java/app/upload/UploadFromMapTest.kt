package app.upload

import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.main.Screen
import app.recorder.RecorderHolder
import app.survey.MapScreenFragment
import app.survey.MapViewMode
import app.survey.PortalMapTest
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.norlavik.library.ToolkitService
import com.sytenix.data.ArcGISFeature
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.location.IndoorsLocationDataSource
import com.sytenix.location.LocationDataSourceStatus
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog

/** Through MainActivity: a finished recording goes by the upload screen to the map's recordings table. */
@RunWith(RobolectricTestRunner::class)
class UploadFromMapTest : PortalMapTest() {
    private lateinit var service: ServiceController<ToolkitService>

    @After
    fun release() = releaseRecorder(service)

    /**
     * The map screen with the recorder service bound, and a recording of a three-point path planned with the plan controls,
     * saved by taps on the action button while the indoor source's positions arrive (as MapScreenTest's recording test).
     */
    private fun savedRecording(): MapScreenFragment {
        deviceReady()
        service = recorderService()
        val fragment = mapScreen()
        idleUntil { RecorderHolder.recorder != null && (fragment.viewModel.dataSourceLive.value as? IndoorsLocationDataSource)?.status?.value == LocationDataSourceStatus.Started }
        planPath(fragment, DialogInterface.BUTTON_NEGATIVE)
        // The action button starts the recording in SURVEY, records the second point's ground truth and at the last one saves.
        tap(fragment.bottomView.actionButton)
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 0.0002; longitude = 0.0003; accuracy = 4f; time = 2_000L
        })
        idleUntil { fragment.viewModel.currentLocation.value != null }
        repeat(2) { tap(fragment.bottomView.actionButton) }
        return fragment
    }

    /** The finished recording's tap (the action button) goes on to the upload screen, where the notes are typed and confirmed with Done. */
    private fun uploadWithNotes(fragment: MapScreenFragment, notes: String): RecordingUploadManager {
        openUploadScreen(fragment).findViewById<EditText>(R.id.upload_notes)!!.setText(notes)
        assertTrue(chooseMenuItem(R.id.action_done))
        return fragment.viewModel.uploader.uploadManager
    }

    /** The upload screen, opened by the finished recording's tap on the action button. */
    private fun openUploadScreen(fragment: MapScreenFragment): MainActivity {
        val activity = controller.get()
        tap(fragment.bottomView.actionButton)
        idleUntil { activity.navigator.currentScreen == Screen.UPLOAD && activity.findViewById<View>(R.id.upload_notes) != null }
        assertEquals(Screen.UPLOAD, activity.navigator.currentScreen)
        return activity
    }

    /** The recordings table's features with [notes], as the portal stand-in serves them: the names of each one's attachments. */
    private fun uploadedAttachments(notes: String): List<List<String>> = runBlocking {
        val table = ServiceFeatureTable("${server.url()}/server/rest/services/OfficeIndoors/FeatureServer/6")
        table.queryFeatures(QueryParameters().apply { whereClause = "comment = '$notes'" }, QueryFeatureFields.LoadAll)
            .getOrThrow().map { uploaded -> (uploaded as ArcGISFeature).fetchAttachments().getOrThrow().map { it.name } }
    }

    /**
     * The notes typed on the upload screen go with the recording, its .pb attached, into the recordings table; Done
     * brings the user back to the map, which asks how to go on with the path walked (reversed, or again).
     */
    @Test
    fun theUploadScreenSendsTheNotesWithTheRecording() {
        val fragment = savedRecording()
        val manager = uploadWithNotes(fragment, "second floor east")
        idleUntil { manager.statuses.values.singleOrNull() == PendingState.Finished }
        assertEquals(PendingState.Finished, manager.statuses.values.single())
        assertEquals(listOf(listOf("${manager.statuses.keys.single().uuid}.pb")), uploadedAttachments("second floor east"))
        assertEquals(Screen.MAP, controller.get().navigator.currentScreen)
        assertEquals(MapViewMode.UPLOADED, fragment.viewModel.currentMode())
        // The toolbar has the map's title in that mode (MainScreenAction's), no longer the upload screen's.
        assertEquals(context.getString(R.string.error_title), toolbar().title)
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(question.isShowing)
        assertEquals(context.getString(R.string.more_information_title, context.getString(2131821099)),
            question.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // "Walk it reversed" walks the path reversed (SURVEY, its points in reverse order, Start enabled), whose
        // recording is uploaded in turn, and the map is back in DEFAULT.
        val points = { fragment.viewModel.path.points.map { Math.round(it.point.x * 1e12) to Math.round(it.point.y * 1e12) } }
        val reversed = points().reversed()
        tap(question.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(Triple(MapViewMode.SURVEY, reversed, true),
            Triple(fragment.viewModel.currentMode(), points(), fragment.bottomView.actionButton.isEnabled))
        repeat(3) { tap(fragment.bottomView.actionButton) }
        uploadWithNotes(fragment, "second floor west")
        assertEquals(MapViewMode.DEFAULT, fragment.viewModel.currentMode())
    }

    /**
     * Up on the upload screen (its toolbar's button), and then system back there, return to the map a step back, planning
     * the path again (the recording is dropped) with PLAN's title and the path, and the map stays: it does not open the
     * upload screen again.
     */
    @Test
    fun upOnTheUploadScreenReturnsToTheMap() {
        val fragment = savedRecording()
        for (up in listOf(true, false)) {
            val activity = openUploadScreen(fragment)
            val toolbar = toolbar()
            if (up) tap((0 until toolbar.childCount).map(toolbar::getChildAt).single { it is ImageButton })
            else activity.onBackPressedDispatcher.onBackPressed()
            idleUntil { activity.navigator.currentScreen == Screen.MAP && fragment.view != null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(Screen.MAP, activity.navigator.currentScreen)
            assertEquals(MapViewMode.PLAN, fragment.viewModel.currentMode())
            assertEquals(context.getString(2131821087), toolbar.title)
            assertEquals(null, fragment.viewModel.currentRecording)
            // Done takes the path as planned (three points) into the survey, whose three taps record it again.
            assertTrue(chooseMenuItem(R.id.action_done))
            assertEquals(3 to MapViewMode.SURVEY, fragment.viewModel.path.points.size to fragment.viewModel.currentMode())
            if (up) repeat(3) { tap(fragment.bottomView.actionButton) }
        }
    }

    /** Offline the confirmed upload waits (no internet, not failed); when the network returns, as Android signals it, it goes out. */
    @Test
    fun offlineTheUploadWaitsAndGoesOutWhenTheNetworkReturns() {
        val fragment = savedRecording()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val manager = uploadWithNotes(fragment, "lift lobby")
        idleUntil { manager.statuses.values.singleOrNull() is ErrorUploadStatus }
        assertEquals(UploadError.NO_INTERNET, (manager.statuses.values.single() as ErrorUploadStatus).error)

        shadowOf(connectivity).setActiveNetworkInfo(network)
        assertEquals(emptyList<List<String>>(), uploadedAttachments("lift lobby"))
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        idleUntil { manager.statuses.values.singleOrNull() == PendingState.Finished }
        assertEquals(listOf(listOf("${manager.statuses.keys.single().uuid}.pb")), uploadedAttachments("lift lobby"))
        // The map asks in UPLOADED; the question closed with back, Up leaves UPLOADED as previousStep says (DEFAULT).
        (ShadowDialog.getLatestDialog() as AlertDialog).onBackPressed()
        tap((0 until toolbar().childCount).map(toolbar()::getChildAt).single { it is ImageButton })
        assertEquals(Screen.MAP to MapViewMode.DEFAULT, controller.get().navigator.currentScreen to fragment.viewModel.currentMode())
    }

    /**
     * An upload that failed (the recordings layer's service out: it answers with an error) shows on the recordings
     * list, where a tap on its row, the service back, sends it again.
     */
    @Test
    fun aTapOnAFailedRowOfTheRecordingsListRetriesTheUpload() {
        val fragment = savedRecording()
        val activity = controller.get()
        val layer = File(portalData, "services/OfficeIndoors/FeatureServer/6.json")
        val served = layer.readText()
        layer.writeText("{")
        val manager = uploadWithNotes(fragment, "stairs")
        idleUntil { manager.statuses.values.singleOrNull() is ErrorUploadStatus }
        assertTrue(manager.statuses.values.single() is ErrorUploadStatus)
        layer.writeText(served)

        // The item list has the recordings item: the map's question answered (survey again), back, and yes to leaving.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        idleUntil { activity.navigator.currentScreen == Screen.PORTAL_ITEM_LIST }
        assertTrue(chooseMenuItem(R.id.action_recordings))
        var row: View? = null
        idleUntil {
            val list = activity.window.decorView
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 400, 800)
            row = list.findViewWithTag(manager.statuses.keys.single().uuid)
            row != null
        }
        row!!.performClick()
        idleUntil { manager.statuses.values.singleOrNull() == PendingState.Finished }
        assertEquals(PendingState.Finished, manager.statuses.values.single())
        assertEquals(listOf(listOf("${manager.statuses.keys.single().uuid}.pb")), uploadedAttachments("stairs"))
    }
}
