package app.upload

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.main.Screen
import app.recorder.RecorderHolder
import app.survey.MapScreenFragment
import app.survey.MapViewMode
import app.survey.PortalMapTest
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.norlavik.library.ToolkitService
import com.sytenix.data.ArcGISFeature
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceFeatureTable
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.fakes.RoboMenuItem

/** Jobs 10 and 11 (issue 27) through MainActivity: a finished recording goes by the upload screen to the map's recordings table. */
@RunWith(RobolectricTestRunner::class)
class UploadFromMapTest : PortalMapTest() {
    private lateinit var service: ServiceController<ToolkitService>

    @After
    fun release() = releaseRecorder(service)

    /**
     * The map screen with the recorder service bound, and a
     * recording of a three-point path planned with the plan controls, saved by the action button (as MapScreenTest's recording test).
     */
    private fun savedRecording(): MapScreenFragment {
        deviceReady()
        service = recorderService()
        val fragment = mapScreen()
        idleUntil { RecorderHolder.recorder != null }
        planPath(fragment, DialogInterface.BUTTON_NEGATIVE)
        // The action button starts the recording in SURVEY, records the second point's ground truth and at the last one saves.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle(); fragment.bottomView.actionButton.performClick() }
        return fragment
    }

    /** The finished recording's tap (the action button) goes on to the upload screen, where the notes are typed and confirmed with Done. */
    private fun uploadWithNotes(fragment: MapScreenFragment, notes: String): RecordingUploadManager {
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        fragment.bottomView.actionButton.performClick()
        idleUntil { activity.navigator.currentScreen == Screen.UPLOAD }
        assertEquals(Screen.UPLOAD, activity.navigator.currentScreen)
        activity.findViewById<EditText>(R.id.upload_notes)!!.setText(notes)
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        return fragment.viewModel.uploader.uploadManager
    }

    /** The recordings table's features with [notes], as the portal stand-in serves them: the names of each one's attachments. */
    private fun uploadedAttachments(notes: String): List<List<String>> = runBlocking {
        val table = ServiceFeatureTable("${server.url()}/server/rest/services/OfficeIndoors/FeatureServer/6")
        table.queryFeatures(QueryParameters().apply { whereClause = "comment = '$notes'" }, QueryFeatureFields.LoadAll)
            .getOrThrow().map { uploaded -> (uploaded as ArcGISFeature).fetchAttachments().getOrThrow().map { it.name } }
    }

    /** Job 10: the notes typed on the upload screen go with the recording, its .pb attached, into the recordings table. */
    @Test
    fun theUploadScreenSendsTheNotesWithTheRecording() {
        val fragment = savedRecording()
        val manager = uploadWithNotes(fragment, "second floor east")
        idleUntil { manager.statuses.values.singleOrNull() == PendingState.Finished }
        assertEquals(PendingState.Finished, manager.statuses.values.single())
        assertEquals(listOf(listOf("${manager.statuses.keys.single().uuid}.pb")), uploadedAttachments("second floor east"))
        assertEquals(MapViewMode.UPLOADED, fragment.viewModel.currentMode())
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
    }

    /** Job 11: an upload that failed (its recording unreadable then) shows on the recordings list, where a tap on its row sends it again. */
    @Test
    fun aTapOnAFailedRowOfTheRecordingsListRetriesTheUpload() {
        val fragment = savedRecording()
        val activity = controller.get()
        val pb = File(fragment.viewModel.currentRecording!!.data.filePath!!)
        val recorded = pb.readBytes()
        pb.delete()
        pb.mkdir()
        val manager = uploadWithNotes(fragment, "stairs")
        idleUntil { manager.statuses.values.singleOrNull() is ErrorUploadStatus }
        assertEquals(UploadError.GENERIC_ERROR, (manager.statuses.values.single() as ErrorUploadStatus).error)
        File(manager.statuses.keys.single().ipsFeature.data.filePath!!).apply { delete(); writeBytes(recorded) }

        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_recordings))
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
