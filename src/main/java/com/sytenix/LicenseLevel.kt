/*
 * The license levels.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreLicenseLevel

/**
 * The level of a license. [Lite] does not allow editing portal content.
 */
public sealed class LicenseLevel(internal val coreLicenseLevel: CoreLicenseLevel) {

    public object Lite : LicenseLevel(CoreLicenseLevel.LITE)

    public object Basic : LicenseLevel(CoreLicenseLevel.BASIC)

    public object Standard : LicenseLevel(CoreLicenseLevel.STANDARD)

    public object Advanced : LicenseLevel(CoreLicenseLevel.ADVANCED)

    /**
     * No license was set: the application runs for development.
     */
    public object Developer : LicenseLevel(CoreLicenseLevel.DEVELOPER)

    public object Factory {
        public fun convertToPublic(coreLicenseLevel: CoreLicenseLevel): LicenseLevel =
            when (coreLicenseLevel) {
                CoreLicenseLevel.LITE -> Lite
                CoreLicenseLevel.BASIC -> Basic
                CoreLicenseLevel.STANDARD -> Standard
                CoreLicenseLevel.ADVANCED -> Advanced
                CoreLicenseLevel.DEVELOPER -> Developer
            }
    }
}
