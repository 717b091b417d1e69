/*
 * Bridges caller-supplied flows into the base data source: onStart builds the provider and
 * launches two independent collectors in the shared ArcGISEnvironment scope, and onStop cancels
 * them. The two jobs and currentProvider are the only state, and they hold from one start until
 * the next stop.
 */
package com.sytenix.location

import com.sytenix.ArcGISEnvironment
import com.sytenix.internal.jni.CoreLocationDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A location data source that generates location information from a custom [LocationProvider].
 * This can be used to customize how location data is generated. For example, this could be used with
 * an external GPS receiver, or as a source of simulated location updates while building or testing an app.
 *
 * Each start creates a new provider and collects its locations and headings; stopping cancels the
 * collection and releases the provider.
 *
 * An example using a custom location provider:
 *
 * ```
 * locationDisplay.dataSource = CustomLocationDataSource {
 *      object : CustomLocationDataSource.LocationProvider {
 *          override val locations: Flow<Location>
 *              get() = customLocationProvider.getLocationsFlow()
 *
 *          override val headings: Flow<Double>
 *              get() = customLocationProvider.getHeadingsFlow()
 *      }
 * }
 * ```
 */
public class CustomLocationDataSource(private val createLocationProvider: suspend () -> LocationProvider) :
    LocationDataSource(CoreLocationDataSource()) {

    private var headingCollection: Job? = null

    private var locationCollection: Job? = null

    /**
     * The provider from the most recent start: null before the first start and after each stop,
     * and assignable only inside this class.
     */
    public var currentProvider: LocationProvider? = null
        private set

    override suspend fun onStart(): Result<Unit> {
        // The suspending factory runs again on every start; if it throws, nothing is launched and
        // the job fields keep their earlier values.
        currentProvider = createLocationProvider()
        locationCollection = ArcGISEnvironment.scope.launch {
            currentProvider!!.locations.collect {
                updateLocation(it)
            }
        }
        headingCollection = ArcGISEnvironment.scope.launch {
            currentProvider!!.headings.collect {
                updateHeading(it)
            }
        }
        // Success is reported as soon as both collectors are launched, without waiting for a first
        // location or heading.
        return Result.success(Unit)
    }

    override suspend fun onStop() {
        locationCollection?.cancel()
        headingCollection?.cancel()
        // With the jobs cancelled, dropping the reference leaves the next start to install a fresh
        // provider.
        currentProvider = null
    }

    public interface LocationProvider {
        public val locations: Flow<Location>
        public val headings: Flow<Double>
    }
}
