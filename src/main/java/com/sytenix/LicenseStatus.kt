/*
 * The statuses of a license.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreLicenseStatus

/**
 * The status of a license or extension license.
 */
public sealed class LicenseStatus(internal val coreLicenseStatus: CoreLicenseStatus) {

    /**
     * The license is not valid.
     */
    public object Invalid : LicenseStatus(CoreLicenseStatus.INVALID)

    /**
     * The license has expired.
     */
    public object Expired : LicenseStatus(CoreLicenseStatus.EXPIRED)

    /**
     * The license needs the user to sign in again.
     */
    public object LoginRequired : LicenseStatus(CoreLicenseStatus.LOGINREQUIRED)

    /**
     * The license is valid.
     */
    public object Valid : LicenseStatus(CoreLicenseStatus.VALID)

    public object Factory {
        public fun convertToPublic(coreLicenseStatus: CoreLicenseStatus): LicenseStatus =
            when (coreLicenseStatus) {
                CoreLicenseStatus.INVALID -> Invalid
                CoreLicenseStatus.EXPIRED -> Expired
                CoreLicenseStatus.LOGINREQUIRED -> LoginRequired
                CoreLicenseStatus.VALID -> Valid
            }
    }
}
