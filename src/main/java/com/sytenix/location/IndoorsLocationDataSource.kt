package com.sytenix.location

import android.content.Context
import android.hardware.Sensor
import com.sytenix.ArcGISEnvironment
import com.sytenix.Guid
import com.sytenix.checkApplicationContext
import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.data.FeatureTable
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreDisableSensorRequestCallbackListener
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreEnableSensorRequestCallbackListener
import com.sytenix.internal.jni.CoreIndoorsLocationDataSource
import com.sytenix.internal.jni.CoreMessageReceivedCallbackListener
import com.sytenix.internal.jni.CoreSensorType
import com.sytenix.internal.jni.CoreWarningChangedCallbackListener
import com.sytenix.internal.location.indoors.LocationProvider
import com.sytenix.internal.location.indoors.MotionSensorProvider
import com.sytenix.internal.location.indoors.RadioProvider
import com.sytenix.internal.location.indoors.WifiProvider
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.platformextensions.getCoreDateTime
import com.sytenix.internal.wrapping.WrapperCachingFactory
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
import java.time.Instant

/**
 * The indoors location data source manages the data collection and engine interaction
 * for an indoor positioning system. It consumes motion sensor data, Wi-Fi, GPS, and iBeacon data to
 * calculate the device location.
 */
public class IndoorsLocationDataSource internal constructor(
    internal val coreIndoorsLocationDataSource: CoreIndoorsLocationDataSource,
    addToCache: Boolean
) : LocationDataSource(coreIndoorsLocationDataSource) {

    /**
     * Creates an IndoorsLocationDataSource with the [positioningTable], the optional [pathwaysTable] and [levelsTable], and an optional [positioningId].
     */
    public constructor(positioningTable: FeatureTable, pathwaysTable: ArcGISFeatureTable? = null, levelsTable: ArcGISFeatureTable? = null, positioningId: Guid? = null) : this(CoreIndoorsLocationDataSource(positioningTable.coreFeatureTable, pathwaysTable?.coreArcGISFeatureTable, levelsTable?.coreArcGISFeatureTable, positioningId?.coreGuid), true) {
        // These run after the primary constructor and all property initializers, so the supplied
        // wrappers are cached and the getters return them instead of converting the core tables.
        this._positioningTable = positioningTable
        this._pathwaysTable = pathwaysTable
        this._positioningId = positioningId
        this._levelsTable = levelsTable
        // The application context must be checked before the non-null assertion on the next line.
        ArcGISEnvironment.checkApplicationContext()
        // Only the public constructors set up providers. A wrapper built through the internal
        // constructor keeps all providers null, so sensor requests reach the core with no error
        // and no data.
        setupProvider(ArcGISEnvironment.applicationContext!!);
    }

    /**
     * Creates an IndoorsLocationDataSource with the indoor positioning [definition].
     */
    public constructor(definition: IndoorPositioningDefinition) : this(CoreIndoorsLocationDataSource(definition.coreIndoorPositioningDefinition), true) {
        ArcGISEnvironment.checkApplicationContext()
        setupProvider(ArcGISEnvironment.applicationContext!!);
    }

    /**
     * Does nothing; the providers are started through sensor requests from the core.
     */
    public override suspend fun onStart(): Result<Unit> = Result.success(Unit)

    /**
     * Does nothing; the providers are stopped through sensor requests from the core.
     */
    public override suspend fun onStop() {
    }
    
    /**
     * A utility object that creates and caches [IndoorsLocationDataSource] objects for core objects.
     */
    public object Factory : WrapperCachingFactory<CoreIndoorsLocationDataSource, IndoorsLocationDataSource>(::IndoorsLocationDataSource)
    
    private lateinit var _configuration: IndoorsLocationDataSourceConfiguration

    /**
     * The indoors location data source configuration used for the IndoorsLocationDataSource.
     */
    public var configuration: IndoorsLocationDataSourceConfiguration
        get() = if (::_configuration.isInitialized) _configuration else IndoorsLocationDataSourceConfiguration.Factory.convertToPublic(coreIndoorsLocationDataSource.configuration)!!.also { _configuration = it }
        set(value) {
            // The wrapper is cached before the core is updated.
            _configuration = value
            coreIndoorsLocationDataSource.configuration = value.coreIndoorsLocationDataSourceConfiguration
        }
    
    /**
     * The optional levels table.
     */
    public val levelsTable: ArcGISFeatureTable? get() = _levelsTable ?: ArcGISFeatureTable.Factory.convertToPublic(coreIndoorsLocationDataSource.levelsTable).also { _levelsTable = it }
    
    /**
     * Stays null unless a constructor supplies the table or the getter converts a non-null core
     * table. A null result is converted again on every read.
     */
    private var _levelsTable: ArcGISFeatureTable? = null
    
    /**
     * The optional pathways table.
     */
    public val pathwaysTable: ArcGISFeatureTable? get() = _pathwaysTable ?: ArcGISFeatureTable.Factory.convertToPublic(coreIndoorsLocationDataSource.pathwaysTable).also { _pathwaysTable = it }
    
    private var _pathwaysTable: ArcGISFeatureTable? = null
    
    /**
     * The optional internal ID to select a specific location method.
     */
    public val positioningId: Guid? get() = _positioningId
    
    /**
     * Set only by the table constructor and never read from the core. It stays null for the
     * definition constructor and for wrappers built through the internal constructor.
     */
    private var _positioningId: Guid? = null
    
    /**
     * The feature table used for positioning.
     */
    public val positioningTable: FeatureTable? get() = _positioningTable ?: FeatureTable.Factory.convertToPublic(coreIndoorsLocationDataSource.positioningTable).also { _positioningTable = it }
    
    private var _positioningTable: FeatureTable? = null
    
    /**
     * The warning produced by the location data source.
     */
    public val warning: StateFlow<Throwable?> get() = _warning.asStateFlow()
    
    /**
     * Backing state of [warning].
     */
    private val _warning: MutableStateFlow<Throwable?> = MutableStateFlow(coreIndoorsLocationDataSource.warning?.convertToPublic())
    
    /**
     * Updates [_warning] when the warning of the core object changes.
     */
    private val warningChangedCallbackListener: CoreWarningChangedCallbackListener = CoreWarningChangedCallbackListener {
        // Replaces the state value, so collectors see only the latest warning. A null value clears
        // it.
        _warning.value = it?.convertToPublic()
    }
    
    /**
     * Posts an accelerometer reading.
     *
     * @param timestamp The timestamp of this sensor reading.
     * @param x The x value measured by the accelerometer.
     * @param y The y value measured by the accelerometer.
     * @param z The z value measured by the accelerometer.
     */
    private fun pushAccelerometerReading(timestamp: Instant, x: Double, y: Double, z: Double): Unit = coreIndoorsLocationDataSource.pushAccelerometerReading(timestamp.getCoreDateTime(), x, y, z)
    
    /**
     * Posts an iBeacon reading.
     *
     * @param timestamp The timestamp of the reading.
     * @param name The identification name of the beacon.
     * @param rssi The received signal strength of the beacon.
     */
    private fun pushiBeaconReading(timestamp: Instant, name: String, rssi: Int): Unit = coreIndoorsLocationDataSource.pushiBeaconReading(timestamp.getCoreDateTime(), name, rssi)
    
    /**
     * Posts a GPS location.
     *
     * @param gpsLocation The location reported by the GPS provider.
     */
    private fun pushGpsLocation(gpsLocation: Location): Unit = coreIndoorsLocationDataSource.pushGPSLocation(gpsLocation.coreLocation)
    
    /**
     * Posts a gyroscope sensor reading.
     *
     * @param timestamp The timestamp of the reading.
     * @param x The x value measured by the gyroscope.
     * @param y The y value measured by the gyroscope.
     * @param z The z value measured by the gyroscope.
     */
    private fun pushGyroscopeReading(timestamp: Instant, x: Double, y: Double, z: Double): Unit = coreIndoorsLocationDataSource.pushGyroscopeReading(timestamp.getCoreDateTime(), x, y, z)
    
    /**
     * Posts a magnetometer reading.
     *
     * @param timestamp The timestamp of the reading.
     * @param x The x value measured by the magnetometer.
     * @param y The y value measured by the magnetometer.
     * @param z The z value measured by the magnetometer.
     */
    private fun pushMagnetometerReading(timestamp: Instant, x: Double, y: Double, z: Double): Unit = coreIndoorsLocationDataSource.pushMagnetometerReading(timestamp.getCoreDateTime(), x, y, z)
    
    /**
     * Posts Wi-Fi data.
     *
     * @param timestamp The timestamp of the scan.
     * @param wifiReadings The Wi-Fi readings reported.
     */
    private fun pushWifiScan(timestamp: Instant, wifiReadings: Iterable<WifiReading>): Unit = coreIndoorsLocationDataSource.pushWifiScan(timestamp.getCoreDateTime(), wifiReadings.createCoreArray(CoreElementType.WIFIREADING))
    
    /**
     * Backing flow of [messageReceived].
     */
    private val _messageReceived: MutableSharedFlow<IpsInfoMessage> = MutableSharedFlow(replay = 0, extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    
    /**
     * Positioning messages generated during the positioning process.
     */
    public val messageReceived: SharedFlow<IpsInfoMessage> = _messageReceived.asSharedFlow()
    
    /**
     * Emits the messages received from the core object to [_messageReceived].
     */
    private val messageReceivedCallbackListener: CoreMessageReceivedCallbackListener = CoreMessageReceivedCallbackListener {
        // The buffer is effectively unbounded, so tryEmit never fails. With replay 0, messages
        // emitted while no one collects are lost.
        _messageReceived.tryEmit(IpsInfoMessage.Factory.convertToPublic(it)!!)
    }
    
    /**
     * Handles a request from the core object to disable a sensor.
     */
    private val requestDisableSensorCallbackListener: CoreDisableSensorRequestCallbackListener = CoreDisableSensorRequestCallbackListener {
		// Provider start and stop are suspend functions, so each request runs in its own
		// coroutine. An enable and a following disable for the same sensor are not ordered by this
		// code.
		ArcGISEnvironment.scope.launch { disableSensor(it!!) }
    }
    
    /**
     * Handles a request from the core object to enable a sensor.
     */
    private val requestEnableSensorCallbackListener: CoreEnableSensorRequestCallbackListener = CoreEnableSensorRequestCallbackListener {
        ArcGISEnvironment.scope.launch { enableSensor(it!!) }
    }

    init {
        if (addToCache) {
            // Registers this wrapper so that converting the same core object back returns this
            // instance rather than a new one.
            Factory.cache(coreIndoorsLocationDataSource, this)
        }

        // Callbacks
        coreIndoorsLocationDataSource.setWarningChangedCallback(warningChangedCallbackListener)
        // The listener properties are declared above this init block, so they are already
        // initialized here. Moving this block above them would register null listeners.
        coreIndoorsLocationDataSource.setRequestDisableSensorCallback(requestDisableSensorCallbackListener)
        coreIndoorsLocationDataSource.setRequestEnableSensorCallback(requestEnableSensorCallbackListener)
        coreIndoorsLocationDataSource.setMessageReceivedCallback(messageReceivedCallbackListener)
    }

    // Android specific

    private var locationProvider: LocationProvider? = null
    /**
     * Assigned only by setupProvider.
     */
    private var radioProvider: RadioProvider? = null
    private var motionSensorProvider: MotionSensorProvider? = null
    private var wifiProvider: WifiProvider? = null

    private suspend fun disableSensor(sensorType: CoreSensorType) {
        var error: Throwable? = null
        when (sensorType) {
            CoreSensorType.GPS -> error = locationProvider?.stop()?.exceptionOrNull()
            CoreSensorType.WIFI -> wifiProvider?.stop()
            CoreSensorType.IBEACON -> error = radioProvider?.stop()?.exceptionOrNull()
            CoreSensorType.GYROSCOPE, CoreSensorType.ACCELEROMETER, CoreSensorType.MAGNETOMETER ->
                motionSensorProvider?.stopSensorUpdates(sensorType)
            CoreSensorType.APPLEIPS -> { /* No provider for this sensor type */ }
        }

        // The core is always answered, even when the provider is null or the type has no provider.
        // The error is null in those cases.
        coreIndoorsLocationDataSource.handleDisableSensorRequest(sensorType, error)
    }

    private suspend fun enableSensor(sensorType: CoreSensorType) {
        var error: Throwable? = null
        when (sensorType) {
            CoreSensorType.GPS -> error = locationProvider?.start()?.exceptionOrNull()
            CoreSensorType.WIFI -> error = wifiProvider?.start()?.exceptionOrNull()
            CoreSensorType.IBEACON -> error = radioProvider?.start()?.exceptionOrNull()
            CoreSensorType.GYROSCOPE, CoreSensorType.ACCELEROMETER, CoreSensorType.MAGNETOMETER ->
                error = motionSensorProvider?.startSensorUpdates(sensorType)?.exceptionOrNull()
            CoreSensorType.APPLEIPS -> { /* No provider for this sensor type */ }
        }
        // The core is always answered, with a null error when the provider is null or the type has
        // no provider.
        coreIndoorsLocationDataSource.handleEnableSensorRequest(sensorType, error)
    }

    // Forwards a motion sensor reading by its Android sensor type
    private fun pushSensorData(type: Int, timestamp: Instant, x: Double, y: Double, z: Double) {
        // Readings of any other Android sensor type are dropped.
        when (type) {
            Sensor.TYPE_ACCELEROMETER -> pushAccelerometerReading(timestamp, x, y, z)
            Sensor.TYPE_MAGNETIC_FIELD -> pushMagnetometerReading(timestamp, x, y, z)
            Sensor.TYPE_GYROSCOPE -> pushGyroscopeReading(timestamp, x, y, z)
        }
    }

    // region Providers

    //Register providers
    private fun setupProvider(applicationContext: Context){
        locationProvider = LocationProvider()
        // Collection starts at construction and lives in ArcGISEnvironment.scope, not in this
        // source. Readings are forwarded only while a provider emits them.
        locationProvider?.locationChanged?.onEach { gpsLocation ->
            pushGpsLocation(gpsLocation)
        }?.launchIn(ArcGISEnvironment.scope)

        radioProvider = RadioProvider()
        radioProvider?.iBeaconDataReceived?.onEach { iBeaconScanData ->
            iBeaconScanData?.apply {
                pushiBeaconReading(scanFinishedTimestamp, name, rssi)
            }
        }?.launchIn(ArcGISEnvironment.scope)

        motionSensorProvider = MotionSensorProvider(applicationContext)
        motionSensorProvider?.sensorDataReceived?.onEach { sensorScanData ->
            sensorScanData?.apply {
                pushSensorData(type, scanFinishedTimestamp, x.toDouble(), y.toDouble(), z.toDouble())
            }
        }?.launchIn(ArcGISEnvironment.scope)

        wifiProvider = WifiProvider(applicationContext)
        wifiProvider?.wifiDataReceived?.onEach { wifiScanData ->
            wifiScanData?.apply {
                pushWifiScan(scanFinishedTimestamp, wifiReadings)
            }
        }?.launchIn(ArcGISEnvironment.scope)
    }

    // endregion
}
