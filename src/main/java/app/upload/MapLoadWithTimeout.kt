/*
 * Loads a portal item's map with a two-minute limit and reports the result to the callback. A
 * successful load passes the map with no error, and a load failure passes the error code from
 * toErrorCode. Running past the limit passes NO_INTERNET.
 */
package app.upload

import android.util.Log
import app.util3.getErrorMessage
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

suspend fun RecordingUploadManager.mapLoadWithTimeout(
    callback: (ArcGISMap?, UploadError?) -> Unit,
    portalItem: PortalItem
) {
    try {
        // Give up and pause if this takes longer than 2 minutes
        withTimeout(TimeUnit.SECONDS.toMillis(120)) {
            try {
                ArcGISMap(portalItem).apply {
                    retryLoad().getOrThrow()
                    callback(this, null)
                }
            } catch (e: Exception) {
                // The timeout is raised as a TimeoutCancellationException inside this block, so it
                // is rethrown here to reach the outer catch and report NO_INTERNET instead of a
                // generic error code.
                if (e is TimeoutCancellationException) throw e
                Log.d("RecordingUploadManager", "Failed to load map: ${e.getErrorMessage()}")
                callback(null, toErrorCode(e))
            }
        }
    } catch (e: TimeoutCancellationException) {
        Log.d("RecordingUploadManager", "Failed to load map: ${e.getErrorMessage()}")
        callback(null, UploadError.NO_INTERNET)
    }
}
