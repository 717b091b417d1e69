package com.sytenix.location

import com.sytenix.internal.jni.CoreSensorType

/**
 * Represents sensor types.
 */
public sealed class SensorType private constructor(
    internal val coreSensorType: CoreSensorType
) {

    /** Global Positioning System or GPS satellites. */
    public object Gps : SensorType(CoreSensorType.GPS)

    /** iBeacon Bluetooth Low Energy. */
    public object IBeacon : SensorType(CoreSensorType.IBEACON)

    /** Compass. */
    public object Magnetometer : SensorType(CoreSensorType.MAGNETOMETER)

    /** Linear acceleration sensor. */
    public object Accelerometer : SensorType(CoreSensorType.ACCELEROMETER)

    /** Angular velocity sensor. */
    public object Gyroscope : SensorType(CoreSensorType.GYROSCOPE)

    /** Wi-Fi. */
    public object Wifi : SensorType(CoreSensorType.WIFI)

    /** Apple Indoor Positioning System. */
    public object AppleIps : SensorType(CoreSensorType.APPLEIPS)

    /**
     * Converts from the core enum only. The reverse direction is the coreSensorType each object
     * was built with.
     */
    public object Factory {
        /**
         * Converts internal [CoreSensorType] to public [SensorType].
         */
        public fun convertToPublic(coreSensorType: CoreSensorType): SensorType {
            // Each known core value maps to the one shared object of its subtype, so results can
            // be compared by identity. Any other core value throws IllegalArgumentException
            // instead of falling back to a default.
            return when (coreSensorType) {
                CoreSensorType.GPS -> Gps
                CoreSensorType.IBEACON -> IBeacon
                CoreSensorType.MAGNETOMETER -> Magnetometer
                CoreSensorType.ACCELEROMETER -> Accelerometer
                CoreSensorType.GYROSCOPE -> Gyroscope
                CoreSensorType.WIFI -> Wifi
                CoreSensorType.APPLEIPS -> AppleIps
                else -> throw IllegalArgumentException("Could not convert internal CoreSensorType enum value to public type.")
            }
        }
    }
}
