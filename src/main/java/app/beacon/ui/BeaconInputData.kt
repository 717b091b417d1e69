/*
 * Carries beacon values into saveBeacon. Every field is nullable, and macAddress keys the
 * featuresByMac cache.
 */
package app.beacon.ui

data class BeaconInputData(
    val vendor: String?,
    val beaconId: String?,
    val protocol: String?,
    val rssi1m: Float?,
    val advertisingIntervalMs: Float?,
    val batteryLevel: Float?,
    val uuid: String?,
    val major: Int?,
    val minor: Int?,
    val macAddress: String?
)
