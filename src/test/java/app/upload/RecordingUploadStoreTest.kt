/*
 * Tests the local store for queued recordings under Robolectric: a store is located for a portal
 * URL and an item, a recording is added, and the test then checks the files on disk, the JSON
 * inside them and what listFeatures, updateFeature and deleteFeature return. recording() builds a
 * fresh feature whose data points to a small file in the cache directory, and addFeature moves
 * that file next to the stored feature. Each test uses its own item name, so their directories
 * under the shared data directory stay apart.
 */
package app.upload

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.survey.RecorderDataType
import ips.model.FeatureData
import ips.model.IPSFeature
import ips.model.RecordingKind
import java.io.File
import java.net.URLEncoder
import java.util.UUID
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A recording queued for a portal item is kept in dataDir/LocalStore/<portal>/<item>/<uuid>.json (V2). */
@RunWith(RobolectricTestRunner::class)
class RecordingUploadStoreTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val portal = "https://portal.example.org/portal"

    private fun recording(): IPSFeature {
        // The same cache file name on every call, so a later call overwrites it. It must exist
        // because addFeature moves it into the item directory.
        val file = File(context.cacheDir, "rec.pb").apply { writeText("pb") }
        val data = FeatureData(file.path, 1000L, "device", "1.0", "comment", "site", "facility", "level",
            RecordingKind.SURVEY, RecorderDataType.WIFI, "surveyor", null, 500L)
        // A random UUID per call keeps the features of repeated calls distinct.
        return IPSFeature(UUID.randomUUID(), null, data)
    }

    @Test
    fun aQueuedRecordingIsStoredInTheV2FormatAndReadBack() {
        val store = StoreLocator(context).locate(portal).forItem("item1")
        // addFeature returns a nullable result, and !! fails the test when nothing was stored.
        val stored = store.addFeature(recording(), null, "surveyor")!!

        val dir = File(context.dataDir, "LocalStore/${URLEncoder.encode(portal, "utf-8")}/item1")
        val payload = JSONObject(File(dir, "${stored.uuid}.json").readText())
        assertEquals("V2", payload.getString("format"))
        // The "data" field is Base64 text; decoding it gives the JSON envelope that carries the
        // portal and the sync flag.
        val envelope = JSONObject(String(Base64.decode(payload.getString("data"), Base64.DEFAULT)))
        assertEquals(portal, envelope.getString("portalPath"))
        assertTrue(envelope.getBoolean("needsSync"))
        // The recording moved next to the feature file under the same uuid.
        assertTrue(File(dir, "${stored.uuid}.pb").exists())
        // The file is moved, not copied, so the cache no longer has it.
        assertFalse(File(context.cacheDir, "rec.pb").exists())

        // single() fails unless exactly one feature is listed.
        val listed = store.listFeatures().single()
        assertEquals(stored.ipsFeature, listed.ipsFeature)
        assertEquals("surveyor", listed.username)
    }

    @Test
    fun updateWritesOnlyStoredFeaturesAndDeleteRemovesTheRecording() {
        val store = StoreLocator(context).locate(portal).forItem("item2")
        val stored = store.addFeature(recording(), null, "surveyor")!!
        // An unknown uuid gives null, which shows that updateFeature only changes features already
        // stored.
        assertNull(store.updateFeature(UUID.randomUUID(), stored))

        // If updateFeature returned null, ?. would give null, which does not equal false, so the
        // assertion also covers a missing result.
        assertEquals(false, store.updateFeature(stored.uuid, stored.copy(needsSync = false))?.needsSync)
        assertFalse(store.listFeatures().single().needsSync)

        store.deleteFeature(stored.uuid)
        assertTrue(store.listFeatures().isEmpty())
        // The recording file that the stored feature points to is removed together with its entry.
        assertFalse(File(stored.ipsFeature.data.filePath!!).exists())
    }
}
