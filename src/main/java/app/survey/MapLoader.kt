/*
 * Loads floor information for a map in up to two stages on Dispatchers.Default. It tries
 * loadFloorManager first. Only when that fails with MAP_IS_NOT_FLOOR_AWARE does it go on to
 * FloorPlanLoader. Any other failure is returned at once. Each result is returned as a new object
 * built from the same fields.
 */
package app.survey

import app.floors.FloorManagerLoadingError
import app.floors.FloorManagerLoadingResult
import app.floors.FloorManagerLoadingSuccess
import app.floors.loadFloorManager
import app.floors.FloorPlanLoader
import app.floors.LoadingStatus
import com.sytenix.mapping.ArcGISMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MapLoader(private val map: ArcGISMap) {

    suspend fun load(): FloorManagerLoadingResult {
        // loadingResult is a var so the second stage can reuse it.
        var loadingResult = withContext(Dispatchers.Default) { loadFloorManager(map) }

        when (loadingResult) {
            is FloorManagerLoadingSuccess -> {
                return FloorManagerLoadingSuccess(loadingResult.floorManager, loadingResult.map)
            }
            is FloorManagerLoadingError -> {
                // Example: a status of MAP_IS_NOT_FLOOR_AWARE leaves this when without returning,
                // so control reaches the floor plan loader. Every other status returns its error
                // here.
                when (loadingResult.loadingStatus) {
                    LoadingStatus.MAP_IS_NOT_FLOOR_AWARE -> {
                        // a map without floor awareness falls back to the floor plan loader
                    }
                    else -> {
                        return FloorManagerLoadingError(
                            loadingResult.loadingStatus,
                            loadingResult.tableName
                        )
                    }
                }
            }
        }

        // The fallback's result is final, and it is returned whether it succeeds or fails.
        loadingResult = withContext(Dispatchers.Default) { FloorPlanLoader(map).load() }

        when (loadingResult) {
            is FloorManagerLoadingSuccess -> {
                return FloorManagerLoadingSuccess(loadingResult.floorManager, loadingResult.map)
            }
            is FloorManagerLoadingError -> {
                return FloorManagerLoadingError(
                    loadingResult.loadingStatus,
                    loadingResult.tableName
                )
            }
        }
    }
}
