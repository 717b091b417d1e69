package uploads

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.cyreren.IpsUploadCoordinator
import app.main.PortalPrefs
import app.portal.PortalRepository
import app.survey.RecorderDataType
import app.upload.PendingState
import app.upload.ProgressStatus
import app.upload.RecordingUploadManager
import app.upload.StoreLocator
import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.authentication.TokenCredential
import com.sytenix.portal.Portal
import ips.model.FeatureData
import ips.model.IPSFeature
import ips.model.RecordingKind
import app.survey.startPortalStandIn
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The recordings list groups the queued and the uploaded recordings under their portal map. */
@RunWith(RobolectricTestRunner::class)
class RecordingUploadsViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun queuedAndUploadedRecordingsShowUnderTheirMapWithTheirStatuses() {
        // The credential store is cleared here and again in finally, so credentials from other
        // tests reach neither this test nor later ones.
        ArcGISEnvironment.authenticationManager.arcGISCredentialStore.removeAll()
        ArcGISEnvironment.applicationContext = context
        val server = startPortalStandIn()
        try {
            // Dispatchers.Unconfined starts coroutines on the calling thread instead of a pool.
            val repository = PortalRepository(PortalPrefs(context), Dispatchers.Unconfined)
            runBlocking {
                ArcGISEnvironment.authenticationManager.arcGISCredentialStore.add(
                    TokenCredential.create(server.url(), "surveyor", "survey-pass").getOrThrow())
                // The portal is loaded only after the credential is added.
                repository.portal = Portal(server.url(), Portal.Connection.Authenticated).apply { load().getOrThrow() }
                repository.loadGroups()
            }
            val manager = RecordingUploadManager(context, CoroutineScope(Dispatchers.Unconfined))
            // Both recordings go into the store for one item at the server's URL, and the test
            // expects them under a single map.
            val store = StoreLocator(context).locate(server.url()).forItem("11111111111111111111111111111111")
            fun recording(surveyDate: Long, comment: String) = store.addFeature(IPSFeature(UUID.randomUUID(), null,
                FeatureData(null, surveyDate, "device", "1.0", comment, "site", "facility", "level",
                    RecordingKind.SURVEY, RecorderDataType.WIFI, "surveyor", null, 500L)), null, "surveyor")!!
            // Statuses are keyed by what addFeature returns, and use two types, PendingState and
            // ProgressStatus. The model must map them to FINISHED and PENDING.
            manager.statuses[recording(2000L, "uploaded")] = PendingState.Finished
            manager.statuses[recording(1000L, "queued")] = ProgressStatus.Pending

            val model = RecordingUploadsViewModel(IpsUploadCoordinator(manager, StoreLocator(context), Dispatchers.Unconfined), repository)
            val map = model.buildRecordingUploads().single()
            assertEquals("Office building indoor map", map.mapTitle)
            // The expected order puts the queued recording (surveyDate 1000) before the uploaded
            // one (2000), the reverse of the order in which they were added.
            assertEquals(listOf("queued" to RecordingUploadStatus.PENDING, "uploaded" to RecordingUploadStatus.FINISHED),
                map.recordingUploads.map { it.comment to it.status })
        } finally {
            // The finally block runs even when an assertion fails, so the server is always closed.
            server.close()
            ArcGISEnvironment.authenticationManager.arcGISCredentialStore.removeAll()
        }
    }
}
