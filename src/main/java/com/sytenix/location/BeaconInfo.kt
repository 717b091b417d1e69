/*
 * Wraps a native beacon record. RSSI, transmit power, ID string and battery level are read from it
 * on each access, while the identifier, last-seen time and position are converted once on first
 * access and then cached.
 */
package com.sytenix.location

import com.sytenix.geometry.Point
import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreBeaconInfo
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * Contains information needed to identify an iBeacon.
 */
public class BeaconInfo internal constructor(
    internal val coreBeaconInfo: CoreBeaconInfo
) {
    /**
     * The iBeacon identifier.
     */
    public val iBeaconIdentifier: BeaconIdentifier by lazy {
        // Throws NullPointerException on first access if the conversion yields null.
        BeaconIdentifier.convertToPublic(coreBeaconInfo.iBeaconIdentifier)!!
    }

    /**
     * The last RSSI (signal strength) reported by the iBeacon.
     */
    public val lastRssi: Byte
        get() = coreBeaconInfo.lastRSSI

    /**
     * The transmit power of the iBeacon. When scanning for iBeacons, this value can be used along with
     * values from [lastRssi] to create a distance estimate.
     */
    public val txPower: Byte
        get() = coreBeaconInfo.txPower

    /**
     * A unique identification string of the iBeacon.
     */
    public val uniqueBeaconId: String
        get() = coreBeaconInfo.uniqueBeaconId

    /**
     * The time the iBeacon was last seen.
     */
    public val lastSeen: Instant by lazy {
        // Cached, so a later change in the native last-seen time is not reflected, unlike
        // lastRssi.
        coreBeaconInfo.lastSeen.getInstant()
    }

    /**
     * The physical location of the iBeacon.
     */
    public val position: Point? by lazy {
        // The result is kept as is, so this may be null, unlike the asserted identifier.
        Point.Factory.convertToPublic(coreBeaconInfo.position)
    }

    /**
     * The battery level of the iBeacon.
     */
    public val batteryLevel: Byte
        get() = coreBeaconInfo.batteryLevel

    public companion object Factory : WrappingFactory<CoreBeaconInfo, BeaconInfo>(
        creator = ::BeaconInfo
    )
}
