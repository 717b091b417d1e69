package com.sytenix.internal.location.indoors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.sytenix.internal.jni.CoreSensorType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.time.Instant

/**
 * Provides motion sensor data to collectors.
 * The latest sensor event replaces the previously stored one.
 *
 * @property context the context used to get the sensor service.
 */
internal class MotionSensorProvider(private val context: Context) : SensorEventListener {
    /**
     * The delay between sets of motion values in microseconds.
     * This is a suggested value, the actual interval may vary.
     */
    private val sensorDelay: Int = 5_000

    /**
     * The max time in microseconds that sensors can be batched before being delivered.
     * This is a suggested value, the actual interval may vary.
     */
    private val maxReportLatency: Int = 5_000

    /**
     * The sensor manager service.
     */
    private val sensorManager: SensorManager? by lazy {
        // If the service is missing or not a SensorManager this is null, and every sensor lookup
        // then yields null.
        context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    }

    /**
     * The accelerometer sensor.
     */
    private val accelerometer: Sensor? by lazy {
        // Null when the device lacks this sensor. startSensorUpdates reports that as a failure.
        sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    /**
     * The gyroscope sensor.
     */
    private val gyroscope: Sensor? by lazy {
        sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
    }

    /**
     * The magnetometer sensor.
     */
    private val magnetometer: Sensor? by lazy {
        sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }

    public data class SensorData(
            val type: Int,
            val scanFinishedTimestamp: Instant,
            val x: Float,
            val y: Float,
            val z: Float
    )
    /**
     * Sensor events.
     */
    private val _sensorDataReceived = MutableStateFlow<SensorData?>(null)



    /**
     * Receives sensor data as it's being processed
     */
    public val sensorDataReceived: StateFlow<SensorData?>
        get() = _sensorDataReceived.asStateFlow()

    /**
     * Returns the motion sensor for the given sensor type.
     */
    private fun getSensor(sensorType: CoreSensorType): Sensor? =
            when (sensorType) {
                /**
                 * Any other sensor type maps to null, so starting it fails.
                 */
                CoreSensorType.ACCELEROMETER -> accelerometer
                CoreSensorType.GYROSCOPE -> gyroscope
                CoreSensorType.MAGNETOMETER -> magnetometer
                else -> null
            }

    // empty method, registration of listeners happens when calling startSensorUpdates below.
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent?) {
        // Return if the sensor event data is null.
        if (event == null) {
            return
        }

        // The timestamp is the time of receipt. It also keeps successive data unequal, so the
        // StateFlow still emits repeated readings. All three registered sensor types deliver x, y,
        // z in values[0..2].
        val data = SensorData(
                type = event.sensor.type,
                scanFinishedTimestamp = Instant.now(),
                x = event.values[0],
                y = event.values[1],
                z = event.values[2]
        )
        // All sensors share this single value, and a StateFlow keeps only the latest. A slow
        // collector can miss readings; type tells them apart.
        _sensorDataReceived.value = data
    }

    /**
     * Initiates sensor events for the given sensor type.
     * Always unregister a sensor after use in order to prevent excessive power consumption.
     */
    fun startSensorUpdates(sensorType: CoreSensorType): Result<Unit> {
        // Failures are returned as a Result, not thrown.
        val sensorManager = sensorManager ?: return Result.failure(Exception("Start failed. SENSOR_SERVICE is not available."))
        val sensor = getSensor(sensorType) ?: return Result.failure(Exception("Start failed. The device does not have an ${sensorType.name}."))

        // Both settings are 5,000 µs, a suggested 200 Hz rate with at most 5 ms batching. A false
        // return means the sensor could not be enabled.
        sensorManager.registerListener(this, sensor, sensorDelay, maxReportLatency)
                .let { success ->
                    return when(success) {
                        true -> Result.success(Unit)
                        false -> Result.failure(Exception("Failed to start ${sensor.name}."))
                    }
                }
    }

    /**
     * Stops receiving sensor events for the given sensor type.
     * Always unregister a sensor after use in order to prevent excessive power consumption.
     */
    fun stopSensorUpdates(sensorType: CoreSensorType): Unit? =
            sensorManager?.let { sensorManager ->
                val sensor = getSensor(sensorType)
                // The result is null only when no sensor manager is available.
                sensorManager.unregisterListener(this, sensor)
            }
}
