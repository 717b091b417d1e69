/*
 * Holds a feature layer with its facility-id and vertical-order field names.
 */
package app.floors

import com.sytenix.mapping.layers.FeatureLayer

internal data class PathwaysFeatureLayer(
    val layer: FeatureLayer,
    val facilityIdFieldName: String,
    val verticalOrderFieldName: String
)
