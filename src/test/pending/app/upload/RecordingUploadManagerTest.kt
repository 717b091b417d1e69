package app.upload

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ips.UploadFailure
import app.survey.RecorderDataType
import ips.model.FeatureData
import ips.model.IPSFeature
import ips.model.RecordingKind
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 10: without a network the upload waits in the queue instead of moving on. */
@RunWith(RobolectricTestRunner::class)
class RecordingUploadManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun withoutANetworkTheUploadWaits() {
        val data = FeatureData(null, 1000L, "device", "1.0", "", "site", "facility", "level",
            RecordingKind.SURVEY, RecorderDataType.BLE, "surveyor", null, 500L)
        val feature = StoreLocator(context).locate("https://portal.example.org/portal").forItem("item")
            .addFeature(IPSFeature(UUID.randomUUID(), null, data), null, "surveyor")!!
        val manager = RecordingUploadManager(context, CoroutineScope(Dispatchers.Unconfined))
        var changes = 0
        manager.uploadLiveData.observeForever { changes++ }
        manager.statuses[feature] = ProgressStatus.Active
        manager.isUploading = true

        manager.uploadStatusCallback(feature)(UploadFailure(UploadError.NO_INTERNET))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isUploading)
        assertEquals(UploadError.NO_INTERNET, (manager.statuses[feature] as ErrorUploadStatus).error)
        assertEquals(1, changes)

        // Requeued when the network returns: with no portal signed in it keeps waiting as it was.
        manager.requeueFeature(feature)
        assertFalse(manager.isUploading)
        assertEquals(UploadError.NO_INTERNET, (manager.statuses[feature] as ErrorUploadStatus).error)
    }
}
