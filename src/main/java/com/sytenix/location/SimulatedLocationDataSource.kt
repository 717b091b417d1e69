package com.sytenix.location

import com.sytenix.geometry.Polyline
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreSimulatedLocationDataSource
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A location data source that enables the simulation of geographic locations.
 *
 * If initialized with a list of [Location], the [currentLocationIndex] property contains
 * the index of the current, last used location in the list of locations.
 *
 * If initialized with a [Polyline], or a [Polyline] with [SimulationParameters],
 * the [Location]s in the data source will be generated.
 *
 * The list of [Location] in the data source may be changed by calling [setLocationsWithPolyline]
 * after instantiation (e.g. via the no-arg constructor).
 */
public class SimulatedLocationDataSource internal constructor(
    internal val coreSimulatedLocationDataSource: CoreSimulatedLocationDataSource,
    deferToCache: Boolean
) : LocationDataSource(coreSimulatedLocationDataSource) {
    /**
     * The public constructors pass true, so the new wrapper is registered in Factory's cache under
     * its core object. Later wrapping of that same core object can then yield this instance rather
     * than a second wrapper.
     */
    init {
        if (deferToCache) {
            Factory.cache(coreSimulatedLocationDataSource, this)
        }
    }

    /** The locations included in the simulation. */
    private var _locations: MutableListImpl<Location>? = null

    /**
     * Creates a [SimulatedLocationDataSource] instance. The list of [Location] in
     * the data source may be changed by calling [setLocationsWithPolyline] after instantiation.
     */
    public constructor() : this(CoreSimulatedLocationDataSource(), true)

    /**
     * Creates a [SimulatedLocationDataSource] instance with the specified [locations] list.
     */
    public constructor(locations: Iterable<Location>) : this() {
        // This runs after this() has built the core object and registered the cache entry. The
        // given locations are appended to the list exposed by the locations property.
        this.locations += locations
    }

    /**
     * Creates a [SimulatedLocationDataSource] instance with the specified [polyline]
     * or a [polyline] with [SimulationParameters] where the [locations] will be generated along the [polyline]
     * based on the [parameters].
     */
    public constructor(polyline: Polyline, parameters: SimulationParameters? = null) : this() {
        // let returns Unit, which is non-null, so the elvis branch runs only when parameters is
        // null. In that case the polyline-only overload is used.
        parameters?.let {
            setLocationsWithPolyline(polyline, parameters)
        } ?: setLocationsWithPolyline(polyline)
    }

    /**
     * The index of the current location to use in the locations list. If off, this value is
     * set to [ArrayList.size]. When on, the value of the property designates the next location
     * to output, and is incremented each time a new location is output.
     */
    @Suppress("KDocUnresolvedReference")
    public var currentLocationIndex: Int
        /**
         * Gets the index of the current location.
         */
        get() = coreSimulatedLocationDataSource.currentLocationIndex
        /**
         * Sets the index of the current location.
         */
        set(value) {
            coreSimulatedLocationDataSource.currentLocationIndex = value
        }

    /**
     * Sets/gets the multiplier for the rate at which the simulated [Location]s will be output.
     * By default, locations are output once per second. An [iterationRate] of `2`
     * results in locations being output twice per second.
     */
    public var iterationRate: Double
        /**
         * Gets the [iterationRate] property.
         */
        get() = coreSimulatedLocationDataSource.iterationRate
        /**
         * Sets the [iterationRate] property.
         */
        set(value) {
            coreSimulatedLocationDataSource.iterationRate = value
        }

    /**
     * The locations included in the simulation.
     */
    public val locations: MutableList<Location>
        get() {
            // The list wrapper is built on first read and kept, so every later read returns that
            // same object.
            _locations?.let { return it }

            return coreSimulatedLocationDataSource
                .locations
                .convertToPublic<Location>()
                .also {
                    _locations = it
                }
        }

    /**
     * Sets the locations to included in the simulation.
     * Completely replaces any existing [Location] in the data source.
     */
    public fun setLocationsWithPolyline(polyline: Polyline):Unit {
        coreSimulatedLocationDataSource.setLocationsWithPolyline(polyline.corePolyline)
    }

    /**
     * Sets the locations to included in the simulation.
     * Completely replaces any existing [Location] in the data source.
     */
    public fun setLocationsWithPolyline(polyline: Polyline, simulationParameters: SimulationParameters):Unit {
        coreSimulatedLocationDataSource.setLocationsWithPolylineAndParameters(
            polyline.corePolyline,
            simulationParameters.coreSimulationParameters
        )
    }

    /**
     * Starting needs no work here and always reports success.
     */
    override suspend fun onStart(): Result<Unit> = Result.success(Unit)

    override suspend fun onStop() {}

    /**
     * Wraps a core object, going through the same cache that the init block fills.
     */
    public object Factory : WrapperCachingFactory<
        CoreSimulatedLocationDataSource,
        SimulatedLocationDataSource>(::SimulatedLocationDataSource)
}
