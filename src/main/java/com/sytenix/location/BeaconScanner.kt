package com.sytenix.location

import com.sytenix.ArcGISEnvironment
import com.sytenix.Guid
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreBeaconScanner
import com.sytenix.internal.jni.CoreBeaconScannerStatusChangedCallbackListener
import com.sytenix.internal.jni.CoreBeaconsDiscoveredCallbackListener
import com.sytenix.internal.jni.CoreDisableBluetoothRequestCallbackListener
import com.sytenix.internal.jni.CoreEnableBluetoothRequestCallbackListener
import com.sytenix.internal.location.indoors.RadioProvider
import com.sytenix.internal.platformextensions.getCoreDateTime
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Represents a beacon scanner that discovers beacons.
 *
 * ## Accessing discovered beacons
 *
 * You can access all discovered beacons in [BeaconScanner.allDiscoveredBeacons] or subscribe to the
 * [BeaconScanner.beaconsDiscovered] to get discoveries as they occur.
 */
public class BeaconScanner internal constructor(
    internal val coreBeaconScanner: CoreBeaconScanner
) {

    /**
     * Creates a beacon scanner with the specified indoor positioning definition.
     */
    public constructor(definition: IndoorPositioningDefinition) : this(
        CoreBeaconScanner(definition.coreIndoorPositioningDefinition)
    )

    private val radioProvider = RadioProvider(true)

    /**
     * With no replay, collectors only get batches found after they subscribe. With no subscribers,
     * a batch is dropped. The buffer is unbounded and drops the oldest on overflow, so tryEmit
     * never suspends and never fails, which lets it run inside the core callback.
     */
    private val _beaconsDiscovered = MutableSharedFlow<List<BeaconInfo>>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Event flow emitting a collection of beacons when they are discovered.
     */
    public val beaconsDiscovered: SharedFlow<List<BeaconInfo>> = _beaconsDiscovered.asSharedFlow()

    private val beaconsDiscoveredCallbackListener = CoreBeaconsDiscoveredCallbackListener {
        _beaconsDiscovered.tryEmit(it.convertToPublic())
    }

    private var _allDiscoveredBeacons: StateFlow<List<BeaconInfo>>? = null

    /**
     * Collection of all beacons that are accumulated over the lifetime of this [BeaconScanner].
     */
    public val allDiscoveredBeacons: StateFlow<List<BeaconInfo>> get() {
        // Created on first access and then reused, so later reads return the same flow.
        return _allDiscoveredBeacons ?: ObservableListFlow<BeaconInfo>(coreBeaconScanner.allDiscoveredBeacons).also {
            _allDiscoveredBeacons = it
        }
    }

    /**
     * Seeded from the core's current status and error, so status holds a real value before the
     * first change callback.
     */
    private val _status = MutableStateFlow(
        BeaconScannerStatus.Factory.convertToPublic(
            coreBeaconScanner.status,
            coreBeaconScanner.error?.convertToPublic()
        )
    )

    /**
     * The status of the beacon scanner.
     */
    public val status: StateFlow<BeaconScannerStatus> = _status.asStateFlow()

    private val statusChangedCallbackListener = CoreBeaconScannerStatusChangedCallbackListener {
        // The callback passes only the new status, so the error is read from the core object when
        // the callback runs.
        _status.value = BeaconScannerStatus.Factory.convertToPublic(
            it,
            coreBeaconScanner.error?.convertToPublic()
        )
    }

    /**
     * The callback returns right away. The outcome is reported back later through
     * handleEnableBluetoothRequest.
     */
    private val requestEnableBluetoothCallbackListener = CoreEnableBluetoothRequestCallbackListener {
        ArcGISEnvironment.scope.launch {
            enableBluetoothSensor()
        }
    }

    private val requestDisableBluetoothCallbackListener = CoreDisableBluetoothRequestCallbackListener {
        ArcGISEnvironment.scope.launch {
            disableBluetoothSensor()
        }
    }

    /**
     * This block must stay below the listener and flow properties. Properties initialize in
     * declaration order, so moving it up would register null listeners and start collection before
     * the flows exist.
     */
    init {
        // Register callbacks
        coreBeaconScanner.setBeaconsDiscoveredCallback(beaconsDiscoveredCallbackListener)
        coreBeaconScanner.setStatusChangedCallback(statusChangedCallbackListener)
        coreBeaconScanner.setRequestDisableBluetoothCallback(requestDisableBluetoothCallbackListener)
        coreBeaconScanner.setRequestEnableBluetoothCallback(requestEnableBluetoothCallbackListener)

        // Radio readings are forwarded into the core scanner.
        setupBluetoothProvider()
    }

    private fun enableBluetoothSensor() {
        // handleEnableBluetoothRequest is called exactly once: with the exception on failure, or
        // with null on success.
        val result = radioProvider.start()
        result.exceptionOrNull()?.let {
            coreBeaconScanner.handleEnableBluetoothRequest(it)
        }
        if (result.isSuccess) {
            coreBeaconScanner.handleEnableBluetoothRequest(null)
        }
    }

    private fun disableBluetoothSensor() {
        // handleDisableBluetoothRequest is called exactly once: with the exception on failure, or
        // with null on success.
        val result = radioProvider.stop()
        result.exceptionOrNull()?.let {
            coreBeaconScanner.handleDisableBluetoothRequest(it)
        }
        if (result.isSuccess) {
            coreBeaconScanner.handleDisableBluetoothRequest(null)
        }
    }


    private fun setupBluetoothProvider() {
        radioProvider.serviceDataReceived.onEach {
            // Null emissions carry no reading and are skipped.
            if (it == null) return@onEach
            // Each service UUID in one scan is pushed on its own, sharing that scan's timestamp
            // and RSSI. toByte keeps the low 8 bits, so -70 stays -70, but values outside
            // -128..127 wrap.
            it.data.forEach { (serviceUuid, serviceData) ->
                pushServiceData(
                    timestamp = it.scanFinishedTimestamp,
                    serviceUuid = Guid(serviceUuid.uuid.toString()),
                    serviceData = serviceData,
                    rssi = it.rssi.toByte()
                )
            }
        }.launchIn(ArcGISEnvironment.scope)

        radioProvider.iBeaconDataReceived.onEach {
            if (it == null) return@onEach
            pushiBeaconReading(
                timestamp = it.scanFinishedTimestamp,
                name = it.name,
                txPower = it.txPower.toByte(),
                rssi = it.rssi.toByte()
            )
        }.launchIn(ArcGISEnvironment.scope)
    }

    /**
     * Pushes service data.
     *
     * @param timestamp the timestamp
     * @param serviceUuid the service UUID
     * @param serviceData the service data
     * @param rssi the Received Signal Strength Indicator value
     */
    internal fun pushServiceData(timestamp: Instant, serviceUuid: Guid, serviceData: ByteArray, rssi: Byte): Unit =
        coreBeaconScanner.pushServiceData(
            timestamp.getCoreDateTime(),
            serviceUuid.coreGuid,
            serviceData,
            rssi
        )

    /**
     * Pushes an iBeacon reading.
     *
     * @param timestamp the timestamp
     * @param name The name of the beacon.
     * @param txPower Transmitting power in dBm from a 1m distance away
     * @param rssi Received Signal Strength Indicator
     */
    internal fun pushiBeaconReading(timestamp: Instant, name: String, txPower: Byte, rssi: Byte): Unit =
        coreBeaconScanner.pushiBeaconReading(
            timestamp.getCoreDateTime(),
            name,
            rssi,
            txPower
        )

    /**
     *  Starts scanning for beacons.
     *
     * @return Result containing empty Unit.
     */
    public suspend fun start(): Result<Unit> =
        runCatching {
            // A null task fails at the !! and comes back as a failed Result, not as a crash.
            CoreTaskWrapper.Factory.convertToPublic(coreBeaconScanner.startAsync())!!.await()
        }.onFailure {
            // Cancellation is rethrown, so cancelling the caller still cancels the coroutine
            // instead of turning into a failed Result.
            if (it is CancellationException) throw it
        }

    /**
     * Stops scanning for beacons.
     *
     * @return Result containing empty Unit.
     */
    public suspend fun stop(): Result<Unit> =
        runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreBeaconScanner.stopAsync())!!.await()
        }.onFailure {
            if (it is CancellationException) throw it
        }

    /**
     * Stops scanning for beacons with a user-defined error.
     *
     * @return Result containing empty Unit.
     */
    internal suspend fun stop(userDefinedError: Any?): Result<Unit> = runCatching {
        CoreTaskWrapper.Factory.convertToPublic(coreBeaconScanner.stopAsyncWithError(userDefinedError))!!.await()
    }.onFailure {
        if (it is CancellationException) throw it
    }

    /**
     * Wraps an existing core scanner in the public type.
     */
    public object Factory :
        WrappingFactory<CoreBeaconScanner, BeaconScanner>(::BeaconScanner)
}
