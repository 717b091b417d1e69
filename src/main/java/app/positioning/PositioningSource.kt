package app.positioning

import app.main.PositioningResult

/** A map's V2 positioning table: its newest row as IPSPositioningFileData, or an IpsError. */
interface PositioningSource {
    suspend fun loadPositioningData(): PositioningResult
}

/** A map's V1 positioning table: its newest row as IPSPositioningFileData, or an IpsError. */
interface PositioningDataSource {
    suspend fun queryPositioningData(): PositioningResult
}

/** Why a map's positioning table could not be had; loadIpsData switches on this order. */
enum class TableLoadError {
    GENERIC_ERROR,
    FAILED_TO_LOAD_FEATURE_TABLE,
    MAP_DOES_NOT_SUPPORT_IPS,
    FEATURE_TABLE_NOT_FOUND,
    INVALID_FEATURE_TABLE,
}
