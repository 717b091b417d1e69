package com.sytenix.location

import com.sytenix.ArcGISEnvironment
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreErrorChangedCallbackListener
import com.sytenix.internal.jni.CoreLocationDataSource
import com.sytenix.internal.jni.CoreLocationDataSourceHeadingChangedCallbackListener
import com.sytenix.internal.jni.CoreLocationDataSourceLocationChangedCallbackListener
import com.sytenix.internal.jni.CoreLocationDataSourceStatusChangedCallbackListener
import com.sytenix.internal.jni.CoreStartCallbackCallbackListener
import com.sytenix.internal.jni.CoreStopCallbackCallbackListener
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * A LocationDataSource object represents the source of a location.  It is responsible
 * for establishing a connection to the underlying source of the location data.
 * Subclasses must implement the abstract methods onStart() and onStop().
 */
public abstract class LocationDataSource internal constructor(internal val coreLocationDataSource: CoreLocationDataSource) {

    /**
     * The current error of the location data source, or null if there is none.
     */
    private val _error = MutableStateFlow(coreLocationDataSource.error?.convertToPublic())
    /**
     * Seeded from the core's current error, so a collector sees an error that already exists
     * before any change callback fires.
     */
    public val error: StateFlow<Throwable?> = _error.asStateFlow()

    /**
     * An error changed callback listener is called when the location data source's error changes.
     */
    private val errorChangedCallbackListener = CoreErrorChangedCallbackListener { coreError ->
        _error.value = coreError?.convertToPublic()
    }

    /**
     * The status of a [LocationDataSource] object.
     */
    private val _status = MutableStateFlow(LocationDataSourceStatus.Factory.convertToPublic(coreLocationDataSource.status))
    /**
     * Seeded from the core's current status, so the first value is correct before any change
     * callback fires.
     */
    public val status: StateFlow<LocationDataSourceStatus> = _status.asStateFlow()

    /**
     * A status changed callback listener is called when the location data source's status changes.
     */
    private val statusChangedCallbackListener = CoreLocationDataSourceStatusChangedCallbackListener { coreStatus ->
        _status.value = LocationDataSourceStatus.Factory.convertToPublic(coreStatus)
    }

    /**
     * Emits the heading (in degrees relative to True North) each time it changes.
     *
     * This is a hot flow (StateFlow or a SharedFlow).
     */
    private val _headingChanged = MutableSharedFlow<Double>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
        extraBufferCapacity = Int.MAX_VALUE
    )
    /**
     * There is no replay, so a new collector gets only headings emitted after it subscribes.
     */
    public val headingChanged: SharedFlow<Double> = _headingChanged.asSharedFlow()

    /**
     * A heading changed callback listener is called when the location data source's heading changes.
     */
    private val headingChangedCallbackListener = CoreLocationDataSourceHeadingChangedCallbackListener {
        // The buffer is effectively unbounded and overflow drops the oldest value, so tryEmit
        // never suspends the native callback and a slow collector cannot block it.
        _headingChanged.tryEmit(it)
    }

    /**
     * A start callback listener is called when the location data source starts.
     */
    private val locationDataSourceStartCallbackListener = CoreStartCallbackCallbackListener {
        // The core callback cannot suspend, so the suspending onStart runs in a coroutine and
        // reports back later through handleStart.
        ArcGISEnvironment.scope.launch {
            // handle start asynchronously and pass the result to core
            val exceptionResult = runCatching { onStart() }.getOrElse { Result.failure(it) }
            // A null exception tells the core the start succeeded. A thrown exception and a
            // returned failure are both forwarded.
            coreLocationDataSource.handleStart(exceptionResult.exceptionOrNull())
        }
    }

    /**
     * A stop callback listener is called when the location data source stops.
     */
    private val locationDataSourceStopCallbackListener = CoreStopCallbackCallbackListener {
        // Like start, the suspending onStop runs in a coroutine outside the core callback.
        ArcGISEnvironment.scope.launch {
            // handle stop asynchronously and notify core
            runCatching { onStop() }
            // runCatching swallows any exception from onStop, so the core is always told the stop
            // finished.
            coreLocationDataSource.handleStop()
        }
    }

    /**
     * Emits each new location received from the data source.
     *
     * This is a hot flow (StateFlow or a SharedFlow).
     */
    private val _locationChanged = MutableSharedFlow<Location>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
        extraBufferCapacity = Int.MAX_VALUE
    )
    /**
     * Open so a subclass can expose a different flow. The backing flow is emitted to only from the
     * core location callback.
     */
    public open val locationChanged : SharedFlow<Location> = _locationChanged.asSharedFlow()

    /**
     * A location changed callback listener is called when the location data source's location changes.
     */
    private val locationChangedCallbackListener = CoreLocationDataSourceLocationChangedCallbackListener {
        _locationChanged.tryEmit(Location.Factory.convertToPublic(it)!!)
    }

    /**
     * Property initializers run in textual order, so every listener above is already built here.
     * Moving this block above them would register null listeners.
     */
    init {
        coreLocationDataSource.setErrorChangedCallback(errorChangedCallbackListener)
        coreLocationDataSource.setStatusChangedCallback(statusChangedCallbackListener)
        coreLocationDataSource.setHeadingChangedCallback(headingChangedCallbackListener)
        coreLocationDataSource.setLocationDataSourceStartCallback(locationDataSourceStartCallbackListener)
        coreLocationDataSource.setLocationDataSourceStopCallback(locationDataSourceStopCallbackListener)
        coreLocationDataSource.setLocationChangedCallback(locationChangedCallbackListener)
    }

    /**
     * The type of a location data source.
     *
     * @suppress
     */
    internal val objectType: LocationDataSourceType
        get() = LocationDataSourceType.Factory.convertToPublic(coreLocationDataSource.objectType)

    /**
     * A user defined failure.
     */
    internal val userDefinedFailure: Any?
        get() = coreLocationDataSource.userDefinedFailure

    /**
     * Called to start a location data source.  Specific types of location data sources
     * should do any initialization necessary to start receiving locations and calling
     * [updateLocation] to pass locations to the base class for further processing
     * and distibution.
     *
     * In addition to using [updateLocation] to update a location,
     * subclasses may also use [updateHeading] to update the heading of the current location.
     *
     * @return a failure if the data source starts unsuccessfully.
     * @see [updateLocation]
     * @see [updateHeading]
     * @see [onStop]
     */
    public abstract suspend fun onStart(): Result<Unit>

    /**
     * Called to stop a location data source.  Subclasses should release any underlying resources
     * necessary to stop any connection to a location source.
     *
     * @see [updateLocation]
     * @see [updateHeading]
     * @see [onStart]
     */
    public abstract suspend fun onStop()

    /**
     * Starts the location data source.
     */
    public suspend fun start(): Result<Unit> = runCatching {
        // A null task makes the !! throw, and runCatching turns that into a failure.
        // CancellationException is rethrown so coroutine cancellation still propagates instead of
        // becoming a failure result.
        CoreTaskWrapper.Factory.convertToPublic(coreLocationDataSource.startAsync())!!.await()
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Completes when the data source has stopped.
     */
    public suspend fun stop(): Result<Unit> = runCatching {
        // Same failure and cancellation handling as start.
        CoreTaskWrapper.Factory.convertToPublic(coreLocationDataSource.stopAsync())!!.await()
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Updates the current location.
     *
     * Data source implementations should invoke this method each time the
     * implementation has a new location available
     *
     * @see [locationChanged]
     */
    internal fun updateLocation(location: Location) {
        // This does not emit to locationChanged directly. The value reaches collectors only when
        // the core calls back the location listener.
        coreLocationDataSource.updateLocation(location.coreLocation)
    }

    /**
     * Updates the current heading.
     *
     * Data source implementations should invoke this method each time the
     * implementation provides a new heading.
     *
     * @see [headingChanged]
     */
    internal fun updateHeading(heading: Double) {
        // Collectors of headingChanged see the value only after the core calls back the heading
        // listener.
        coreLocationDataSource.updateHeading(heading)
    }

    /**
     * Provides a location data source factory.
     *
     * @suppress
     */
    internal object Factory : LocationDataSourceFactory()

}
