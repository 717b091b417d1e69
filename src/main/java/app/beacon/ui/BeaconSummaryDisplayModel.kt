package app.beacon.ui

/**
 * Every field is a String, so values are formatted before construction.
 */
data class BeaconSummaryDisplayModel(
    val beaconId: String,
    val batteryLevel: String,
    val lastSeen: String,
    val advertisingInterval: String,
    val powerLevel: String
)
