package app.sensor3

/**
 * Holds, per Android sensor type, the running mean offset between wall clock and event time
 * (target) and the sample count used for the next update (state); SensorProvider fills both.
 */
class TimeOffsetTracker {
    @JvmField
    var target: Any? = null
    @JvmField
    var state: Any? = null
}
