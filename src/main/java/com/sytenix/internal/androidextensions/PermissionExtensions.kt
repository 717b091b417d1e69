package com.sytenix.internal.androidextensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.sytenix.internal.jni.CoreSensorType

/**
 * Checks that the application holds the runtime permissions that the sensor of [coreSensorType]
 * needs: fine location for GPS, Wi-Fi scans and beacons, and on Android 12 and later Bluetooth
 * scanning for beacons. A failure names the permissions that are missing.
 */
internal fun checkPermissions(coreSensorType: CoreSensorType, applicationContext: Context?): Result<Unit> {
    val context = applicationContext
        ?: return Result.failure(IllegalStateException("ArcGISEnvironment.applicationContext is not set."))
    val permissions = when (coreSensorType) {
        CoreSensorType.GPS, CoreSensorType.WIFI -> listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        CoreSensorType.IBEACON -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN)
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        else -> emptyList()
    }
    val missing = permissions.filter {
        ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
    }
    return if (missing.isEmpty()) {
        Result.success(Unit)
    } else {
        Result.failure(SecurityException("Missing permissions: ${missing.joinToString()}"))
    }
}
