/*
 * The license in force for the runtime, read from the core.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreLicense
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The license that the application runs under. See [ArcGISEnvironment.setLicense].
 */
public class License internal constructor(internal val coreLicense: CoreLicense) {

    /**
     * The license level, which decides the functionality that is available.
     */
    public val level: LicenseLevel
        get() = LicenseLevel.Factory.convertToPublic(coreLicense.level)

    public object Factory : WrappingFactory<CoreLicense, License>(::License)
}
