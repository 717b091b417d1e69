/*
 * Records one beacon edit: the feature, its geometry and floor before and after, and the edit
 * type.
 */
package app.beacon.ui

import app.floors.Floor2 as Floor
import com.sytenix.data.ArcGISFeature
import com.sytenix.geometry.Point

internal data class BeaconDeploymentAction(
    val feature: ArcGISFeature,
    val oldGeo: Point?,
    val newGeo: Point,
    val floor: Floor?,
    val oldFloor: Floor?,
    val action: EditType
)
