package app.mapsettings

/**
 * What the map settings screen shows: loaded settings or an error.
 */
sealed class MapSettingsState

/**
 * A failed load or save, with which of the two it was.
 */
data class MapSettingsError(val reason: ErrorReason) : MapSettingsState()

enum class ErrorReason {
    RETRIEVAL,
    SAVE
}
