package app.user

/**
 * The signed-in portal user as PortalRepository keeps it.
 */
data class UserInfo(
    val userName: String,
    val fullName: String,
    val email: String,
    val favoritesGroupId: String,
    val privileges: List<PrivilegeInfo>
) {
    /** A signed-in user has a user name; the placeholder that stands for no user has none. */
    val isSignedIn get() = userName.isNotEmpty()
}
