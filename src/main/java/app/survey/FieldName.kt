package app.survey

import java.util.Locale

/** Fields of the floor plan tables, found by their alias. */
enum class FieldName(val alias: String) {
    LEVEL("LEVEL ID"),
    FACILITY("FACILITY ID"),
    VERTICAL_ORDER("VERTICAL ORDER"),
    TRANSITION_TYPE("TRANSITION TYPE"),
    FROM_VERTICAL_ORDER("FROM VERTICAL ORDER")
}

/** The floor plan's layers by name: which must load, which are special, which hold beacons. */
object LayerDefaults {
    private val required = listOf("FACILITIES", "LEVELS")
    private val special = required + listOf("PATHWAYS", "PATHWAYS_DEBUG", "TRANSITIONS_DEBUG")

    fun isRequired(name: String) = name.uppercase(Locale.ROOT) in required
    fun isSpecialLayer(name: String) = name.uppercase(Locale.ROOT) in special
    fun isPathwaysLayer(name: String) = name.equals("PATHWAYS", ignoreCase = true)
    fun isBeaconLayer(name: String) = name.uppercase(Locale.ROOT) in listOf("BEACONS", "IPS_BEACONS")
}
