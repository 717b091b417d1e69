package com.sytenix.location

import com.sytenix.internal.jni.CoreIndoorsLocationDataSource
import com.sytenix.internal.jni.CoreLocationDataSource
import com.sytenix.internal.jni.CoreLocationDataSourceType
import com.sytenix.internal.jni.CoreNMEALocationDataSource
import com.sytenix.internal.jni.CoreRouteTrackerLocationDataSource
import com.sytenix.internal.jni.CoreSimulatedLocationDataSource
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * A LocationDataSourceFactory provides a place for converting a Core LocationDataSource
 * to a Public LocationDataSource.
 *
 * @suppress
 */
internal open class LocationDataSourceFactory : ArcGISFactory<CoreLocationDataSource, LocationDataSource>() {

    /**
     * A hook for converting a CoreLocationDataSource to a public LocationDataSource so that internal
     * code can convert internal CoreLocationDataSources to public LocationDataSources.
     */
    override fun convertToPublic(coreObject: CoreLocationDataSource?): LocationDataSource? {
        // A null coreObject gives a null type and falls through to else.
        return when (coreObject?.objectType) {
            // Each cast depends on objectType matching the core subclass. A supported type that
            // converts to null throws at the !! rather than returning null.
            CoreLocationDataSourceType.INDOORSLOCATIONDATASOURCE -> IndoorsLocationDataSource.Factory.convertToPublic(coreObject as CoreIndoorsLocationDataSource)!!
            CoreLocationDataSourceType.NMEALOCATIONDATASOURCE -> NmeaLocationDataSource.Factory.convertToPublic(coreObject as CoreNMEALocationDataSource)!!
            CoreLocationDataSourceType.ROUTETRACKERLOCATIONDATASOURCE -> RouteTrackerLocationDataSource.Factory.convertToPublic(coreObject as CoreRouteTrackerLocationDataSource)!!
            CoreLocationDataSourceType.SIMULATEDLOCATIONDATASOURCE -> SimulatedLocationDataSource.Factory.convertToPublic(coreObject as CoreSimulatedLocationDataSource)!!
            // If the coreObject is null or of another type then return null as it is
            // not supported.
            else -> null
        }
    }

}
