/*
 * Retries a failed map load and returns the map's load status afterwards. A thrown error is only
 * logged, so callers judge the outcome by that status.
 */
package app.survey

import android.util.Log
import com.sytenix.LoadStatus
import com.sytenix.mapping.ArcGISMap

class MapRetryLoader(private val map: ArcGISMap) {
    suspend fun load(): LoadStatus? {
        try {
            // retry the failed load
            map.retryLoad().getOrThrow()
        } catch (error: Exception) {
            val errorMessage = error.cause?.localizedMessage
            Log.d("O", "Map load failed. ($errorMessage)")
        }
        return map.loadStatus.value
    }
}
