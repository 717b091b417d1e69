/*
 * Maps the core's data source type enum onto six singletons. Each object keeps its core value for
 * the way back, and Factory.convertToPublic chooses by a when over the core values, throwing
 * IllegalArgumentException for any other one. The class itself is internal, so the public modifier
 * on its objects does not make them visible outside the module; adding a core type needs both an
 * object and a when branch.
 */
package com.sytenix.location

import com.sytenix.internal.jni.CoreLocationDataSourceType

/**
 * The kind of a location data source.
 */
internal sealed class LocationDataSourceType private constructor(internal val coreLocationDataSourceType: CoreLocationDataSourceType) {

    public object Custom : LocationDataSourceType(CoreLocationDataSourceType.CUSTOMLOCATIONDATASOURCE)

    public object Indoors : LocationDataSourceType(CoreLocationDataSourceType.INDOORSLOCATIONDATASOURCE)

    public object Nmea : LocationDataSourceType(CoreLocationDataSourceType.NMEALOCATIONDATASOURCE)

    public object RouteTracker : LocationDataSourceType(CoreLocationDataSourceType.ROUTETRACKERLOCATIONDATASOURCE)

    public object Simulated : LocationDataSourceType(CoreLocationDataSourceType.SIMULATEDLOCATIONDATASOURCE)

    public object System : LocationDataSourceType(CoreLocationDataSourceType.SYSTEMLOCATIONDATASOURCE)

    internal object Factory {
        fun convertToPublic(coreLocationDataSourceType: CoreLocationDataSourceType): LocationDataSourceType =
            when (coreLocationDataSourceType) {
                CoreLocationDataSourceType.CUSTOMLOCATIONDATASOURCE -> Custom
                CoreLocationDataSourceType.INDOORSLOCATIONDATASOURCE -> Indoors
                CoreLocationDataSourceType.NMEALOCATIONDATASOURCE -> Nmea
                CoreLocationDataSourceType.ROUTETRACKERLOCATIONDATASOURCE -> RouteTracker
                CoreLocationDataSourceType.SIMULATEDLOCATIONDATASOURCE -> Simulated
                CoreLocationDataSourceType.SYSTEMLOCATIONDATASOURCE -> System
                else -> throw IllegalArgumentException("Could not convert internal CoreLocationDataSourceType enum value to public type.")
            }
    }
}
