package app.positioning

import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem
import javax.inject.Inject

/**
 * Loads the web map of a portal item.
 */
class PositioningRepository @Inject constructor() {

    /** The item's map once loaded, or null when it does not load. */
    suspend fun loadMap(portalItem: PortalItem): ArcGISMap? {
        val map = ArcGISMap(portalItem)
        return map.load().map { map }.getOrNull()
    }
}
