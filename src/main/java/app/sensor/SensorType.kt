package app.sensor

/**
 * The sensors the check lists. SensorUiHelper picks the labels by ordinal.
 */
enum class SensorType {
    WIFI,
    LOCATION,
    BLUETOOTH,
    MAGNETIC_FIELD,
    ACCELEROMETER,
    GYROSCOPE,
    WIFI_SCAN_THROTTLING
}
