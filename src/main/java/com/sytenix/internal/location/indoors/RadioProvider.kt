/*
 * start checks, in this order, that the Bluetooth service exists, that the IBEACON permission
 * check passes, that the adapter is on and that an LE scanner exists, then registers this object
 * as the scan callback; stop unregisters it. The platform then calls onScanResult for each
 * advertisement, which parses beacon frames and, if asked, service data, stamping both with one
 * Instant. Each flow holds only the newest value and starts at null.
 */
package com.sytenix.internal.location.indoors

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid
import com.sytenix.ArcGISEnvironment
import com.sytenix.internal.androidextensions.checkPermissions
import com.sytenix.internal.jni.CoreSensorType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.nio.ByteBuffer
import java.time.Instant
import java.util.UUID

/**
 * Scans Bluetooth LE advertisements. Each iBeacon advertisement (Apple manufacturer data, type
 * 0x02 0x15) is published on [iBeaconDataReceived]; with [publishServiceData], the service data of
 * every advertisement is published on [serviceDataReceived] too.
 */
internal class RadioProvider(private val publishServiceData: Boolean = false) : ScanCallback() {

    /**
     * One iBeacon advertisement: [name] is "uuid:major:minor" of the beacon.
     */
    data class IBeaconData(val scanFinishedTimestamp: Instant, val name: String, val txPower: Int, val rssi: Int)

    /**
     * The service data of one advertisement, by service UUID.
     */
    data class ServiceData(val scanFinishedTimestamp: Instant, val data: Map<ParcelUuid, ByteArray>, val rssi: Int)

    /**
     * Resolved on first use, not at construction; a null application context or a service that
     * isn't a BluetoothManager leaves it null, which start reports as a failure and stop skips.
     */
    private val bluetoothManager: BluetoothManager? by lazy {
        ArcGISEnvironment.applicationContext?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    }

    private val _iBeaconDataReceived = MutableStateFlow<IBeaconData?>(null)

    val iBeaconDataReceived: StateFlow<IBeaconData?>
        get() = _iBeaconDataReceived.asStateFlow()

    private val _serviceDataReceived = MutableStateFlow<ServiceData?>(null)

    val serviceDataReceived: StateFlow<ServiceData?>
        get() = _serviceDataReceived.asStateFlow()

    @SuppressLint("MissingPermission")
    fun start(): Result<Unit> {
        val adapter = bluetoothManager?.adapter
            ?: return Result.failure(IllegalStateException("Bluetooth service is not available."))
        checkPermissions(CoreSensorType.IBEACON, ArcGISEnvironment.applicationContext).onFailure {
            return Result.failure(it)
        }
        if (!adapter.isEnabled) {
            return Result.failure(IllegalStateException("Bluetooth is deactivated."))
        }
        val scanner = adapter.bluetoothLeScanner
            ?: return Result.failure(IllegalStateException("Bluetooth LE scanning is not available."))
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        // A null filter list lets every advertisement reach onScanResult, not only beacon frames.
        scanner.startScan(null, settings, this)
        return Result.success(Unit)
    }

    @SuppressLint("MissingPermission")
    fun stop(): Result<Unit> = runCatching {
        bluetoothManager?.adapter?.bluetoothLeScanner?.stopScan(this)
        Unit
    }

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        val record = result.scanRecord ?: return
        val now = Instant.now()
        record.getManufacturerSpecificData(APPLE_COMPANY_ID)?.let { data ->
            if (data.size >= 23 && data[0] == 0x02.toByte() && data[1] == 0x15.toByte()) {
                // ByteBuffer reads big-endian by default: 16 bytes of UUID as two longs, then two
                // bytes of major, two of minor and one of power, 21 in all.
                val buffer = ByteBuffer.wrap(data, 2, 21)
                val uuid = UUID(buffer.long, buffer.long)
                // The mask keeps the unsigned value: bytes 0xFF 0xFF read as -1 and become 65535.
                val major = buffer.short.toInt() and 0xFFFF
                val minor = buffer.short.toInt() and 0xFFFF
                // Left signed, so a byte 0xC5 gives -59.
                val txPower = buffer.get().toInt()
                _iBeaconDataReceived.value = IBeaconData(now, "$uuid:$major:$minor", txPower, result.rssi)
            }
        }
        if (publishServiceData) {
            record.serviceData?.takeIf { it.isNotEmpty() }?.let {
                _serviceDataReceived.value = ServiceData(now, it, result.rssi)
            }
        }
    }

    private companion object {
        const val APPLE_COMPANY_ID = 0x004C
    }
}
