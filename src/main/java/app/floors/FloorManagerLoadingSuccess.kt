/*
 * Success result: the loaded floor data paired with its map.
 */
package app.floors

import com.sytenix.mapping.ArcGISMap

data class FloorManagerLoadingSuccess(val floorManager: FloorAware2, val map: ArcGISMap): FloorManagerLoadingResult()
