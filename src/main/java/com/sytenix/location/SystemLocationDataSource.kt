/*
 * Feeds device fixes into the inherited data source through updateLocation. onStart takes the
 * given context or the environment's, requires fine or coarse permission, tries GPS before
 * network, registers the listener on the main looper, pushes any cached fix and only then stores
 * the manager. onStop unregisters the listener and clears the manager.
 */
package com.sytenix.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.sytenix.ArcGISEnvironment
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.jni.CoreLocationDataSource
import java.time.Instant

/**
 * A location data source fed by the device's own location service (Android's [LocationManager]):
 * every fix of the GPS, or else the network provider, becomes a [Location] in WGS 84.
 */
public class SystemLocationDataSource(private val context: Context? = null) :
    LocationDataSource(CoreLocationDataSource()) {

    /**
     * Set only after a successful onStart; a failed start leaves it null, so onStop then does
     * nothing.
     */
    private var locationManager: LocationManager? = null

    /**
     * One listener for the object's lifetime, so removeUpdates in onStop matches the one that was
     * registered.
     */
    private val listener = LocationListener { fix -> updateLocation(toLocation(fix, false)) }

    /** A platform fix as a [Location] in WGS 84; [lastKnown] marks a cached fix. */
    private fun toLocation(fix: android.location.Location, lastKnown: Boolean): Location =
        Location.create(
            Point(fix.longitude, fix.latitude, SpatialReference.wgs84()),
            fix.accuracy.toDouble(),
            fix.verticalAccuracyMeters.toDouble(),
            fix.speed.toDouble(),
            fix.bearing.toDouble(),
            lastKnown,
            Instant.ofEpochMilli(fix.time)
        )

    @SuppressLint("MissingPermission")
    override suspend fun onStart(): Result<Unit> {
        val appContext = context ?: ArcGISEnvironment.applicationContext
            ?: return Result.failure(IllegalStateException("ArcGISEnvironment.applicationContext must be set"))
        if (appContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            appContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return Result.failure(SecurityException("Location permission is not granted."))
        }
        val manager = appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return Result.failure(IllegalStateException("Location service is not available."))
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { manager.isProviderEnabled(it) }
            ?: return Result.failure(IllegalStateException("No location provider is enabled."))
        // With minTime 1000 ms and minDistance 0, updates can come about every second, whether or
        // not the device moved.
        manager.requestLocationUpdates(provider, 1000L, 0f, listener, Looper.getMainLooper())
        // A cached fix goes out with lastKnown true, after registering, so there is a position
        // before the first live fix.
        manager.getLastKnownLocation(provider)?.let { updateLocation(toLocation(it, true)) }
        locationManager = manager
        return Result.success(Unit)
    }

    override suspend fun onStop() {
        locationManager?.removeUpdates(listener)
        locationManager = null
    }
}
