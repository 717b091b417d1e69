package app.sensor

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Checks the radios, location and motion sensors a survey needs and keeps the last result.
 */
@Singleton
class SensorChecker @Inject constructor() {

    private var statuses: Map<SensorType, SensorStatus> = emptyMap()

    /**
     * Checks every sensor; the Wi-Fi rows only when wifi is set.
     */
    fun checkSensors(context: Context, wifi: Boolean) {
        statuses = SensorType.values().filter { wifi || !isWifiType(it) }.associateWith { status(context, it) }
    }

    /**
     * Checks every sensor (checkSensors) and sums them up: OK when all are fine, WARNING when the
     * others are only weak (LOW or MEDIUM), otherwise the first sensor's blocking status. Disabled
     * scan throttling counts as fine, as SensorUiHelper shows it.
     */
    fun check(context: Context, wifi: Boolean): SensorStatus {
        checkSensors(context, wifi)
        val open = statuses.filter { (type, status) ->
            status != SensorStatus.OK && !(type == SensorType.WIFI_SCAN_THROTTLING && status == SensorStatus.DISABLED)
        }.values
        return when {
            open.isEmpty() -> SensorStatus.OK
            open.all { it == SensorStatus.LOW || it == SensorStatus.MEDIUM } -> SensorStatus.WARNING
            else -> open.first { it != SensorStatus.LOW && it != SensorStatus.MEDIUM }
        }
    }

    /**
     * The last checked sensors in SensorType order, without the Wi-Fi rows unless wifi is set.
     */
    fun sensorStates(wifi: Boolean): List<Pair<SensorType, SensorStatus>> =
        statuses.filterKeys { wifi || !isWifiType(it) }.toList()

    /**
     * True when the Bluetooth scan permissions (API 31 and above) are not granted.
     */
    fun isBluetoothPermissionMissing(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !(granted(context, Manifest.permission.BLUETOOTH_SCAN) && granted(context, Manifest.permission.BLUETOOTH_CONNECT))

    private fun isWifiType(type: SensorType) = type == SensorType.WIFI || type == SensorType.WIFI_SCAN_THROTTLING

    private fun granted(context: Context, permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    private fun status(context: Context, type: SensorType): SensorStatus {
        val wifiManager = context.getSystemService(WifiManager::class.java)
        return when (type) {
            SensorType.WIFI -> when {
                wifiManager == null -> SensorStatus.NOT_AVAILABLE
                !wifiManager.isWifiEnabled -> SensorStatus.DISABLED
                else -> SensorStatus.OK
            }
            SensorType.WIFI_SCAN_THROTTLING -> when {
                wifiManager == null -> SensorStatus.NOT_AVAILABLE
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && wifiManager.isScanThrottleEnabled -> SensorStatus.MEDIUM
                else -> SensorStatus.DISABLED
            }
            SensorType.BLUETOOTH -> {
                val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter
                when {
                    adapter == null -> SensorStatus.NOT_AVAILABLE
                    isBluetoothPermissionMissing(context) -> SensorStatus.NOK
                    !adapter.isEnabled -> SensorStatus.DISABLED
                    else -> SensorStatus.OK
                }
            }
            SensorType.LOCATION -> {
                val locationManager = context.getSystemService(LocationManager::class.java)
                when {
                    locationManager == null -> SensorStatus.NOT_AVAILABLE
                    !granted(context, Manifest.permission.ACCESS_FINE_LOCATION) -> SensorStatus.NOK
                    !locationManager.isLocationEnabled -> SensorStatus.DISABLED
                    else -> SensorStatus.OK
                }
            }
            else -> {
                val sensor = when (type) {
                    SensorType.MAGNETIC_FIELD -> Sensor.TYPE_MAGNETIC_FIELD
                    SensorType.ACCELEROMETER -> Sensor.TYPE_ACCELEROMETER
                    else -> Sensor.TYPE_GYROSCOPE
                }
                if (context.getSystemService(SensorManager::class.java)?.getDefaultSensor(sensor) == null) SensorStatus.NOT_AVAILABLE
                else SensorStatus.OK
            }
        }
    }
}
