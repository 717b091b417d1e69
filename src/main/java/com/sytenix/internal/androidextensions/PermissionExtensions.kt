package com.sytenix.internal.androidextensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.sytenix.internal.jni.CoreSensorType

/**
 * Checks that the app holds the runtime permissions the sensor of [coreSensorType] needs: location
 * for GPS and Wi-Fi scans, Bluetooth scanning (and location) for iBeacons; motion sensors need
 * none. Fails with a SecurityException naming the first missing permission.
 */
internal fun checkPermissions(coreSensorType: CoreSensorType, applicationContext: Context?): Result<Unit> {
    val context = applicationContext
        ?: return Result.failure(IllegalStateException("ArcGISEnvironment.applicationContext must be set"))
    val needed = when (coreSensorType) {
        CoreSensorType.GPS -> listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        CoreSensorType.WIFI -> listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
        )
        CoreSensorType.IBEACON -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            listOf(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION)
        }
        else -> emptyList()
    }
    needed.firstOrNull { context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }?.let {
        return Result.failure(SecurityException("Missing permission $it for ${coreSensorType.name}."))
    }
    return Result.success(Unit)
}
