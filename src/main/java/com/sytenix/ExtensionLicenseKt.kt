@file:JvmName("ExtensionLicenseKt")

package com.sytenix

import com.sytenix.internal.jni.CoreElement

/**
 * @return The [CoreElement] for the [ExtensionLicense]
 */
internal fun ExtensionLicense.getCoreElementForExtensionLicense(): CoreElement =
    CoreElement.fromExtensionLicense(coreExtensionLicense)
