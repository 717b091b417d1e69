/*
 * A license key string, checked by the core when created.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreLicenseKey
import com.sytenix.internal.jni.CoreVector

/**
 * A license key, for [ArcGISEnvironment.setLicense].
 */
public class LicenseKey private constructor(internal val coreLicenseKey: CoreLicenseKey) {

    public companion object {
        /**
         * Creates a license key from its string, or returns null if the string is not a license key.
         */
        @JvmStatic
        public fun create(key: String): LicenseKey? =
            CoreLicenseKey.create(key)?.let { LicenseKey(it) }
    }
}

/**
 * Returns a core vector of the core license keys, for setting extension licenses.
 */
internal fun List<LicenseKey>.toCoreVector(): CoreVector =
    CoreVector(CoreElementType.LICENSEKEY).also { vector ->
        for (licenseKey in this) {
            CoreElement.fromLicenseKey(licenseKey.coreLicenseKey).use { vector.add(it) }
        }
    }
