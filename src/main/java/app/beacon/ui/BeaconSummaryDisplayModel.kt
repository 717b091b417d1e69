/*
 * Groups one beacon's summary values, each held as a non-null string.
 */
package app.beacon.ui

data class BeaconSummaryDisplayModel(
    val beaconId: String,
    val battery: String,
    val lastSeen: String,
    val interval: String,
    val powerBucket: String
)
