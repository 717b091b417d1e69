/*
 * Runs repeated Wi-Fi scans and publishes each finished scan's access points as a timestamped list
 * of readings. start checks four things in turn: the Wi-Fi service exists, permissions are
 * granted, Wi-Fi is on and scan throttling is off. It then registers this receiver for scan-result
 * broadcasts and starts a timer that requests a scan every scanInterval milliseconds. Each
 * broadcast reaches onReceive, which turns BSSIDs into numbers through BssidLongConverter and
 * replaces the state flow's value. stop unregisters the receiver and cancels the timer, so it is
 * meant to follow a successful start.
 */
package com.sytenix.internal.location.indoors

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.sytenix.ArcGISEnvironment
import com.sytenix.internal.androidextensions.checkPermissions
import com.sytenix.internal.jni.CoreSensorType
import com.sytenix.location.WifiReading
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.time.Instant
import java.util.Timer
import java.util.TimerTask

/**
 * Provides WiFi scan data through the [StateFlow] [wifiDataReceived] which emits the latest
 * [WifiData] that was received after the scan was finalized.
 */
class WifiProvider(private val context: Context) : BroadcastReceiver() {

    /**
     * Wi-Fi scan data consisting of the identifiers (BSSIDs) and signal strengths of Wi-Fi
     * access points, if any were found during the scan, along with the time of the scan.
     *
     * @property scanFinishedTimestamp The timestamp for when the WiFi scan was finalized.
     * @property wifiReadings The list of WiFi devices found nearby and are [WifiReading].
     *
     */
    data class WifiData(val scanFinishedTimestamp: Instant, val wifiReadings: List<WifiReading>)

    /**
     * Set only when start succeeds; stop cancels and purges it.
     */
    private var wifiScanTimer: Timer? = null

    /**
     * Period in milliseconds between scan requests, passed to scheduleAtFixedRate; the first
     * request runs with no delay.
     */
    private val scanInterval = 500L

    /**
     * Resolved once from the application context on first use. It is null when the service is
     * missing or is not a WifiManager, and then start fails before any permission check.
     */
    private val wifiManager: WifiManager? by lazy {
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    }

    private val wifiThrottlingActivatedMessage =
        "WiFi throttling is enabled. IndoorsLocationDataSource WiFi positioning is not activated."

    /**
     * Holds null until the first broadcast arrives. Each WifiData carries a fresh timestamp, so
     * every received scan normally replaces the previous value, and slow collectors see only the
     * latest one.
     */
    private val _wifiDataReceived = MutableStateFlow<WifiData?>(null)

    /**
     * State flow that emits [WifiData] when the scan is complete.
     */
    val wifiDataReceived: StateFlow<WifiData?>
        get() = _wifiDataReceived.asStateFlow()


    @SuppressLint("MissingPermission")
    private fun checkForWifiThrottlingDisabled(wifiManager: WifiManager): Boolean {
        // Throttling is read differently by platform level: level 29 reads the global setting,
        // later levels ask WifiManager, and earlier levels count as unthrottled, so the method
        // returns true for them.
        if (Build.VERSION.SDK_INT == 29) {
            try {
                val throttlingDisabled =
                    "wifi_scan_throttle_enabled"
                // A setting value of 0 means throttling is off; any other value returns false.
                return Settings.Global.getInt(context.contentResolver, throttlingDisabled) == 0
            } catch (e: Settings.SettingNotFoundException) {
                // a missing setting is treated as throttling enabled
            }
            // Reached only when the setting is missing, so start reports throttling as enabled.
            return false
        } else if (Build.VERSION.SDK_INT > 29) {
            return !wifiManager.isScanThrottleEnabled
        }
        return true
    }

    /**
     * Called when the WiFi scan data is received. Once the scan is complete, the result is
     * assigned to [wifiDataReceived].
     */
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        // Starts empty, so a broadcast without updated results still publishes an empty list with
        // the current time.
        val wifiReadings = mutableListOf<WifiReading>()
        if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
            // Scan results without a BSSID are skipped without logging.
            wifiManager?.scanResults?.forEach { scanResult ->
                scanResult.BSSID?.let { macAddress ->
                    val macAddressAsLong = BssidLongConverter.bssidToLong(macAddress)
                    // The converter returns 0 for a BSSID that does not split into six parts, so
                    // such entries are logged and left out.
                    if (macAddressAsLong > 0) {
                        wifiReadings.add(WifiReading(macAddressAsLong, scanResult.level))
                    } else {
                        Log.e("WifiProvider", "Invalid mac address $macAddress")
                    }
                }
            }
        }

        _wifiDataReceived.value =
            WifiData(scanFinishedTimestamp = Instant.now(), wifiReadings = wifiReadings)
    }

    /**
     * Starts the WiFi provider.
     *
     * @return A [Result] of the WiFi scan.
     */
    fun start(): Result<Unit> {
        val wifiManager =
            wifiManager ?: return Result.failure(IllegalStateException("WiFi service is not available."))

        // The permission check uses the environment's application context; a failure is returned
        // unchanged and nothing is registered.
        checkPermissions(
            coreSensorType = CoreSensorType.WIFI,
            applicationContext = ArcGISEnvironment.applicationContext
        ).onFailure {
            return Result.failure(it)
        }

        if (!wifiManager.isWifiEnabled) {
            return Result.failure(IllegalStateException("WiFi is deactivated."))
        }

        return if (checkForWifiThrottlingDisabled(wifiManager)) {
            // The receiver is registered before the timer starts, so the result of the first,
            // immediate scan request can be received.
            context.registerReceiver(this, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))

            val interval = scanInterval
            // A non-daemon timer thread runs the scan task until stop cancels it.
            val timer = Timer("WifiScanTimer", false)
            val task = object : TimerTask() {
                override fun run() {
                    wifiManager.startScan()
                }
            }
            // With a delay of 0 and a period of 500 ms, requests go out at about 0, 500 and 1000
            // ms and so on, whether or not earlier scans have delivered results.
            timer.scheduleAtFixedRate(task, 0L, interval)
            wifiScanTimer = timer
            Result.success(Unit)
        } else {
            Result.failure(IllegalStateException(wifiThrottlingActivatedMessage))
        }
    }

    /**
     * Stops the WiFi provider.
     */
    fun stop() {
        // Unregistering comes first, so no further values are published while the timer is being
        // cancelled.
        context.unregisterReceiver(this)
        // cancel stops future scan requests; purge then removes the cancelled task from the
        // timer's queue.
        wifiScanTimer?.cancel()
        wifiScanTimer?.purge()
    }

    /**
     * Utility for converting basic service set identifiers (BSSIDs) to [Long].
     */
    object BssidLongConverter {

        private const val BITS_PER_BYTE = 8

        private const val MAC_ADDRESS_BYTE_LENGTH = 6

        /**
         * Converts a BSSID (e.g. "00:11:22:33:44:55") described as a [String] to a [Long].
         * Returns 0 if the BSSID does not consist of six parts.
         */
        fun bssidToLong(bssid: String): Long {
            // Stays 0 when the input does not have exactly six colon-separated parts, and callers
            // treat 0 as invalid.
            var bssidAsLong: Long = 0
            val macByteArray = bssid.split(":")

            if (macByteArray.size == MAC_ADDRESS_BYTE_LENGTH) {
                for (`byte` in 0 until MAC_ADDRESS_BYTE_LENGTH) {
                    val v: Long = macByteArray[`byte`].toLong(16)

                    // Each part is placed by its position: the first part shifts left 40 bits and
                    // the last part not at all. For example, "00:00:00:00:01:02" gives 1 shl 8
                    // plus 2, which is 258.
                    bssidAsLong += v shl (MAC_ADDRESS_BYTE_LENGTH - 1 - `byte`) * BITS_PER_BYTE
                }
            }

            return bssidAsLong
        }
    }
}
