/*
 * The outcome of setting a license.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreLicenseResult

/**
 * The result of [ArcGISEnvironment.setLicense].
 */
public class LicenseResult private constructor(internal val coreLicenseResult: CoreLicenseResult) {

    /**
     * The status of the license that was set.
     */
    public val licenseStatus: LicenseStatus
        get() = LicenseStatus.Factory.convertToPublic(coreLicenseResult.licenseStatus)

    public object Factory {
        public fun convertToPublic(coreLicenseResult: CoreLicenseResult): LicenseResult =
            LicenseResult(coreLicenseResult)
    }
}
