package app.sensor

/**
 * A sensor's state in the check; WARNING is the overall state of a usable set with a weak sensor.
 * SensorUiHelper picks the texts by ordinal.
 */
enum class SensorStatus {
    OK,
    LOW,
    MEDIUM,
    DISABLED,
    NOK,
    NOT_AVAILABLE,
    NO_PERMISSION,
    WARNING
}
