package app.upload

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.cyreren.IpsUploadCoordinator
import app.ips.UploadFailure
import app.survey.RecorderDataType
import app.survey.signInToPortalStandIn
import callbacks.UploadManagerCallback
import com.sytenix.ArcGISEnvironment
import com.sytenix.data.ArcGISFeature
import com.sytenix.data.FeatureTable
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal
import ips.model.FeatureData
import ips.model.IPSFeature
import ips.model.LocalIPSFeature
import ips.model.RecordingKind
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.engine.Engine
import standin.engine.ShadowCoreServiceFeatureTable
import standin.portal.PortalServer

/** The map's recordings table on the engine stand-in, with the fields the upload writes (also for the upload screen's test). */
internal const val recordingsTableUri = "http://localhost/arcgis/rest/services/ips/FeatureServer/0"
internal val recordingsTableFields = arrayOf("OBJECTID:ObjectID:OID", "GlobalID:GlobalID:GLOBALID", "site:Site ID:TEXT",
    "facility:Facility ID:TEXT", "level:Level ID:TEXT", "device:Device:TEXT", "comment:Comment:TEXT",
    "version:App Version:TEXT", "kind:Recording Type:TEXT", "created:Date Created:DATE")

/** Job 10: a queued recording goes to the map's recordings table with its .pb attached; without a network it waits. */
@RunWith(RobolectricTestRunner::class)
class RecordingUploadManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val mapItem = "11111111111111111111111111111111"
    private val uri = recordingsTableUri
    private val fields = recordingsTableFields
    private lateinit var server: PortalServer
    private lateinit var portal: Portal

    @Before
    fun signIn() {
        Engine.reset()
        ArcGISEnvironment.applicationContext = context
        signInToPortalStandIn().let { server = it.first; portal = it.second }
    }

    @After
    fun close() {
        server.close()
        ArcGISEnvironment.authenticationManager.arcGISCredentialStore.removeAll()
    }

    private fun queued(): LocalIPSFeature {
        val file = File(context.cacheDir, "rec.pb").apply { writeText("pb") }
        val data = FeatureData(file.path, 1000L, "device", "1.0", "first", "site", "facility", "level",
            RecordingKind.SURVEY, RecorderDataType.BLE, "surveyor", null, 500L)
        return StoreLocator(context).locate(server.url()).forItem(mapItem)
            .addFeature(IPSFeature(UUID.randomUUID(), null, data), null, "surveyor")!!
    }

    /** The manager of the signed-in user with the item's map open, its recordings table served with [served]. */
    private fun manager(vararg served: String): Pair<RecordingUploadManager, ServiceFeatureTable> {
        ShadowCoreServiceFeatureTable.serve(uri, "ips_recordings", *served)
        val table = ServiceFeatureTable(uri)
        val map = ArcGISMap().apply { (tables as MutableList<FeatureTable>).add(table) }
        val manager = RecordingUploadManager(context, CoroutineScope(Dispatchers.Unconfined))
        manager.ipsDatabase = IpsUploadCoordinator(manager, StoreLocator(context), Dispatchers.Default)
        manager.addPortal(portal)
        manager.portalSession = ActivePortalItem(PortalItem(portal, mapItem), map)
        return manager to table
    }

    private fun RecordingUploadManager.settle(feature: LocalIPSFeature, until: (UploadStatus?) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until(statuses.entries.firstOrNull { it.key.uuid == feature.uuid }?.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aQueuedRecordingIsUploadedWithItsRecordingAttachedAndIsDone() = runBlocking {
        val (manager, table) = manager(*fields)
        val feature = queued()

        manager.requeueFeature(feature)
        // The status turns Finished before the queue clears its uploading flag: wait for both.
        manager.settle(feature) { it == PendingState.Finished && !manager.isUploading }
        assertEquals(PendingState.Finished, manager.statuses.values.single())
        assertFalse(manager.isUploading)
        val uploaded = table.queryFeatures(QueryParameters().apply { whereClause = "1 = 1" }, QueryFeatureFields.LoadAll)
            .getOrThrow().single() as ArcGISFeature
        assertEquals("first", uploaded.attributes["comment"])
        assertEquals(listOf("${feature.uuid}.pb"), uploaded.fetchAttachments().getOrThrow().map { it.name })
        // Done: the stored recording is gone.
        assertTrue(StoreLocator(context).locate(server.url()).forItem(mapItem).listFeatures().isEmpty())
    }

    @Test
    fun withoutANetworkTheUploadWaitsThenGoesWhenTheNetworkComesBack() {
        val (manager, _) = manager(*fields)
        val feature = queued()
        manager.statuses[feature] = ProgressStatus.Active
        manager.isUploading = true

        manager.uploadStatusCallback(feature)(UploadFailure(UploadError.NO_INTERNET))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isUploading)
        assertEquals(UploadError.NO_INTERNET, (manager.statuses[feature] as ErrorUploadStatus).error)

        UploadManagerCallback(2, manager)(true)
        manager.settle(feature) { it == PendingState.Finished }
        assertEquals(PendingState.Finished, manager.statuses.values.single())
    }

    @Test
    fun aRecordingsTableWithoutTheExpectedFieldsFailsTheUploadOnce() {
        val (manager, _) = manager(*fields.dropLast(1).toTypedArray())
        val feature = queued()
        var changes = 0
        manager.uploadLiveData.observeForever { changes++ }

        manager.requeueFeature(feature)
        manager.settle(feature) { it is ErrorUploadStatus }
        assertEquals(UploadError.UNKNOWN_IPS_RECORDINGS_TABLE_SCHEMA, (manager.statuses[feature] as ErrorUploadStatus).error)
        assertFalse(manager.isUploading)
        // Queued, then failed: the list is told twice and the queue does not try again.
        assertEquals(2, changes)
    }
}
