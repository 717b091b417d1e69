/*
 * Builds recording rows and map groups through SensorGroupAdapter under Robolectric, then checks
 * their titles, counts, icons, detail views, tags and texts. Each upload row comes from row(),
 * which wraps one upload in a one-item adapter and binds position 0. The group test builds its
 * adapter with 1 instead of 2. icon() turns an icon's visibility and drawable into one comparable
 * value.
 */
package uploads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.sensor.holder.SensorGroupViewHolder
import app.sensor.holder.SensorReadingViewHolder
import app.sensor.ui.SensorGroupAdapter
import com.esri.bralerio.R
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The recordings list shows each map's queued and uploaded recordings with their statuses. */
@RunWith(RobolectricTestRunner::class)
class RecordingUploadsListTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val parent = FrameLayout(context)

    private fun row(upload: RecordingUpload): SensorReadingViewHolder {
        // The cast below holds only if an adapter built with 2 creates a SensorReadingViewHolder;
        // any other holder type throws ClassCastException.
        val adapter = SensorGroupAdapter(arrayListOf<Any>(upload), 2)
        val holder = adapter.onCreateViewHolder(parent, 0) as SensorReadingViewHolder
        adapter.onBindViewHolder(holder, 0)
        return holder
    }

    /**
     * Gives the resource id the drawable was created from, read through Robolectric's shadow, and
     * null when the icon is not VISIBLE.
     */
    private fun icon(holder: SensorReadingViewHolder): Int? =
        if (holder.iconView.visibility == View.VISIBLE) shadowOf(holder.iconView.drawable).createdFromResId else null

    @Test
    fun eachRecordingShowsItsStatusUnderItsMap() {
        val queued = RecordingUpload(UUID.randomUUID(), 1000L, "queued", null, RecordingUploadStatus.PENDING)
        val sending = RecordingUpload(UUID.randomUUID(), 2000L, "", null, RecordingUploadStatus.ACTIVE)
        val done = RecordingUpload(UUID.randomUUID(), 3000L, "done", null, RecordingUploadStatus.FINISHED)

        val groups = SensorGroupAdapter(arrayListOf<Any>(MapRecordingUploads("Office", listOf(queued, sending, done))), 1)
        val group = groups.onCreateViewHolder(parent, 0) as SensorGroupViewHolder
        groups.onBindViewHolder(group, 0)
        assertEquals("Office", group.titleView.text.toString())
        // The nested list of the group holds all three uploads of the map.
        assertEquals(3, group.recyclerView.adapter!!.itemCount)

        assertEquals(R.drawable.ic_clock, icon(row(queued)))
        val active = row(sending)
        // The active upload has its detail view shown and no visible icon, so icon() gives null
        // below.
        assertEquals(View.VISIBLE, active.detailView.visibility)
        assertEquals(null, icon(active))
        assertEquals(R.drawable.ic_cloud_done, icon(row(done)))
        // The item view is tagged with the upload's uuid.
        assertEquals(done.uuid, row(done).itemView.tag)
    }

    @Test
    fun aFailedRecordingShowsItsErrorAfterTheComment() {
        val offline = RecordingUpload(UUID.randomUUID(), 1000L, "floor 2",
            RecordingUploadError(R.string.upload_failed_connection_error, null), RecordingUploadStatus.FAILED)
        val holder = row(offline)
        assertEquals(R.drawable.ic_cloud_off, icon(holder))
        // The comment and the resolved error string are joined by a newline.
        assertEquals("floor 2\n" + context.getString(R.string.upload_failed_connection_error), holder.valueView.text.toString())

        val login = RecordingUpload(UUID.randomUUID(), 1000L, "",
            RecordingUploadError(R.string.upload_login_expired, "anna"), RecordingUploadStatus.NEEDS_LOGIN)
        val needsLogin = row(login)
        // Only containment is checked, so the test does not depend on the full wording of
        // upload_login_expired.
        assertTrue(needsLogin.valueView.text.toString().contains("anna"))
        assertEquals(R.drawable.ic_cloud_queue, icon(needsLogin))
    }
}
