package app.main

/**
 * The app's screens. MainActivity and MapScreenFragment branch on the ordinals, so the order is
 * fixed.
 */
enum class Screen {
    MAIN,
    SIGN_IN,
    PORTAL_ITEM_LIST,
    MAP,
    SENSOR_CHECK,
    UPLOAD,
    RECORDINGS,
    PORTAL_ITEM_DETAILS,
    SELECT_PATH,
    PROFILE_MENU,
    ABOUT,
    BEACON_DEPLOYMENT,
    QR_SCAN,
    MAP_SETTINGS
}
