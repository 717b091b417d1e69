package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreLatitudeLongitudeGridLabelFormat

/**
 * LatitudeLongitudeGridLabelFormat defines how the coordinates of a Latitude/Longitude Grid
 * will be formatted.
 *
 * @see LatitudeLongitudeGrid.labelFormat
 */
public sealed class LatitudeLongitudeGridLabelFormat private constructor(
    internal val coreLatitudeLongitudeGridLabelFormat: CoreLatitudeLongitudeGridLabelFormat
) {

    /**
     * The Degrees, Minutes, Seconds format.
     *
     */
    public object DegreesMinutesSeconds :
        LatitudeLongitudeGridLabelFormat(CoreLatitudeLongitudeGridLabelFormat.DEGREESMINUTESSECONDS)

    /**
     * The Decimal Degrees format.
     *
     */
    public object DecimalDegrees :
        LatitudeLongitudeGridLabelFormat(CoreLatitudeLongitudeGridLabelFormat.DECIMALDEGREES)

    /**
     * The mapping must mirror each object's constructor argument. Otherwise reading labelFormat
     * back after setting it returns a different object or throws.
     */
    public object Factory {
        /**
         * Converts a [CoreLatitudeLongitudeGridLabelFormat] to a [LatitudeLongitudeGridLabelFormat].
         */
        public fun convertToPublic(coreLatitudeLongitudeGridLabelFormat: CoreLatitudeLongitudeGridLabelFormat): LatitudeLongitudeGridLabelFormat =
            when (coreLatitudeLongitudeGridLabelFormat) {
                CoreLatitudeLongitudeGridLabelFormat.DEGREESMINUTESSECONDS -> DegreesMinutesSeconds
                CoreLatitudeLongitudeGridLabelFormat.DECIMALDEGREES -> DecimalDegrees
                else -> throw IllegalArgumentException("Could not convert internal CoreLatitudeLongitudeGridLabelFormat enum value to public type.")
            }
    }
}
