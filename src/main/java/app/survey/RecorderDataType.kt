package app.survey

/**
 * The radio data a recording collects.
 */
enum class RecorderDataType {
    BLE,
    WIFI,
    QUALITY
}
