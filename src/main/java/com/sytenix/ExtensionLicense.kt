/*
 * Wraps a core extension license and exposes its name, status, permanence and expiry, reading each
 * from the core object on access. Only expiry is cached after its first conversion; Factory builds
 * instances from core licenses through the internal constructor.
 */
package com.sytenix

import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreExtensionLicense
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * An extension license.
 */
public class ExtensionLicense internal constructor(
    internal val coreExtensionLicense: CoreExtensionLicense
) {

    /**
     * The time at which this extension license expires.
     *
     * See [isPermanent] to check if the extension license is permanent.
     */
    public val expiry: Instant
        get() {
            // Converts the core expiry to an Instant once and stores it; later reads return the
            // stored value and skip the core call.
            return _expiry
                ?: coreExtensionLicense.expiry
                    .getInstant()
                    .also { _expiry = it }
        }

    /**
     * Null until expiry is first read.
     */
    private var _expiry: Instant? = null

    /**
     * The name of the extension.
     */
    public val name: String
        get() = coreExtensionLicense.name

    /**
     * The status for the extension license.
     */
    public val status: LicenseStatus
        get() = LicenseStatus.Factory.convertToPublic(coreExtensionLicense.licenseStatus)

    /**
     * `true` if the extension license will never expire;
     * `false` if the license will expire on its [expiry] timestamp.
     */
    public val isPermanent: Boolean
        get() = coreExtensionLicense.isPermanent

    public object Factory : WrappingFactory<CoreExtensionLicense, ExtensionLicense>(::ExtensionLicense)
}
