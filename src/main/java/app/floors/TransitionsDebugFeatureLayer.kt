/*
 * Holds a feature layer with its facility-id, transition-type and from-vertical-order field names.
 */
package app.floors

import com.sytenix.mapping.layers.FeatureLayer

internal data class TransitionsDebugFeatureLayer(
    val layer: FeatureLayer,
    val facilityIdFieldName: String,
    val transitionTypeFieldName: String,
    val fromVerticalOrderFieldName: String
)
