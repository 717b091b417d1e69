package app.portal

/**
 * The outcome of a sign-in as runSignIn and SignInViewModel.postError branch on it.
 */
enum class PortalError {
    VALID,
    INVALID,
    NO_IPS_ORG_CAPABILITY,
    CANCELED,
    NO_INTERNET,
    HOST_NOT_FOUND,
}
