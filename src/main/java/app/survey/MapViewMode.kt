package app.survey

/**
 * Modes of the map screen; titles, the bottom view and the menus are chosen by ordinal.
 */
enum class MapViewMode {
    INIT,
    DEFAULT,
    PLAN,
    SELECT_PATH,
    LOAD_PATH,
    SURVEY,
    UPLOAD,
    SENSOR_CHECK,
    UPLOADED,
    BEACON_DEPLOYMENT
}

/** The mode that a screen restores or switches to: the same values as the map's modes. */
typealias EditMode = MapViewMode
