package app.profile.ui

/**
 * The switches of the profile menu's configuration group, in row order.
 */
enum class ProfileConfig {
    DEBUG_INFO
}
