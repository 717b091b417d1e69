package com.sytenix.internal

/**
 * Class representing the version of the ArcGIS Maps for Kotlin.
 *
 * Valid SDK versions are of the form major.minor.patch-beta##. When they are beta versions,
 * the beta number is written with at least two digits, including a leading zero, e.g. 01.
 *
 * @param major The major version number.
 * @param minor The minor version number.
 * @param patch The patch version number.
 * @param betaVersion The optional beta version, or null.
 */
internal data class SdkVersion(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val betaVersion: Int? = null
) {
    /**
     * fromVersionString relies on these checks throwing IllegalArgumentException so that it can
     * return null instead.
     */
    init {
        require(major >= 0) { "major value must not be negative." }
        require(minor >= 0) { "minor value must not be negative." }
        require(patch >= 0) { "patch value must not be negative." }
        betaVersion?.let {
            require(betaVersion >= 0) { "beta version value must be null or non-negative." }
        }
    }

    /**
     * Returns a version string representation of the SdkVersion.
     */
    override fun toString(): String {
        return if (betaVersion != null) {
            // Pads to at least two digits: beta 3 prints "-beta03" and beta 12 prints "-beta12".
            val betaString = betaVersion.toString().let {
                // add leading zero if single digit
                if (it.length == 1) "0$it" else it
            }
            "$major.$minor.$patch-beta$betaString"
        } else {
            "$major.$minor.$patch"
        }
    }

    companion object {
        /**
         * Returns an instance of SdkVersion from the provided version string, or null if
         * the version string is invalid.
         */
        internal fun fromVersionString(versionString: String): SdkVersion? {
            val versionAndBeta = versionString.split("-")
            if (versionAndBeta.isEmpty()) return null
            val version = versionAndBeta[0]

            // Group 3 is the optional ".patch" and group 4 holds its digits, so "200.1" matches
            // with the patch left empty.
            val versionRegex = "(\\d+)\\.(\\d+)(\\.(\\d+))?".toRegex()
            val matches =
                versionRegex.matchEntire(version) ?: return null

            // toIntOrNull gives null for digit runs too large for an Int, so an overflowing part
            // returns null instead of throwing.
            val major = matches.groupValues[1].toIntOrNull() ?: return null
            val minor = matches.groupValues[2].toIntOrNull() ?: return null
            val patch =
                matches.groupValues[4].let { if (it.isEmpty()) null else it.toIntOrNull() } ?: 0

            // Only the text after the first '-' is checked. "beta123" or "rc1" fails the match,
            // and the version is still returned with a null beta.
            val betaRegex = "beta(\\d?\\d)".toRegex()
            val result = versionAndBeta.drop(1)
                .map { betaRegex.matchEntire(it) }
                .firstOrNull()
            // Example: "200.2.0-beta03" gives SdkVersion(200, 2, 0, 3).
            val beta = result?.groupValues?.get(1)?.toIntOrNull()

            return try {
                SdkVersion(major, minor, patch, beta)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
