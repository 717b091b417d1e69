/*
 * Read-only view of core service info. Each property read goes straight to the core object with no
 * caching, and stylesInfo builds a new list on every access.
 */
package com.sytenix.mapping

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreBasemapStylesServiceInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a Basemap Service.
 */
public class BasemapStylesServiceInfo internal constructor(
    internal val coreBasemapStylesServiceInfo: CoreBasemapStylesServiceInfo) {
    /** Get the URL for this Web Basemap Service. */
    public val url: String
        get() = coreBasemapStylesServiceInfo.getURL()

    /** Get the style version. */
    public val version: String
        get() = coreBasemapStylesServiceInfo.version

    /** Get the information about the styles provided by the service. */
    public val stylesInfo: List<BasemapStyleInfo>
        get() = coreBasemapStylesServiceInfo.stylesInfo.convertToPublic()

    /**
     * Wraps an existing core info object.
     */
    public object Factory : WrappingFactory<CoreBasemapStylesServiceInfo, BasemapStylesServiceInfo>(
        ::BasemapStylesServiceInfo
    )
}
