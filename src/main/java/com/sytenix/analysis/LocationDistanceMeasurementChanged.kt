package com.sytenix.analysis

import com.sytenix.geometry.Distance

/**
 * Represents changes to the measurement of a [LocationDistanceMeasurement].
 *
 * @param directDistance the direct distance between the start and end locations.
 * @param horizontalDistance the horizontal distance between the start and end locations.
 * @param verticalDistance the vertical distance between the start and end locations.
 */
public data class LocationDistanceMeasurementChanged(
    val directDistance: Distance,
    val horizontalDistance: Distance,
    val verticalDistance: Distance
)
