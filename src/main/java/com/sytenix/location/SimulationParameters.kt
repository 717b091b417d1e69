package com.sytenix.location

import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreSimulationParameters
import com.sytenix.internal.platformextensions.getCoreDateTime
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * Wrapper for [CoreSimulationParameters]. This class holds simulation parameters for use with
 * [SimulatedLocationDataSource].
 */
public class SimulationParameters internal constructor(
    internal val coreSimulationParameters: CoreSimulationParameters
){
    /**
     * Holds the Instant most recently given or read, so startTime can return it without converting
     * the core date-time again.
     */
    private var _startTime: Instant? = null

    /**
     * Creates a simulation parameters instance to define a [SimulatedLocationDataSource]
     */
    public constructor(
        startTime: Instant =  Instant.now(),
        velocity: Double = 10.0,
        horizontalAccuracy: Double = 0.0,
        verticalAccuracy: Double = 0.0
        ) : this(CoreSimulationParameters(
            startTime.getCoreDateTime(),
            horizontalAccuracy,
            velocity,
            verticalAccuracy,
        )) {
            // Set after the core object exists so both hold the same start time. A defaulted
            // startTime is Instant.now() taken at this constructor call, not at class load.
            this._startTime = startTime
    }

    /**
     * The horizontal accuracy of the positions simulated within the supplied polyline.
     * The default value is `0`, which translates to no error.
     *
     * [horizontalAccuracy] is the horizontal accuracy in meters.
     */
    public var horizontalAccuracy: Double
        get() = coreSimulationParameters.horizontalAccuracy
        set(value) {
            coreSimulationParameters.horizontalAccuracy = value
        }

    /**
     * The start time of a simulated location data source.
     *
     * [startTime] is the start time as an [Instant].
     */
    public var startTime: Instant
        get() {
            // Null only when the wrapper was made around an existing core object and startTime was
            // never read or set.
            _startTime?.let { return it }
            // The converted value is cached, so the conversion runs at most once per wrapper
            // unless startTime is set again.
            return coreSimulationParameters.startTime.getInstant().also{
                _startTime = it
            }
        }
        set(value) {
            // The cache and the core object are both updated so that later reads match what was
            // written.
            _startTime = value
            coreSimulationParameters.startTime = value.getCoreDateTime()
        }

    /**
     * The velocity of a [SimulatedLocationDataSource] in meters per second.
     */
    public var velocity: Double
        get() = coreSimulationParameters.velocity
        set(value) {
            coreSimulationParameters.velocity = value
        }

    /**
     * The vertical accuracy of the positions contained within the simulated locations.
     * The default value is `0`, which translates to no error.
     *
     * [verticalAccuracy] is the vertical accuracy in meters.
     */
    public var verticalAccuracy: Double
        get() = coreSimulationParameters.verticalAccuracy
        set(value) {
            coreSimulationParameters.verticalAccuracy = value
        }

    public object Factory:WrappingFactory<
            CoreSimulationParameters,
            SimulationParameters>(::SimulationParameters)
}
