package app.upload

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.cyreren.IpsUploadCoordinator
import app.ips.UploadFailure
import app.survey.RecorderDataType
import callbacks.UploadManagerCallback
import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.authentication.TokenCredential
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal
import ips.model.FeatureData
import ips.model.IPSFeature
import ips.model.RecordingKind
import java.io.File
import java.nio.file.Files
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.portal.PortalServer

/** Job 10: the queue waits without a network and goes on when it comes back; a map without the recordings table fails once. */
@RunWith(RobolectricTestRunner::class)
class RecordingUploadManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val mapItem = "11111111111111111111111111111111"

    private fun queued(portalUrl: String, item: String): ips.model.LocalIPSFeature {
        val data = FeatureData(null, 1000L, "device", "1.0", "", "site", "facility", "level",
            RecordingKind.SURVEY, RecorderDataType.BLE, "surveyor", null, 500L)
        return StoreLocator(context).locate(portalUrl).forItem(item)
            .addFeature(IPSFeature(UUID.randomUUID(), null, data), null, "surveyor")!!
    }

    private fun RecordingUploadManager.settle(feature: ips.model.LocalIPSFeature, until: (UploadStatus?) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until(statuses[feature]) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun withoutANetworkTheUploadWaitsThenGoesWhenTheNetworkComesBack() {
        ArcGISEnvironment.authenticationManager.arcGISCredentialStore.removeAll()
        ArcGISEnvironment.applicationContext = context
        val data = Files.createTempDirectory("portal").toFile()
        File(javaClass.getResource("/portal/portal.json")!!.toURI()).parentFile.copyRecursively(data)
        val server = PortalServer.start(data.toPath())
        try {
            val portal = runBlocking {
                ArcGISEnvironment.authenticationManager.arcGISCredentialStore.add(
                    TokenCredential.create(server.url(), "surveyor", "survey-pass").getOrThrow())
                Portal(server.url(), Portal.Connection.Authenticated).apply { load().getOrThrow() }
            }
            val manager = RecordingUploadManager(context, CoroutineScope(Dispatchers.Unconfined))
            manager.ipsDatabase = IpsUploadCoordinator(manager, StoreLocator(context), Dispatchers.Default)
            manager.addPortal(portal)
            val feature = queued(server.url(), mapItem)
            manager.statuses[feature] = ProgressStatus.Active
            manager.isUploading = true

            manager.uploadStatusCallback(feature)(UploadFailure(UploadError.NO_INTERNET))
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(manager.isUploading)
            assertEquals(UploadError.NO_INTERNET, (manager.statuses[feature] as ErrorUploadStatus).error)

            // Back online: the signed-in user's map is loaded and the recording goes to its table,
            // which this map lacks.
            UploadManagerCallback(2, manager)(true)
            manager.settle(feature) { (it as? ErrorUploadStatus)?.error == UploadError.UNKNOWN_IPS_RECORDINGS_TABLE_SCHEMA }
            assertEquals(UploadError.UNKNOWN_IPS_RECORDINGS_TABLE_SCHEMA, (manager.statuses[feature] as ErrorUploadStatus).error)
            assertEquals(mapItem, manager.portalSession?.portalItem?.itemId)
        } finally {
            server.close()
            ArcGISEnvironment.authenticationManager.arcGISCredentialStore.removeAll()
        }
    }

    @Test
    fun aMapWithoutTheRecordingsTableFailsTheUploadOnce() {
        val feature = queued("https://portal.example.org/portal", "item")
        val manager = RecordingUploadManager(context, CoroutineScope(Dispatchers.Unconfined))
        var changes = 0
        manager.uploadLiveData.observeForever { changes++ }
        manager.statuses[feature] = ProgressStatus.Active
        manager.isUploading = true
        val item = PortalItem(Portal("https://portal.example.org/portal"), "item")

        manager.uploadLauncher(feature, ActivePortalItem(item, ArcGISMap()), {})(null)
        manager.settle(feature) { it is ErrorUploadStatus }
        assertEquals(UploadError.UNKNOWN_IPS_RECORDINGS_TABLE_SCHEMA, (manager.statuses[feature] as ErrorUploadStatus).error)
        assertFalse(manager.isUploading)
        assertEquals(1, changes)
    }
}
