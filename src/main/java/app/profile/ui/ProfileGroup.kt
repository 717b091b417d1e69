package app.profile.ui

/**
 * The profile menu's groups, in the order the menu shows them.
 */
enum class ProfileGroup {
    USER,
    SENSORS,
    CONFIGURATION,
    GENERAL
}
