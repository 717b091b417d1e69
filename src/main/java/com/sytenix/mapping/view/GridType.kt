package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGridType

/**
 * The type of grid to be drawn on a map view.
 * Refer to GridLabelPosition for grid label placement.
 */
public sealed class GridType(internal val coreGridType: CoreGridType) {

    /**
     * Maps each core value to its singleton object. Core UNKNOWN becomes Unknown rather than
     * failing. Any core value not listed here throws IllegalArgumentException.
     */
    public object Factory {
        public fun convertToPublic(coreGridType: CoreGridType): GridType {
            return when (coreGridType) {
                CoreGridType.LATITUDELONGITUDEGRID -> LatitudeLongitudeGrid
                CoreGridType.UTMGRID -> UtmGrid
                CoreGridType.MGRSGRID -> MgrsGrid
                CoreGridType.USNGGRID -> UsngGrid
                CoreGridType.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreGridType enum value to public type.")
            }
        }
    }

    /**
     * Represents a grid type value, which is custom or unknown.
     */
    public object Unknown : GridType(CoreGridType.UNKNOWN)

    /**
     * Represents a Latitude/Longitude grid type.
     */
    public object LatitudeLongitudeGrid : GridType(CoreGridType.LATITUDELONGITUDEGRID)

    /**
     * Represents a UTM grid type.
     */
    public object UtmGrid : GridType(CoreGridType.UTMGRID)

    /**
     * Represents a MGRS grid type.
     */
    public object MgrsGrid : GridType(CoreGridType.MGRSGRID)

    /**
     * Represents a USNG grid type.
     */
    public object UsngGrid : GridType(CoreGridType.USNGGRID)
}
