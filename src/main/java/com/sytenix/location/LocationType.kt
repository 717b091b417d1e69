/*
 * Maps the core location type enum onto three internal singletons, and Factory.convertToPublic
 * throws IllegalArgumentException for any other core value. Inside this class the name Location
 * means the nested object, not the Location class of this package.
 */
package com.sytenix.location

import com.sytenix.internal.jni.CoreLocationType

/**
 * The kind of a location.
 */
internal sealed class LocationType private constructor(internal val coreLocationType: CoreLocationType) {

    public object Unknown : LocationType(CoreLocationType.UNKNOWN)

    public object Location : LocationType(CoreLocationType.LOCATION)

    public object NmeaLocation : LocationType(CoreLocationType.NMEALOCATION)

    internal object Factory {
        fun convertToPublic(coreLocationType: CoreLocationType): LocationType =
            when (coreLocationType) {
                CoreLocationType.UNKNOWN -> Unknown
                CoreLocationType.LOCATION -> Location
                CoreLocationType.NMEALOCATION -> NmeaLocation
                else -> throw IllegalArgumentException("Could not convert internal CoreLocationType enum value to public type.")
            }
    }
}
