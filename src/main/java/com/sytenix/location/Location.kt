package com.sytenix.location

import com.sytenix.geometry.Point
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreLocation
import com.sytenix.internal.jni.CoreLocationSourcePropertiesKeys
import java.time.Instant

/**
 * Represents a location derived from a positioning system, such as an internal device
 * sensor (GPS), an external GPS device, or another source such a [LocationDataSource].
 */
public sealed class Location(internal val coreLocation: CoreLocation) {

    /**
     * Filled on first read of additionalSourceProperties, then kept for the object's lifetime.
     */
    private lateinit var _additionalSourceProperties: MutableMap<String, Any>

    /**
     * Filled on first read of position and reused afterwards, so the core position is converted
     * once per object.
     */
    private lateinit var _position: Point

    /**
     * Protected, so a subclass can assign it. Once assigned, the timestamp getter returns it and
     * never reads the core value.
     */
    protected lateinit var _timestamp: Instant

    /**
     * Contains a collection of key-value pairs that provide additional properties of the location source.
     */
    public val additionalSourceProperties: Map<String, Any>
        get() {
            // Converted from the core dictionary on first access and cached afterwards.
            if (!::_additionalSourceProperties.isInitialized) {
                // Converted once only. Later reads return this same map instance, not a fresh
                // conversion of the core dictionary.
                _additionalSourceProperties = coreLocation.additionalSourceProperties.convertToPublic()
            }
            // Returns the cached map, never null after the check above.
            return _additionalSourceProperties
        }

    /**
     * A value indicating the direction, expressed as angle measured in degrees clockwise from true north,
     * that the device is heading.
     * A negative value indicates that the direction is invalid.
     */
    public val course: Double
        get() = coreLocation.course

    /**
     * The radius of accuracy as a standard deviation, expressed as a number of meters. This may be larger on mobile
     * devices where power consumption is a higher priority than accuracy.
     */
    public val horizontalAccuracy: Double
        get() = coreLocation.horizontalAccuracy

    /**
     * Indicates whether the location represents a last known location from any app on the device. When true, it may
     * be considerably out of date.
     */
    public val lastKnown: Boolean
        get() = coreLocation.lastKnown

    /**
     * Gets the geographic position of the location.
     */
    public val position: Point
        get() {
            // Skips the conversion after the first read, so every later read returns the same
            // Point instance.
            if (!::_position.isInitialized) {
                // The double-bang throws if the core has no position, and the cast throws if the
                // converted geometry is not a Point. Every location must therefore carry a point
                // position.
                _position = Point.Factory.convertToPublic(coreLocation.position)!! as Point
            }
            return _position
        }

    /**
     * A value indicating the magnitude of speed, expressed as meters per second. A negative
     * value indicates that the speed is invalid.
     */
    public val speed: Double
        get() = coreLocation.velocity

    /**
     * The timestamp for when the location was determined.
     * [Instant.MIN] is used when the core location has no timestamp.
     */
    public val timestamp: Instant
        get() {
            // Also skips the core read when a subclass has already assigned the field.
            if (!::_timestamp.isInitialized) {
                // A null core timestamp is stored as Instant.MIN. Callers should compare against
                // that value rather than expect null. The fallback is cached like a real time, so
                // the core is not asked again.
                _timestamp = coreLocation.timestamp?.getInstant() ?: Instant.MIN
            }
            // Never null here, because a missing core timestamp has already become Instant.MIN.
            return _timestamp
        }

    /**
     * The vertical reporting accuracy in meters, expressed as a standard deviation. A negative value means the vertical
     * accuracy of the location is invalid (for example, if the device can report horizontal measures but not vertical
     * measures).
     */
    public val verticalAccuracy: Double
        get() = coreLocation.verticalAccuracy

    /**
     * Unlike the cached properties, this is mapped from the core type on every read.
     */
    internal val objectType: LocationType
        get() = LocationType.Factory.convertToPublic(coreLocation.objectType)

    public object Factory : LocationFactory()

    /**
     * Holds the constants used to access the Location additionalSourceProperties.
     */
    public object SourceProperties {

        /**
         * Holds the keys of the Location additionalSourceProperties.
         */
        public object Keys {

            /**
             * Key (String) whose value could contain one of the following:
             * - GNSS if the positionSource is GNSS
             * - WIFI if the positionSource is WIFI
             * - CELL if the positionSource is based on the CELL network.
             * - Bluetooth if the positionSource is Bluetooth.
             */
            public val POSITION_SOURCE: String = CoreLocationSourcePropertiesKeys.getPositionSource()

            /**
             * Key (Integer) whose value contains the number of satellites being tracked if
             * the position source is GNSS else it is absent.
             */
            public val SATELLITE_COUNT: String = CoreLocationSourcePropertiesKeys.getSatelliteCount()

            /**
             * Key (String) whose value contains the current floor number.
             */
            public val FLOOR: String = CoreLocationSourcePropertiesKeys.getFloor()

            /**
             * Key (String) whose value component contains the level id.
             */
            public val FLOOR_LEVEL_ID: String = CoreLocationSourcePropertiesKeys.getFloorLevelId()

            /**
             * Key (Integer) whose value contains the number of transmitters, such as the number of Wi-Fi
             * access points, from which the position was estimated.
             */
            public val TRANSMITTER_COUNT: String = CoreLocationSourcePropertiesKeys.getTransmitterCount()
        }

        /**
         * Holds constants that define some well-known values for the Location additionalSourceProperties
         */
        public object Values {

            /**
             * Value that corresponds to key [SourceProperties.Keys.POSITION_SOURCE], indicating a GNSS location source.
             */
            public val POSITION_SOURCE_GNSS: String = "GNSS"

            /**
             * Value that corresponds to key [SourceProperties.Keys.POSITION_SOURCE], indicating a Wi-Fi location source.
             */
            public val POSITION_SOURCE_WIFI: String = "WIFI"

            /**
             * Value that corresponds to key [SourceProperties.Keys.POSITION_SOURCE], indicating the location should be
             * based on the cell network.
             */
            public val POSITION_SOURCE_CELL: String = "CELL"

            /**
             * Value that corresponds to key [SourceProperties.Keys.POSITION_SOURCE], indicating a bluetooth location source.
             */
            public val POSITION_SOURCE_BLUETOOTH: String = "BLE"
        }
    }

    /**
     * Default arguments are evaluated per call. Omitting the timestamp stamps the moment create is
     * called, not when the class loads. An omitted lastKnown is false and an omitted map is empty.
     * The result is always a LocationImpl.
     */
    public companion object {

        /**
         * Creates a new instance of a [Location].
         *
         * @param position of the location object, in the environments spatial reference
         * @param horizontalAccuracy of the location, in meters
         * @param verticalAccuracy of the location, in meters
         * @param speed of the location object, in meters per second
         * @param course of the location object, in degrees measured clockwise from true north
         * @param lastKnown whether the location dataSource is last known any app the device
         * @param timestamp for the location with a time zone
         * @param additionalSourceProperties key-value pairs that provide additional properties of the location source
         * @return A new instance of a [Location] created with the provided properties
         */
        public fun create(
            position: Point,
            horizontalAccuracy: Double,
            verticalAccuracy: Double,
            speed: Double,
            course: Double,
            lastKnown: Boolean = false,
            timestamp: Instant = Instant.now(),
            additionalSourceProperties: Map<String, Any> = emptyMap()
        ): Location = LocationImpl(
            position,
            horizontalAccuracy,
            verticalAccuracy,
            speed,
            course,
            lastKnown,
            timestamp,
            additionalSourceProperties
        )
    }
}

/**
 * The internal [CoreElement] for this [Location].
 */
internal val Location.coreElementForLocation: com.sytenix.internal.jni.CoreElement
    get() = com.sytenix.internal.jni.CoreElement.fromLocation(coreLocation)
