package app.upload

import android.os.Looper
import app.cyreren.IpsUploadCoordinator
import app.survey.RecorderDataType
import app.survey.PortalMapTest
import app.survey.signInToPortalStandIn
import com.sytenix.data.ArcGISFeature
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem
import ips.model.FeatureData
import ips.model.IPSFeature
import ips.model.LocalIPSFeature
import ips.model.RecordingKind
import java.io.File
import java.util.UUID
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A queued recording goes to the map's recordings table with its .pb attached; without a network it waits. */
@RunWith(RobolectricTestRunner::class)
class RecordingUploadManagerTest : PortalMapTest() {

    /**
     * Path of the recordings layer's description, relative to the copied portal data, which the
     * schema test edits.
     */
    private val recordings = "services/OfficeIndoors/FeatureServer/6.json"

    /**
     * Stores a recording for the server's map item in the local store, so it needs server to be
     * set already.
     */
    private fun queued(): LocalIPSFeature {
        val file = File(context.cacheDir, "rec.pb").apply { writeText("pb") }
        val data = FeatureData(file.path, 1000L, "device", "1.0", "first", "site", "facility", "level",
            RecordingKind.SURVEY, RecorderDataType.BLE, "surveyor", null, 500L)
        return StoreLocator(context).locate(server.url()).forItem(mapItem)
            .addFeature(IPSFeature(UUID.randomUUID(), null, data), null, "surveyor")!!
    }

    /** The manager of the signed-in user with the item's map open (its IPS_Recordings layer from the portal's data, [edit] applied). */
    private fun manager(edit: (File) -> Unit = {}): RecordingUploadManager {
        signInToPortalStandIn(edit).let { server = it.first; portal = it.second }
        val map = ArcGISMap(PortalItem(portal, mapItem)).apply { runBlocking { load().getOrThrow() } }
        // Dispatchers.Unconfined runs the manager's coroutines on the calling thread until they
        // first suspend, so queue work starts inside requeueFeature's call.
        val manager = RecordingUploadManager(context, CoroutineScope(Dispatchers.Unconfined))
        manager.ipsDatabase = IpsUploadCoordinator(manager, StoreLocator(context), Dispatchers.Default)
        manager.addPortal(portal)
        manager.portalSession = ActivePortalItem(PortalItem(portal, mapItem), map)
        return manager
    }

    /**
     * Finds the status by uuid and then idles once more, so that posts from the last change also
     * run. idleUntil gives up after 10 s without failing, so the asserts that follow catch a
     * timeout.
     */
    private fun RecordingUploadManager.settle(feature: LocalIPSFeature, until: (UploadStatus?) -> Boolean) {
        idleUntil { until(statuses.entries.firstOrNull { it.key.uuid == feature.uuid }?.value) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aQueuedRecordingIsUploadedWithItsRecordingAttachedAndIsDone() = runBlocking {
        val manager = manager()
        val feature = queued()

        manager.requeueFeature(feature)
        // The status turns Finished before the queue clears its uploading flag: wait for both.
        manager.settle(feature) { it == PendingState.Finished && !manager.isUploading }
        assertEquals(PendingState.Finished, manager.statuses.values.single())
        assertFalse(manager.isUploading)
        // The portal's recordings layer has the row, with the recording attached.
        val table = ServiceFeatureTable("${server.url()}/server/rest/services/OfficeIndoors/FeatureServer/6")
        // The query finds the row by the "first" text that queued() passes into FeatureData.
        val uploaded = table.queryFeatures(QueryParameters().apply { whereClause = "comment = 'first'" }, QueryFeatureFields.LoadAll)
            .getOrThrow().single() as ArcGISFeature
        assertEquals("level", uploaded.attributes["level_id"])
        // The attachment is named after the feature's uuid, not after the rec.pb file it came
        // from.
        assertEquals(listOf("${feature.uuid}.pb"), uploaded.fetchAttachments().getOrThrow().map { it.name })
        // Done: the stored recording is gone.
        assertTrue(StoreLocator(context).locate(server.url()).forItem(mapItem).listFeatures().isEmpty())
    }

    @Test
    fun aRecordingsTableWithoutTheExpectedFieldsFailsTheUploadOnce() {
        val manager = manager { data ->
            val layer = File(data, recordings)
            layer.writeText(JSONObject(layer.readText()).apply { getJSONArray("fields").remove(getJSONArray("fields").length() - 1) }.toString())
        }
        val feature = queued()
        var changes = 0
        // Counts every emission of uploadLiveData, which includes the one made when the feature is
        // queued.
        manager.uploadLiveData.observeForever { changes++ }

        manager.requeueFeature(feature)
        shadowOf(Looper.getMainLooper()).idle()
        manager.settle(feature) { it is ErrorUploadStatus }
        // The error is looked up here by the feature object itself, not by its uuid.
        assertEquals(UploadError.UNKNOWN_IPS_RECORDINGS_TABLE_SCHEMA, (manager.statuses[feature] as ErrorUploadStatus).error)
        assertFalse(manager.isUploading)
        // Queued, then failed: the list is told twice and the queue does not try again.
        assertEquals(2, changes)
    }
}
