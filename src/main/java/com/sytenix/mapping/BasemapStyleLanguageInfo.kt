/*
 * Wraps a native basemap style language entry, reading its display name and language code from the
 * core object on every access instead of storing them.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreBasemapStyleLanguageInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A class which defines the languages for a given basemap style.
 *
 * @property displayName The display name of the language.
 * @property languageCode The code of the language.
 */
public class BasemapStyleLanguageInfo internal constructor(
    internal val coreBasemapStyleLanguageInfo: CoreBasemapStyleLanguageInfo
) {
    public val displayName: String
        get() = coreBasemapStyleLanguageInfo.displayName

    public val languageCode: String
        get() = coreBasemapStyleLanguageInfo.languageCode

    /**
     * Builds wrappers through the internal primary constructor, which code outside the module
     * cannot call.
     */
    public object Factory : WrappingFactory<CoreBasemapStyleLanguageInfo, BasemapStyleLanguageInfo>(
        ::BasemapStyleLanguageInfo
    )
}
