package com.sytenix.internal

import android.os.Build
import com.sytenix.ArcGISEnvironment
import com.sytenix.LicenseLevel
import java.util.Locale

/**
 * Used to identify user agent information such as library name, library version, CPU architecture,
 * OS version and device name.
 */
internal object UserAgent {
    /**
     * Read once when the object is initialised, so every later toString reuses this value.
     */
    private val sdkVersion: SdkVersion = ArcGISEnvironment.sdkVersion

    private const val SYTENIX_NAME: String = "SyteNix-Kotlin"

    /**
     * The CPU architecture the main ABI this program is running with
     * Examples of the return values include
     * * armeabi-v7a
     * * arm64-v8a
     * * x86_64
     * * x86
     */
    val cpuArchitecture: String by lazy {
        // The first entry is the device's preferred ABI.
        Build.SUPPORTED_ABIS[0]
    }

    /**
     * Device name: the model when it starts with the manufacturer, otherwise
     * manufacturer and model joined by '-', with spaces replaced by '-' and in upper case.
     */
    val deviceName: String by lazy {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        // Example: manufacturer "Maker" with model "Tab 5" gives "MAKER-TAB-5". Model "Maker Tab
        // 5" starts with the manufacturer and is returned unchanged, keeping its spaces and case.
        if (model != null && model.startsWith(manufacturer)) {
            model
        } else {
            "$manufacturer-$model".replace(' ', '-')
                .uppercase(Locale.ENGLISH)
        }
    }

    /**
     * OS major and minor version, e.g. "12.0"
     */
    val osVersion: String by lazy {
        val fullVersion: String = Build.VERSION.RELEASE
        val versions = fullVersion.split(".")
        // Example: "12" gives "12.0" and "13.1.2" gives "13.1".
        if (versions.size > 1) "${versions[0]}.${versions[1]}" else "${versions[0]}.0"
    }

    /**
     * Returns true when running in Developer mode
     */
    private val isDeveloperMode: Boolean
        get() = ArcGISEnvironment.license.level == LicenseLevel.Developer

    /**
     * The String representation for the UserAgent
     */
    override fun toString(): String = if (isDeveloperMode) {
        "$SYTENIX_NAME/$sdkVersion (Android $osVersion; $cpuArchitecture; $deviceName; devmode)"
    } else {
        "$SYTENIX_NAME/$sdkVersion (Android $osVersion; $cpuArchitecture; $deviceName)"
    }
}
