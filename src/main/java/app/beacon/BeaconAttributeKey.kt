/*
 * Pairs each beacon attribute constant with its alias text, which need not match the constant's
 * name: ADVERTISING_INTERVAL has "Advertising Interval ms", RSSI_1M has "RSSI 1m".
 */
package app.beacon

/** The beacon attributes the form shows, by field alias. */
enum class BeaconAttributeKey(val alias: String) {
    VENDOR("Vendor"), BEACON_ID("Beacon ID"), MAJOR("Major"), MINOR("Minor"), UUID("UUID"),
    BATTERY_LEVEL("Battery Level"), LAST_SEEN("Last Seen"), PLACEMENT_DATE("Placement Date"),
    LEVEL_ID("Level ID"), ADVERTISING_INTERVAL("Advertising Interval ms"), RSSI_1M("RSSI 1m"),
    PROTOCOL("Protocol"), MAC_ADDRESS("MAC Address"), TRANSMITTER_ID("Transmitter ID")
}
