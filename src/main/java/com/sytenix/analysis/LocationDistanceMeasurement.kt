package com.sytenix.analysis

import com.sytenix.UnitSystem
import com.sytenix.geometry.Distance
import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreLocationDistanceMeasurement
import com.sytenix.internal.jni.CoreMeasurementChangedCallbackListener
import com.sytenix.internal.jni.CorePoint
import com.sytenix.internal.wrapping.WrapperCachingFactory
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A distance measurement between locations. In this distance measurement, the start and end
 * may be any arbitrary locations.
 */
public class LocationDistanceMeasurement internal constructor(
    internal val coreLocationDistanceMeasurement: CoreLocationDistanceMeasurement,
    addToCache: Boolean
) : Analysis(coreLocationDistanceMeasurement) {

    /**
     * The direct distance between the start and end locations.
     */
    public val directDistance: Distance?
        get() = _directDistance ?: Distance.Factory.convertToPublic(coreLocationDistanceMeasurement.directDistance).also {
            _directDistance = it
        }

    /**
     * Null means not yet read. A null conversion result is not stored, so the core is queried
     * again on the next read.
     */
    private var _directDistance: Distance? = null

    /**
     * The destination location of the distance measurement.
     */
    public var endLocation: Point
        get() = if (::_endLocation.isInitialized) _endLocation else Point.Factory.convertToPublic(coreLocationDistanceMeasurement.endLocation as CorePoint)!!.also {
            _endLocation = it
        }
        set(value) {
            // Stored before being pushed to the core so the getter returns the caller's own Point
            // instance.
            _endLocation = value
            coreLocationDistanceMeasurement.endLocation = value.corePoint
            clearDistances()
        }

    /**
     * Left uninitialized when wrapping an existing core object; the getter then fills it from the
     * core on first read.
     */
    private lateinit var _endLocation: Point

    /**
     * The horizontal distance between the start and end locations.
     */
    public val horizontalDistance: Distance?
        get() = _horizontalDistance ?: Distance.Factory.convertToPublic(coreLocationDistanceMeasurement.horizontalDistance).also {
            _horizontalDistance = it
        }

    private var _horizontalDistance: Distance? = null

    /**
     * The starting location of the distance measurement.
     */
    public var startLocation: Point
        get() = if (::_startLocation.isInitialized) _startLocation else Point.Factory.convertToPublic(coreLocationDistanceMeasurement.startLocation as CorePoint)!!.also {
            _startLocation = it
        }
        set(value) {
            _startLocation = value
            coreLocationDistanceMeasurement.startLocation = value.corePoint
            clearDistances()
        }

    private lateinit var _startLocation: Point

    /**
     * The unit system used for the [horizontalDistance] and [directDistance] values.
     */
    public var unitSystem: UnitSystem
        get() = UnitSystem.Factory.convertToPublic(coreLocationDistanceMeasurement.unitSystem)
        set(value) {
            coreLocationDistanceMeasurement.unitSystem = value.coreUnitSystem
            clearDistances()
        }

    /**
     * The vertical distance between the start and end locations.
     */
    public val verticalDistance: Distance?
        get() = _verticalDistance ?: Distance.Factory.convertToPublic(coreLocationDistanceMeasurement.verticalDistance).also {
            _verticalDistance = it
        }

    private var _verticalDistance: Distance? = null

    private fun clearDistances() {
        _directDistance = null
        _horizontalDistance = null
        _verticalDistance = null
    }

    /**
     * With unbounded extra capacity and DROP_OLDEST, tryEmit from the native callback never fails
     * or suspends. There is no replay, so changes emitted while nothing is collecting are lost.
     */
    private val _measurementChanged: MutableSharedFlow<LocationDistanceMeasurementChanged> =
        MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Event to be emitted when the distance measurement has changed.
     */
    public val measurementChanged: SharedFlow<LocationDistanceMeasurementChanged> = _measurementChanged.asSharedFlow()

    /**
     * Callback for measurement change.
     */
    private val measurementChangedCallbackListener =
        CoreMeasurementChangedCallbackListener { directDistance, horizontalDistance, verticalDistance ->
            clearDistances()
            _measurementChanged.tryEmit(
                LocationDistanceMeasurementChanged(
                    directDistance = Distance.Factory.convertToPublic(directDistance)!!,
                    horizontalDistance = Distance.Factory.convertToPublic(horizontalDistance)!!,
                    verticalDistance = Distance.Factory.convertToPublic(verticalDistance)!!,
                )
            )
        }

    init {
        // Only the public constructor passes true, so a wrapper created by the caller is
        // registered against its new core object.
        if (addToCache) Factory.cache(coreLocationDistanceMeasurement, this)
        coreLocationDistanceMeasurement.setMeasurementChangedCallback(measurementChangedCallbackListener)
    }

    /**
     * Create a [LocationDistanceMeasurement] between the specified [startLocation] and [endLocation].
     *
     * @param startLocation the starting location of this distance measurement.
     * @param endLocation the destination location of this distance measurement.
     */
    public constructor(
        startLocation: Point,
        endLocation: Point
    ) : this(
        CoreLocationDistanceMeasurement(startLocation.corePoint, endLocation.corePoint),
        true
    ) {
        // The primary constructor and init run before this body, so the caller's Points are kept
        // here. The getters then return them instead of converting back from the core.
        _startLocation = startLocation
        _endLocation = endLocation
    }

    internal object Factory : WrapperCachingFactory<CoreLocationDistanceMeasurement, LocationDistanceMeasurement>(
        ::LocationDistanceMeasurement
    )
}
