/*
 * License information that can be saved as JSON and set again later.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreLicenseInfo
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * License information, see [ArcGISEnvironment.setLicense].
 */
public class LicenseInfo internal constructor(
    internal val coreLicenseInfo: CoreLicenseInfo
) : JsonSerializable by JsonSerializableImpl(coreLicenseInfo) {

    public object Factory : WrappingFactory<CoreLicenseInfo, LicenseInfo>(::LicenseInfo)
}

/**
 * The [CoreElement] for the [LicenseInfo].
 */
internal val LicenseInfo.coreElementForLicenseInfo: CoreElement
    get() = CoreElement.fromLicenseInfo(coreLicenseInfo)
