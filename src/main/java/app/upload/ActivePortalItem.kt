/*
 * Pairs a portal item with the map loaded from it.
 */
package app.upload

import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem

data class ActivePortalItem(
    val portalItem: PortalItem,
    val map: ArcGISMap
)
