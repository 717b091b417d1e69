/*
 * Bundles what one loaded map screen needs into a single value, with read-only aliases that expose
 * some fields under the names the view model uses.
 */
package ips.model

import app.floors.FloorAware2 as FloorManager
import app.floors.Floor2 as Floor
import app.ips.CheckOutcome
import app.survey.IndoorsLocationDataSourceModel
import com.sytenix.mapping.ArcGISMap

data class MapData(
    val agsMap: ArcGISMap,
    val floorManager: FloorManager,
    val indoorsLocationDataSource: IndoorsLocationDataSourceModel,
    val surveyPaths: List<SurveyPath>,
    val ipsFeatureTableVersion: CheckOutcome,
    val floor: Floor?,
    val mapOrientation: MapOrientation?
) {
    // The names the map screen's view model reads for the fields above.
    val map get() = agsMap
    val ipsInfo get() = indoorsLocationDataSource
    val ipsVersion get() = ipsFeatureTableVersion
    val level get() = floor
    /**
     * The metadata alias returns the rotation and viewpoint, or null.
     */
    val metadata get() = mapOrientation
}
