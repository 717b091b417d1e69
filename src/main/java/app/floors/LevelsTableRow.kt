package app.floors

import com.sytenix.geometry.Geometry

/**
 * A model for a row in the LevelsTable.
 */
internal data class LevelsTableRow(
    val geometry: Geometry?,
    val facilityId: String,
    val levelId: String,
    val verticalOrder: Int,
    val shortName: String
)
