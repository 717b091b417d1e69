/*
 * Resolves the beacon table's field names from their aliases before any beacon is queried. It
 * loads the feature table first, since every later step reads its name and fields. It then decides
 * the table type and whether a MAC address column applies, and maps each required alias to a real
 * field name. If any required alias has no field, it posts one error naming all of them and stops.
 * Otherwise it stores the names, queries beacons and posts the column list.
 */
package app.beacon.ui

import com.esri.bralerio.R.string
import app.beacon.BeaconFeatureFields
import app.main.getFieldNameByAlias

class BeaconTableLoader internal constructor(private val viewModel: BeaconMapViewModel) {
    suspend operator fun invoke() {
        viewModel.loadFeatureTable()
        val tableName = viewModel.featureTable.tableName
        // BEACONS is the default, so any table name other than "IPS_Beacons" is handled as a plain
        // beacon table.
        var table =
            BeaconTableType.BEACONS
        when (tableName) {
            "Beacons" -> table = BeaconTableType.BEACONS
            "IPS_Beacons" -> table = BeaconTableType.IPS_BEACONS
        }
        // A plain Beacons table never gets a MAC column, even if it has a field with that alias.
        viewModel.hasMacAddressField =
            table == BeaconTableType.IPS_BEACONS && viewModel.featureTable.fields.any {
                (it.alias == "MAC Address")
            }

        val missingFields = mutableListOf<String>()
        val fieldNameMap = mutableMapOf<String, String>()

        val aliasesToCheck = mutableListOf(
            "Vendor", "Beacon ID", "Major", "Minor",
            "UUID", "Battery Level", "Last Seen", "Placement Date", "Level ID",
            "Advertising Interval ms", "RSSI 1m", "Protocol",
            "OBJECTID"
        )
        if (viewModel.hasMacAddressField) {
            aliasesToCheck.add("MAC Address")
        }
        // Transmitter ID is only looked up when the table has a field with that alias
        if (viewModel.featureTable.fields.any { it.alias == "Transmitter ID" }) {
            aliasesToCheck.add("Transmitter ID")
        }

        // check each alias to the field name
        for (alias in aliasesToCheck) {
            // Lookups keep going after a failure, so the one error message can list every missing
            // alias.
            val fieldName = viewModel.featureTable.getFieldNameByAlias(alias)
            if (fieldName == null) {
                missingFields.add(alias)
            }
            if (fieldName != null) fieldNameMap[alias] = fieldName
        }

        if (missingFields.isNotEmpty()) {
            // For example, if Vendor and UUID are missing, the text becomes "Vendor,UUID".
            val missingFieldsString = missingFields.distinct().joinToString(",")
            val message = ErrorEvent(
                string.exception_field_lookup,
                listOf(missingFieldsString, viewModel.featureTable.displayName), null
            )
            viewModel.messages.value = message
            // Returning here leaves beaconFeatureFieldNames as it was and skips the beacon query
            // and the column event.
            return
        }

        // getValue cannot throw here because the check above returned on any missing alias; only
        // MAC Address and Transmitter ID use [] and may be null.
        viewModel.beaconFeatureFieldNames =
            BeaconFeatureFields(
                vendor = fieldNameMap.getValue("Vendor"),
                beaconId = fieldNameMap.getValue("Beacon ID"),
                major = fieldNameMap.getValue("Major"),
                minor = fieldNameMap.getValue("Minor"),
                uuid = fieldNameMap.getValue("UUID"),
                batteryLevel = fieldNameMap.getValue("Battery Level"),
                lastSeen = fieldNameMap.getValue("Last Seen"),
                placementDate = fieldNameMap.getValue("Placement Date"),
                levelId = fieldNameMap.getValue("Level ID"),
                advertisingIntervalMs = fieldNameMap.getValue("Advertising Interval ms"),
                rssi1m = fieldNameMap.getValue("RSSI 1m"),
                protocol = fieldNameMap.getValue("Protocol"),
                objectId = fieldNameMap.getValue("OBJECTID"),
                macAddress = fieldNameMap["MAC Address"],
                transmitterId = fieldNameMap["Transmitter ID"]
            )
        viewModel.queryBeacons()

        val columns = mutableListOf("Vendor", "Beacon ID", "UUID", "Major", "Minor", "Protocol", "RSSI 1m", "Advertising Interval ms", "Battery Level")
        if (viewModel.hasMacAddressField) {
            // Index 2 puts MAC Address straight after Beacon ID, giving Vendor, Beacon ID, MAC
            // Address, UUID and so on.
            columns.add(2, "MAC Address")
        }
        viewModel.messages.value = ColumnsEvent(columns)
    }

}
