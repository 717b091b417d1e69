package app.mapload

import app.main.MapLoadState
import com.sytenix.mapping.ArcGISMap
import javax.inject.Inject

/**
 * Tells what a map offers once loaded (ItemDetailFragment's capabilities line).
 */
class DirectExecutor @Inject constructor() {

    suspend fun load(map: ArcGISMap): MapLoadState =
        if (map.load().isFailure) MapLoadState.NA
        else if (map.indoorPositioningDefinition != null) MapLoadState.CAPABILITIES
        else MapLoadState.SLIDES
}
