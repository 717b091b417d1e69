/*
 * One numbered survey path with its optional floor and current state.
 */
package ips.model

import app.floors.FacilityKey as FloorKey
import app.geo.LocationPath
import app.paths.PathState

data class SurveyPath(
    val id: Int,
    val floorIdentifier: FloorKey?,
    val path: LocationPath,
    val state: PathState
)
