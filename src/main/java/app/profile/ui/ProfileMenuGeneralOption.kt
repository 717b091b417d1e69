package app.profile.ui

/**
 * The rows of the profile menu's general group; titleType picks the label.
 */
enum class ProfileMenuGeneralOption(val titleType: Int) {
    ABOUT(0),
    SIGN_OUT(1)
}
